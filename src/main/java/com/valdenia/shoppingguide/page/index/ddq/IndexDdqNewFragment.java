/*
 * Shows a page whose layout is inflated in inflateViews. ButterKnife binds the instance views
 * there, and the floating-button, coordinator and app bar views go into static fields that other
 * code reads through static getters. initPresenter creates a presenter that holds this fragment as
 * its view and reaches the widgets through the getter methods. lazyLoad asks that presenter to
 * load data. initView reads appBarLayout, which only inflateViews sets, so inflateViews must have
 * run first. Becoming visible reports a page start to three statistics services, and becoming
 * invisible reports a page end to two of them.
 */
package com.valdenia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.valdenia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.valdenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valdenia.shoppingguide.ui.widget.HackyViewPager;
import com.valdenia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.valdenia.shoppingguide.util.PageEventUtil;
import com.valdenia.shoppingguide.util.common.AppLogger;
import com.xckj.stat.sdk.core.EventStatSdk;

/**
 * 咚咚抢页面
 */

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * These views are static, so all instances share them. Each call to inflateViews overwrites
     * them, and the static getters return the views of whichever fragment inflated last, until
     * its view is destroyed.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Set by the app bar listener registered in initView. It is static so other code can
     * read the current collapse offset without holding this fragment.
     */
    public static int verticalOffset = 0;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * This and the other static getters return null before any fragment has inflated its views and
     * after onDestroyView, so callers must handle null.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    private IndexDdqPresenter presenter;

    // 返回键时返回 false，其余按键返回 true
    public static boolean isBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else
            return true;
    }

    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // The tag is kept in the fragment arguments under the key "tag", so it survives fragment
        // re-creation.
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void initPresenter() {
        // presenter stays null until this runs. A call to lazyLoad before then throws inside the
        // try and is only logged.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Data loads only when the page is both visible and prepared. initView sets
        // isPrepared and then calls this method.
        if (isUserVisible && isPrepared) {
            try {
                // Loading happens only while the pager has no adapter. After an adapter is set,
                // later visible and prepared calls skip the reload.
                if (viewpager.getAdapter() == null && viewpager != null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                // Any exception, including one from loadData, is logged and swallowed, so the page
                // stays in whatever state it had.
                AppLogger.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        StatService.onPageStart(getActivity(), "咚咚抢");
        // EventStatSdk gets the class's simple name joined to the page name, for example
        // "IndexDdqNewFragment_咚咚抢". The other two services get the page name alone.
        EventStatSdk.onPageStart(getClass().getSimpleName() + "_咚咚抢");
        PageEventUtil.onPageStart(getContext(), "咚咚抢");

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page end is reported only when the isPageStarted flag is set, so an invisible call
        // without a matching start sends nothing.
        if (isPageStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            EventStatSdk.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds nothing; the base class drives inflation and setup.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // AppBarLayout reports 0 when fully expanded and a negative offset as it collapses. For
        // example, a bar collapsed by 120 pixels gives -120, and that value is copied into the
        // static field.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffsets) {
                verticalOffset = verticalOffsets;
            }
        });
        // isPrepared must be set before the call below, or lazyLoad returns without
        // loading.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is not added to container here. The fragment
        // framework attaches it.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // This must follow the inflate call, since binding searches rootView. If any bound id is
        // missing from the layout, binding fails.
        ButterKnife.bind(this, rootView);
        // These lookups are not checked. A missing id leaves a static field null, and a view of
        // another type throws ClassCastException at the cast.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls only the ButterKnife fields, so the static views are let go here.
        ButterKnife.unbind(this);
        // Setting these to null drops this layout from static references, so a fragment whose view
        // is gone is no longer kept alive through them.
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewpager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        // activity is a field supplied by the base class; this method only exposes it to the
        // presenter.
        return activity;
    }

    @Override
    public FragmentManager getSupportManager() {
        // Child fragments created for this page are managed by this fragment's own manager, not
        // the activity's.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }
}
