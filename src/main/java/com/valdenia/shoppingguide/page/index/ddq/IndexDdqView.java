/*
 * Exposes to the 咚咚抢 presenter the views it fills: the error area with its reload button, the tab
 * background, the pager with its RecyclerIndicatorView and the loading layout. It also gives the
 * presenter the host Activity and a FragmentManager.
 */
package com.valdenia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valdenia.shoppingguide.ui.widget.HackyViewPager;
import com.valdenia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * The views of the 咚咚抢 tab that its presenter fills.
 */
public interface IndexDdqView {
    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    RelativeLayout getRelativeTabBac();

    HackyViewPager getViewpager();

    Activity getHostActivity();

    FragmentManager getSupportManager();

    RecyclerIndicatorView getRecIndicator();

    LinearLayout getLinearLoading();
}
