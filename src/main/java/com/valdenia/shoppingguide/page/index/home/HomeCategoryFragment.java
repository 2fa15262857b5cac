/*
 * Shows the goods grid for one home category. newInstance packs the category name and ID into the
 * arguments as strings, initRootView inflates the layout and reads them back, and onCreateView
 * binds the views through ButterKnife. initView sets up a two-column grid and pull-to-refresh,
 * then marks the page prepared so loadData can hand the work to HomeCategoryPresenterImpl. The
 * presenter reads views back through the OrderedGoodsListView getters, and the floating-button
 * views come from IndexHomeFragment. The visibility callbacks open and close page statistics under
 * the category name.
 */
package com.valdenia.shoppingguide.page.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valdenia.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.valdenia.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.valdenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.valdenia.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valdenia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valdenia.shoppingguide.util.PageEventUtil;
import com.valdenia.shoppingguide.util.common.AppLogger;
import com.valdenia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.xckj.stat.sdk.core.EventStatSdk;

public class HomeCategoryFragment extends BaseFragment implements
        com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener,
        OrderedGoodsListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Presenter
     */
    private HomeCategoryPresenter presenter;
    /**
     * HomeFragment
     */
    IndexHomeFragment homeFragment = new IndexHomeFragment();
    /**
     * 列表布局管理器
     */
    private GridLayoutManager layoutManager;
    /**
     * 分类ID与分类名称
     */
    private String categoryId = "";
    private String categoryName = "";

    /**
     * The integer ID is turned into a string, so 12 is stored as "12". Appending "" to a null name
     * stores the literal text "null", which is not empty and so later replaces the default in
     * initRootView.
     */
    public static HomeCategoryFragment newInstance(String categoryName, int categoryID) {
        Bundle args = new Bundle();
        args.putString("category_id", categoryID + "");
        args.putString("category_name", categoryName + "");
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // isPageStarted is inherited, and it gates the page-end report so that an end is only sent
        // while that flag is set.
        if (isPageStarted) {
            /*日志统计*/
            EventStatSdk.onPageEnd();
            StatService.onPageEnd(mActivity.getApplicationContext(), categoryName);
        }
    }

    @Override
    protected void loadData() {
        // Both inherited flags must be true. initView sets isPrepared and then calls this, so if
        // the page is not visible yet at that point nothing loads here.
        if (isUserVisible && isPrepared) {
            // The position is first reset to 1 and is overwritten in the else branch once the list
            // already has an adapter.
            presenter.updatePosition(1);
            // A null adapter is the only sign used that the list was never set up. In that case
            // setupList, setupViews and the first load run; later visible passes only refresh the
            // position.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.setupList();
                presenter.setupViews();
                // 首次加载
                presenter.loadGoodsList(70002);
            } else {
                // The position is read from the grid manager through its findLastVisibleItemPosition().
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        // The grid has two columns and uses SpaceItemDecoration with the values passed as they
        // stand. The same setup appears in HomePickFragment.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // isPrepared is set just before loadData so that its guard can pass on this first call.
        isPrepared = true;
        loadData();
    }

    /**
     * Pull-to-refresh reloads the list with a different argument from the first load in loadData,
     * and it leaves the position untouched.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新
        presenter.loadGoodsList(70001);
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view. It must exist before loadData runs, or
        // the calls to presenter throw a NullPointerException.
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getListTag() {
        // This returns "" when the arguments held an empty ID, because initRootView only
        // overwrites the default for non-empty values.
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        // These getters are called on IndexHomeFragment as a class in HomePickFragment, so they
        // are static and return the same shared views whatever homeFragment object they are called
        // through.
        return homeFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return homeFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getFloatNumCurrentText() {
        return homeFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatNumTotalText() {
        return homeFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fields annotated with @Bind stay null until this line, so nothing may touch them
        // earlier in the view's creation.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Banner item clicks are accepted but do nothing.
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return homeFragment.getLinearFloatToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public View getCutLineView() {
        return homeFragment.getViewCutLine();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        /*日志统计*/
        EventStatSdk.onPageStart("首页列表_" + categoryName);
        StatService.onPageStart(mActivity.getApplicationContext(), categoryName);
        PageEventUtil.onPageStart(getContext(), categoryName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // getArguments() must be non-null, so the fragment has to be created through newInstance,
        // or this throws a NullPointerException.
        String categoryId = getArguments().getString("category_id");
        if (!TextUtils.isEmpty(categoryId)) {
            this.categoryId = categoryId;
        }
        String categoryName = getArguments().getString("category_name");
        // Empty or missing values leave the "" defaults in place rather than storing null.
        if (!TextUtils.isEmpty(categoryName)) {
            this.categoryName = categoryName;
        }
        AppLogger.debug("IndexTodayCategoryFragment_initRootView--categoryID-->" + this.categoryId);
        AppLogger.debug("IndexTodayCategoryFragment_initRootView--categoryName-->" + this.categoryName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after the base teardown and nulls every bound field through the generated
        // binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
