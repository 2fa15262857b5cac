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
 * the float counter and to-top views, and the grid layout manager.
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
     * 获取 浮动按钮主布局
     */
    RelativeLayout getFloatButtonLayout();

    /**
     * 获取 浮动按钮数字指示部分
     */
    LinearLayout getFloatNumLayout();

    /**
     * 获取 浮动按钮当前数字
     */
    TextView getFloatNumCurrentText();

    /**
     * 获取 浮动按钮总数
     */
    TextView getFloatNumTotalText();

    /**
     * 获取 回到顶部 LinearLayout
     */
    LinearLayout getFloatToTopLayout();

    /**
     * 获取分割线 View 实例
     */
    View getCutLineView();

    /**
     * 获取 GridLayoutManager 实例
     */
    GridLayoutManager getGridLayoutManager();

}
