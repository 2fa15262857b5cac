/*
 * Getters through which a search presenter reaches the host activity and the search bar's views:
 * the edit box, the back layout, the text view and the right icon layout.
 */
package com.valdenia.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenia.shoppingguide.ui.widget.CleanableEditText;

/**
 * The all-goods search page as its presenter sees it.
 */
public interface AllSearchView {
    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackLayout();

    TextView getSearchTextView();

    LinearLayout getRightIconLayout();
}
