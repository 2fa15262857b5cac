/*
 * The widgets fall into four state layouts, of which the presenter shows one at a time (the list,
 * loading, error and not-login layouts), plus the header bars and counts of the invalid and all
 * selections.
 */
package com.valdenia.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The favourites tab as its presenter sees it: the host activity and the bound widgets.
 */
public interface ICollectView {
    /**
     * Read once in the presenter's init and kept there.
     */
    Activity getHostActivity();

    /**
     * The header bar with the select-all box and its count.
     */
    LinearLayout getLinearAllCbx();

    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    LinearLayout getLinearCollectDelete();

    RecyclerView getRecyclerGoodsList();

    /**
     * The presenter's answer handlers take a null here to mean the screen has closed.
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearCollectManage();

    /**
     * Switches between two labels, depending on manage mode.
     */
    TextView getTvCollectManage();

    /**
     * The error state; getBtnErrorReload inside it reloads with the loading state shown.
     */
    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();

    /**
     * Shown only in manage mode, next to the invalid count.
     */
    LinearLayout getLinearInvalidCbx();

    TextView getTvCollectInvalidNum();

    LinearLayout getLinearNotLogin();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    LinearLayout getLinearAllBase();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidBracket2();

    TextView getTvCollectAllBracket1();

    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();
}
