/*
 * Adds what DtkSearchPresenterImpl needs to the search bar views: the opening intent, the hot,
 * category and history tag layouts with their boxes, the clear-history control, and the
 * related-word layout and list.
 */
package com.valdenia.shoppingguide.page.search;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The search page (hot words, categories, history, related words) as its presenter sees it.
 */
public interface DtkSearchView extends AllSearchView {
    /**
     * The presenter reads the hot word the page was opened with from this intent.
     */
    Intent getActivityIntent();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryLayout();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordList();
}
