/*
 * Declares the views that a sorted goods list needs from its host: the recycler and its grid
 * layout manager, the refresh layout, the float counter and back-to-top views, the error, loading
 * and retry views, the cut line and the list tag.
 */
package com.valdenia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valdenia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valdenia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface OrderedGoodsListView {

    /**
     * 获取宿主 Activity
     */
    Activity getHostActivity();


    BetterRecyclerView getRecyclerView();

    String getListTag();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getGridLayoutManager();

    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getFloatNumCurrentText();

    TextView getFloatNumTotalText();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    /**
     * The sort bar and list tag are what this contract adds over RecyclerListView.
     */
    GoodsListOrderByView getOrderByView();

    Button getRetryButton();

    View getCutLineView();
}
