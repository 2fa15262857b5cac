/*
 * Shows a tabbed page as a fragment: inflateViews builds the layout and stores the refresh,
 * coordinator and app bar views in static fields, and initView adds the tab strip, wires the
 * floating button views and the app bar offset listener, then marks the fragment prepared. Loading
 * and refreshing are handed to a presenter that reads views back through the getters this class
 * exposes. lazyLoad asks the presenter for page data only when the fragment is both visible and
 * prepared and the pager has no adapter yet. onDestroyView clears the bound and static views.
 */
package com.valdenia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.page.index.nine.presenter.NineNewPresenter;
import com.valdenia.shoppingguide.page.index.nine.presenter.NineNewPresenterImpl;
import com.valdenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valdenia.shoppingguide.ui.widget.HackyViewPager;
import com.valdenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valdenia.shoppingguide.util.PageEventUtil;
import com.xckj.stat.sdk.core.EventStatSdk;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, NineNewView
{
	/**
	 * Static and public, so it holds the last app bar offset seen from any instance; 0 means fully
	 * expanded and negative values mean scrolled up.
	 */
	public  static int              verticalOffset = 0;//滑动偏移量
	@Bind(R.id.btn_error_reload)
	Button                          btnErrorReload;
	@Bind(R.id.image_error_reminder)
	ImageView                       imageErrorReminder;
	@Bind(R.id.linear_loading)
	LinearLayout                    linearLoading;
	@Bind(R.id.recycler_nine_new_top_navigation)
	RecyclerView                    recyclerNineNewNavigation;
	@Bind(R.id.tab)
	FrameLayout                     indicatorBase;
	@Bind(R.id.viewpager)
	HackyViewPager                  viewpager;
	@Bind(R.id.tv_error_reminder)
	TextView                        tvErrorReminder;
	@Bind(R.id.linear_error_reload)
	LinearLayout                    linearErrorReload;
	/**
	 * Created in initPresenter; every later call on it depends on that having run first.
	 */
	NineNewPresenter presenter;
	private CustomTabLayout         tabLayout;
	/**
	 * The static view fields are set each time views are inflated, so they point at the most
	 * recently created instance's views, and cleared when its view is destroyed.
	 */
	public static SwipeToLoadLayout swipeLayout;

	private static RelativeLayout floatButtonLayout;           //悬浮按钮容器
	private static LinearLayout   floatNumLayout;              //悬浮按钮数字
	private static LinearLayout   floatToTopLayout;               //悬浮按钮置顶
	private static TextView       floatNumCurrentText;             //悬浮按钮数字当前
	private static TextView       floatNumTotalText;               //悬浮按钮数字总数

	/**
	 * These getters return the static views, which are null before initView runs and after
	 * onDestroyView, so callers must check for null.
	 */
	public static RelativeLayout getFloatButtonLayout()
	{
		return floatButtonLayout;
	}

	public static LinearLayout getFloatNumLayout()
	{
		return floatNumLayout;
	}

	public static LinearLayout getFloatToTopLayout()
	{
		return floatToTopLayout;
	}

	public static TextView getFloatNumCurrentText()
	{
		return floatNumCurrentText;
	}

	public static TextView getFloatNumTotalText()
	{
		return floatNumTotalText;
	}
	public static CoordinatorLayout coordinatorLayout;

	/**
	 * Returns false only for KEYCODE_BACK and true for every other key code.
	 */
	public static boolean isNotBackKey(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)//按下的是返回键
		{
			return false;
		}
		return true;
	}

	public static AppBarLayout appBarLayout;

	/**
	 * The tag goes into the arguments bundle so it survives the fragment being recreated by the
	 * system.
	 */
	public static IndexNineNewFragment newInstance(String tag)
	{
		Bundle args = new Bundle();
		args.putString("tag", tag);
		IndexNineNewFragment fragment = new IndexNineNewFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void initPresenter()
	{
		presenter = new NineNewPresenterImpl(this);
	}

	/**
	 * 视图已准备且可见时加载数据
	 */
	@Override
	protected void lazyLoad()
	{
		if (isUserVisible && isPrepared)
		{
			try
			{
				// A non-null adapter means the pages were already set up, so later visibility
				// changes do not load them again.
				if (viewpager.getAdapter() == null)
				{
					presenter.loadPageData(70002);
				}
			}
			catch (Exception e)
			{
				// Any exception from the adapter check or the load request ends the method with
				// nothing shown or logged.
				return;
			}
		}
	}

	@Override
	protected void onVisible()
	{
		super.onVisible();
		// The statistics page name joins the class's simple name and a fixed label with an
		// underscore.
		EventStatSdk.onPageStart(getClass().getSimpleName() + "_" + "九块九");
		PageEventUtil.onPageStart(getContext(),"9块9");
	}

	@Override
	protected void onInvisible()
	{
		super.onInvisible();
		// The end event is sent only when the base class recorded a page start, so a hide without
		// a matching show sends nothing.
		if (isPageStarted)
		{
			EventStatSdk.onPageEnd();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public RecyclerView getNavigationRecycler()
	{
		return recyclerNineNewNavigation;
	}

	@Override
	public CustomTabLayout getTabLayout()
	{
		return tabLayout;
	}

	@Override
	public ViewPager getViewPager()
	{
		return viewpager;
	}

	@Override
	public LinearLayout getErrorReloadLayout()
	{
		return linearErrorReload;
	}

	@Override
	protected void initView()
	{
		// The tab layout is inflated with attachToRoot false and then added explicitly, so the tab
		// view can be looked up only after addView.
		indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));

		tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
		tabLayout.setTabTextSize(14.0F, 14.0F);
		tabLayout.setScrollOffset(5);
		// swipeLayout, rootView and appBarLayout are set in inflateViews, so that must run before
		// initView or these calls hit null.
		swipeLayout.setOnRefreshListener(this);
		// Refresh starts off and is turned on only by the offset listener below.
		swipeLayout.setRefreshEnabled(false);
		floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
		floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
		floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
		floatNumCurrentText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
		floatNumTotalText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
		// 只有展开到顶部时才允许下拉刷新
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
		{
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int i)
			{
				// Example: with the bar fully expanded the offset is 0, so refresh is enabled;
				// scrolled up by 120 pixels the offset is -120, so refresh is disabled.
				verticalOffset = i;
				if (verticalOffset >= 0)
				{
					swipeLayout.setRefreshEnabled(true);
				}
				else
				{
					swipeLayout.setRefreshEnabled(false);
				}
			}
		});
		// Set before lazyLoad so that, if the fragment is already visible, the first load happens
		// now instead of waiting for the next visibility change.
		isPrepared = true;
		lazyLoad();
	}

	@Override
	public Activity getHostActivity()
	{
		return activity;
	}

	@Override
	protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Only these views are looked up here; ButterKnife fills the bound fields right after the
		// inflate.
		rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
		ButterKnife.bind(this, rootView);
		swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
		coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
		appBarLayout=(AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
	}

	@Override
	public FragmentManager getSupportFragmentManager()
	{
		// Hands out the child fragment manager, so fragments added through it are nested in this
		// fragment and follow its lifecycle.
		return getChildFragmentManager();
	}

	@Override
	public void onRefresh()
	{
		// Pull-to-refresh is delegated entirely to the presenter.
		presenter.refresh();
	}

	@Override
	public SwipeToLoadLayout getSwipeLayout()
	{
		return swipeLayout;
	}

	@Override
	public FrameLayout getIndicatorContainer()
	{
		return indicatorBase;
	}

	@Override
	public LinearLayout getLoadingLayout()
	{
		return linearLoading;
	}

	@Override
	public Button getErrorReloadButton()
	{
		return btnErrorReload;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Unbinding sets the bound view fields to null; the static views are let go here too.
		ButterKnife.unbind(this);
		swipeLayout = null;
		floatButtonLayout = null;
		floatNumLayout = null;
		floatToTopLayout = null;
		floatNumCurrentText = null;
		floatNumTotalText = null;
		coordinatorLayout = null;
		appBarLayout = null;
	}

	@Override
	public void onClick(View v)
	{

	}


}
