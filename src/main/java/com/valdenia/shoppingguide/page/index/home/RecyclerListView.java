package com.valdenia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * This is the view contract for a plain goods list. It provides the recycler, the refresh layout,
 * the top and bottom labels, and the grid layout manager.
 */
public interface RecyclerListView {

    /**
     * 获取宿主 Activity
     */
    Activity getHostActivity();

    /**
     * 获取 RecyclerView 实例
     */
    RecyclerView getRecyclerView();

    /**
     * 获取 SwipeToLoadLayout 实例
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * 获取 RelativeLayout 实例
     */
    RelativeLayout getRelativeLayout();

    /**
     * 获取 LinearLayout 实例
     */
    LinearLayout getLinearLayout();

    /**
     * 获取 TextView 实例，顶层
     */
    TextView getTvTop();

    /**
     * 获取 TextView 实例，底层
     */
    TextView getTvBottom();

    /**
     * 获取 LinearLayout 实例，侧边
     */
    LinearLayout getLinearLayoutSide();

    /**
     * 获取分割线 View 实例
     */
    View getCutLineView();

    /**
     * 获取 GridLayoutManager 实例
     */
    GridLayoutManager getGridLayoutManager();

}
