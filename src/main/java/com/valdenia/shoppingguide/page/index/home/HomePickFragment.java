/*
 * Shows the pick goods grid on the home page with pull-to-refresh. It hands loading and position
 * tracking to PickPresenterImpl, which reaches the views through the RecyclerListView getters.
 * initView reads the page name, builds a two-column grid, marks the page prepared and triggers
 * loadData. Visibility callbacks toggle isShowTop and report page start and end under fixed names.
 * The floating-button views come from static getters on IndexHomeFragment, and a refresh also asks
 * IndexHomeFragment and the host IndexActivity to reload.
 */
package com.valdenia.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.page.index.aindex.IndexActivity;
import com.valdenia.shoppingguide.page.index.home.presenter.PickPresenter;
import com.valdenia.shoppingguide.page.index.home.presenter.PickPresenterImpl;
import com.valdenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.valdenia.shoppingguide.util.PageEventUtil;
import com.valdenia.shoppingguide.util.common.AppLogger;
import com.valdenia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.core.EventStatSdk;

/**
 * 首页精选
 */

public class HomePickFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener, RecyclerListView {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Presenter
     */
    private PickPresenter presenter;

    /**
     * 布局管理器
     */
    private GridLayoutManager layoutManager;

    /**
     * 定时器是否开启
     */
    private boolean isTimerStarted = false;


    private boolean isShowTop = false;

    private boolean isLoaded = false;

    private String pageName;

    /**
     * The page name is stored as given, null included. It is read back in initView and passed to
     * PageEventUtil in onVisible.
     */
    public static HomePickFragment newInstance(String pageName) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        HomePickFragment fragment = new HomePickFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isTimerStarted);
    }

    @Override
    protected void onInvisible() {

        AppLogger.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isTimerStarted);

        super.onInvisible();
        // isShowTop is cleared on every hide and set again by onVisible and loadData. In this
        // class it is only written and logged.
        isShowTop = false;
        // Unlike the category fragment, this also checks mActivity, because the page-end report
        // needs its application context.
        if (isPageStarted && mActivity != null) {
            /*日志统计*/
            EventStatSdk.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void loadData() {
        if (isUserVisible && isPrepared) {
            presenter.updatePosition(1);
            // These flags are set every time the load guard passes, and this class never sets
            // isTimerStarted or isLoaded back to false.
            isTimerStarted = true;
            isLoaded = true;
            isShowTop = true;
            // A null adapter means a full load through the presenter; otherwise only the position
            // is moved to the last visible grid item.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.loadGoodsList();
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        pageName = getArguments().getString("page_name");

        recyclerNewsArrival.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);

        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        // loadData runs before the refresh listener is registered, because the first load does not
        // depend on it.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new PickPresenterImpl(this);
    }

    /*返回宿主Activity*/
    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    /*返回 RecyclerView*/
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    /*返回 SwipeToLoadLayout*/
    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    /*返回 浮动按钮主布局*/
    @Override
    public RelativeLayout getFloatButtonLayout() {
        // These are static calls, so every instance of this fragment gets the same shared
        // floating-button views from IndexHomeFragment.
        return IndexHomeFragment.getRelativeFloatBtn();
    }

    /*返回 浮动按钮数字指示部分*/
    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexHomeFragment.getLinearFloatBtnNum();
    }

    /*返回 浮动按钮当前数字*/
    @Override
    public TextView getFloatNumCurrentText() {
        return IndexHomeFragment.getTvFloatBtnNumCurrent();
    }

    /*返回 浮动按钮总数*/
    @Override
    public TextView getFloatNumTotalText() {
        return IndexHomeFragment.getTvFloatBtnNumTotal();
    }

    /*返回 回到顶部 LinearLayout*/
    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeFragment.getLinearFloatToTop();
    }

    /*返回 悬浮框指示区域的切割线*/
    @Override
    public View getCutLineView() {
        return IndexHomeFragment.getViewCutLine();
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        AppLogger.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isTimerStarted);

        if (mActivity != null) {
            // isShowTop and the statistics start are skipped entirely while mActivity is null.
            isShowTop = true;
            /*日志统计*/
            EventStatSdk.onPageStart("首页列表_精选");
            StatService.onPageStart(mActivity.getApplicationContext(), "首页");
            PageEventUtil.onPageStart(getContext(), pageName);
        }
    }

    /**
     * The page-change callbacks are implemented only to satisfy ViewPager.OnPageChangeListener,
     * and each one does nothing.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //返回布局管理器
    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout is inflated here; the arguments are read later, in initView.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A refresh reloads more than this list: it also reloads IndexHomeFragment's
        // classification and asks the host activity to refresh its data and views.
        IndexHomeFragment.reloadTodayClassify();
        presenter.loadGoodsList();
        // The host must be an IndexActivity and still attached, or this cast throws a
        // ClassCastException or the next calls throw a NullPointerException.
        IndexActivity activity = (IndexActivity) getActivity();
        activity.refreshData();
        activity.refreshViews();
    }

    /**
     * Clicks on adapter items are accepted but ignored.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isTimerStarted);
    }
}
