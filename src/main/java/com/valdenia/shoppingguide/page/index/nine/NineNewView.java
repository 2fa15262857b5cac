/*
 * The views of the 9.9 tab that its presenter reads and fills: the navigation row, the tab strip
 * and pager, the pull layout, and the loading and error layouts.
 */
package com.valdenia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valdenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The views of the 9.9 tab that its presenter fills.
 */
public interface NineNewView
{
	Activity getHostActivity();

	/**
	 * The manager under which the presenter adds the tab's goods pages.
	 */
	FragmentManager getSupportFragmentManager();

	RecyclerView getNavigationRecycler();

	FrameLayout getIndicatorContainer();

	CustomTabLayout getTabLayout();

	ViewPager getViewPager();

	SwipeToLoadLayout getSwipeLayout();

	LinearLayout getLoadingLayout();

	LinearLayout getErrorReloadLayout();

	Button getErrorReloadButton();
}
