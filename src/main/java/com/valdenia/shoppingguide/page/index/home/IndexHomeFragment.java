/*
 * Drives the home page: it inflates the layout, gets views both through ButterKnife and through
 * findViewById into static fields, and hands loading work (title, category list, float button,
 * float ad, search) to a HomeCache presenter. A fold-out grid of categories, the today pop, is
 * opened and closed by toggleTodayPop, and its state lives in deployState and in the pop's
 * visibility. Picking a grid item or the pick tab moves the ViewPager. Static methods let outside
 * code reload categories, handle the back key and jump to a pushed category, all acting on the
 * most recently inflated view through the static fields. onDestroyView unbinds the views, resets
 * the cached category id and clears todayPopActive.
 */
package com.valdenia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.cache.push.CategoryCache;
import com.valdenia.shoppingguide.model.db.Today_Classify;
import com.valdenia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.valdenia.shoppingguide.page.index.aindex.IndexActivity;
import com.valdenia.shoppingguide.page.index.home.presenter.HomeCache;
import com.valdenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valdenia.shoppingguide.ui.widget.DragFloatView;
import com.valdenia.shoppingguide.ui.widget.HackyViewPager;
import com.valdenia.shoppingguide.ui.widget.MyGridView;
import com.valdenia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valdenia.shoppingguide.util.PageEventUtil;
import com.valdenia.shoppingguide.util.common.DensityUtil;
import com.valdenia.shoppingguide.util.common.AppLogger;
import com.xckj.stat.sdk.core.EventStatSdk;

import java.util.List;

/**
 * Describe: 首页 Fragment
 */
public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, HomeTabHost {

    /**
     * These fields are filled by ButterKnife in onCreateView, and onDestroyView() clears them again with
     * ButterKnife.unbind.
     */
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearTitleSearchBac;

    @Bind(R.id.tv_search_keyword)
    TextView tvTitleSearchDesc;

    @Bind(R.id.linear_title_foot)
    LinearLayout linearTitleFoot;

    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;

    /**
     * The static views are set in inflateViews with findViewById, not by ButterKnife. They
     * keep pointing at the last created view until a new view is created.
     */
    private static LinearLayout linearTitleTodayNew;

    /**
     * Holder into which initView inflates the custom tab layout; customTabLayout is looked up
     * inside it afterwards.
     */
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;

    /**
     * The pick tab sits outside customTabLayout. Clicking it returns to page 0, and onPageSelected
     * recolors tv_tab_pick depending on whether page 0 is showing.
     */
    @Bind(R.id.linear_tab_pick)
    LinearLayout linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView tv_tab_pick;


    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;

    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;

    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Public and static so that jumpToPushedCategory and callers without an instance can move the
     * pager; inflateViews assigns it.
     */
    public static HackyViewPager viewPager;

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;// 拖动浮动视图

    /**
     * Found in initView after the tab layout is inflated into tab, so it stays null until initView
     * has run.
     */
    private CustomTabLayout customTabLayout;

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;// 浮动窗口关闭布局

    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;// 浮动窗口图片内容

    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;

    // 布局中显示的View
    private static LinearLayout linearTodayPop, linearFloatToTop, linearFloatBtnNum;
    private static RelativeLayout relativeFloatBtn;
    private static ImageView imgTodayDeploy;
    private static TextView tvTodayChoseType, tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static View viewPopClose, viewCutLine;
    private static MyGridView gridTodayDeploy;
    /**
     * toggleTodayPop calls reset() on the previous instance, so it depends on an earlier
     * assignment. The opening branch is reached from the deploy click, which loads this animation
     * first.
     */
    private static Animation deployRotateAnim;
    private static Animation popAnim;
    private static Animation popLayoutDismissAnim;
    /**
     * The deploy click reads this to choose between opening and closing. Closing writes 0 only
     * when the pop was shown, and initView resets it to 0.
     */
    private static int deployState;// 折叠状态 0 未展开，1 展开

    /**
     * Static so that the static reloadTodayClassify can use it. Each initPresenter call replaces
     * it, so the static methods use the presenter of the last fragment that ran initPresenter.
     */
    private static HomeCache presenter;// Presenter对象
    /**
     * This is true only while a pushed category jump is being handled. onDestroyView() clears it when the view
     * is destroyed.
     */
    public static boolean todayPopActive = false;// 是否处理 Push 指定分类跳转
    /**
     * Notified with true in onVisible and false in onInvisible; both calls are skipped while it is
     * null.
     */
    private OnDeployStateListener deployListener;// 可见状态回调

    /**
     * These static getters hand out views found in inflateViews to callers that have no fragment
     * instance. They return null before the first inflateViews.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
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

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    /**
     * Describe：重新获取每日新品排期
     */
    public static void reloadTodayClassify() {
        // Uses the static presenter, which is null until initPresenter has run.
        presenter.loadTodayClassify();
    }

    /**
     * Describe:Push 指定跳转分类
     */
    public static void jumpToPushedCategory() {
        // The jump runs only when the pop view has been found in inflateViews and IndexActivity
        // has flagged a pending push jump. The outcome is kept in the public todayPopActive.
        todayPopActive = (linearTodayPop != null) && IndexActivity.pushJumpPending;
        if (todayPopActive) {
            toggleTodayPop(false);
            List<Today_Classify> todayClassifyList = HomeCache.todayClassifyList;
            AppLogger.debug("push-todayClassifyList-->" + todayClassifyList.size());
            // Stays 0 when the list is empty or when no entry's cid matches the cached one.
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String cid = CategoryCache.getCid();
                // The loop does not stop at a match, so with duplicate cids the last match wins.
                // For example, cids 5, 8, 8 with a cached "8" select page 2. Concatenating with ""
                // turns each cid into a String so it can be compared with CategoryCache's String.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    String todayCid = todayClassifyList.get(i).getCid() + "";
                    if (todayCid.equals(cid)) {
                        currentPage = i;
                    }
                }
            }
            AppLogger.debug("push-currentPage-->" + currentPage);
            // Clearing the flag before moving the pager makes later calls do nothing until
            // IndexActivity sets the flag again.
            IndexActivity.pushJumpPending = false;
            // 选择对应分类
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Describe:分页选择
     */
    private void selectPage(int currentItem) {
        // The pop is closed first, so switching pages from the grid or from the pick tab also
        // folds the category grid away.
        toggleTodayPop(false);
        viewPager.setCurrentItem(currentItem, true);
    }

    /**
     * Describe:处理返回按钮事件
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // The result means the key was consumed. A back press closes the pop when it is shown, and
        // returns false when it is hidden so the caller can handle it. Other key codes leave the
        // result true.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linearTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Describe:今日排期PopGrid点击
     */
    private void initTodayPopGrid() {
        // 填充GridView数据
        presenter.fillTodayPopGrid();
        // The grid position is used directly as the pager index, so the grid and the pager must
        // list categories in the same order. The float button is hidden after each pick.
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Describe:标题搜索栏点击事件
     */
    private void onSearchClicked() {
        // The statistics event is recorded before the pop closes and the presenter opens search.
        EventStatSdk.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        presenter.toSearch();
    }

    /**
     * Describe:标题足迹栏点击事件
     */
    private void onFootClicked() {
        EventStatSdk.onEvent(activity, "linear_click_index_to_foot", "index_to_foot");
        toggleTodayPop(false);
        // The intent is built with getContext(), but the host activity field starts it.
        Intent intent = new Intent(getContext(), BrowseGoodsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 创建 IndexHomeFragment 实例函数
     */
    public static IndexHomeFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives the page's visibility: true from onVisible, false from onInvisible.
     */
    public interface OnDeployStateListener {
        void onDeployChanged(boolean visible);
    }

    /**
     * Describe:切换每日排期展示
     */
    private static void toggleTodayPop(boolean isActive) {
        // Opening always animates and shows the pop. Closing does nothing unless the pop is
        // currently shown, so extra close calls from the click, back and page handlers have no
        // effect.
        if (isActive) {
            deployRotateAnim.reset();
            // A fresh animation is loaded after reset because each direction has its own rotation
            // resource: 0 to 180 when opening, 180 to 360 when closing.
            deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployRotateAnim);
            // 展开时模块界面显示
            linearTodayPop.setVisibility(View.VISIBLE);
            // 启动动画效果
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(popAnim);
            /** 展开时显示选择类型*/
            tvTodayChoseType.setVisibility(View.VISIBLE);
            /** 展开时设置折叠状态*/
            deployState = 1;
            /**展开隐藏浮动按钮*/
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            /** 判断是否需要关闭 布局是否展开*/
            if (linearTodayPop.isShown()) {
                // 点击时改变图片箭头方向
                deployRotateAnim.reset();
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployRotateAnim);
                // 隐藏时模块执行动画
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(popAnim);
                // 加载隐藏时布局动画
                popLayoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                // The listener is attached to the dismiss animation that has just started. The pop
                // becomes GONE only in onAnimationEnd, so it stays visible while the grid animates
                // out.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // 动画开始时隐藏选择类型
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        // 动画结束时关闭浮窗
                        linearTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                /** 关闭时设置折叠状态*/
                deployState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // Builds a presenter tied to this fragment. Because the field is static, this replaces the
        // presenter of any earlier instance.
        presenter = new HomeCache(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name sent to EventStatSdk is the class's simple name plus a fixed suffix.
        EventStatSdk.onPageStart(this.getClass().getSimpleName() + "_首页");
        PageEventUtil.onPageStart(getContext(), "首页");
        AppLogger.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (deployListener != null)
            deployListener.onDeployChanged(true);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (deployListener != null)
            deployListener.onDeployChanged(false);

        // The page end goes only to EventStatSdk, and only when isPageStarted is set.
        // PageEventUtil gets no matching end call here.
        if (isPageStarted) {
            EventStatSdk.onPageEnd();
            AppLogger.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getGridTodayDeploy() {
        return gridTodayDeploy;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView returns the root view. Binding after it makes the @Bind fields point
        // into that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        AppLogger.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getTvTitleSearchDesc() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public ImageView getImageFloatContent() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatViewBase() {
        return dragFloatViewBase;
    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    protected void initView() {

        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));

        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        customTabLayout.setTabTextSize(14F, 14F);
        // A negative offset of 28dp, converted to pixels, is passed as the tab strip's scroll
        // offset.
        customTabLayout.setScrollOffset(-DensityUtil.dp2px(28.0));

        // 数据初始化
        presenter.initTitle();
        // Loads the category list that the pop grid and jumpToPushedCategory read later.
        presenter.loadTodayClassify();
        presenter.initFloatButton();
        presenter.loadFloatAd();

        // 设置点击事件
        linearTitleSearchBac.setOnClickListener(this);// 今日新品，标题搜索栏
        linearTitleFoot.setOnClickListener(this);// 今日新品，标题足迹栏

        // 初始
        deployState = 0;

        // Both the area outside the pop and the pop container close it on click.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTodayPop(false);
            }
        });
        // 关闭隐藏内容区域
        linearTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTodayPop(false);
            }
        });
        // 控制gridView的展开显示
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设置箭头旋转动画
                deployRotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployRotateAnim);
                // 判断当前折叠状态 0未展开  1已经展开
                if (deployState == 0) {
                    // 执行记载出点击选择Grid的显示动作
                    initTodayPopGrid();
                    // 显示布局
                    toggleTodayPop(true);
                } else if (deployState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {


                // Only page 0 gives the pick tab the color_goods_detail_name_lab color; every
                // other page sets color_big_title.
                if (i == 0) {

                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }

            }
        });

        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the tab strip back to its start before page 0 is selected.
                customTabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }

    @Override
    public void onClick(View view) {
        // Only the search bar and the footprint bar register this listener; any other id falls
        // through to default.
        switch (view.getId()) {
            // 今日新品，标题搜索栏
            case R.id.linear_title_search_bac:
                onSearchClicked();
                break;
            // 今日新品，标题足迹栏
            case R.id.linear_title_foot:
                onFootClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void inflateViews(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_index_home into rootView and looks up the pager, the pop, the float
        // button and the cut line views by id. Nothing is returned, so these views reach the rest
        // of the class only through the fields.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        linearTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        // popView外部 关闭窗口view
        viewPopClose = rootView.findViewById(R.id.view_pop_close);

        // 浮动窗口显示当前选中页/总页数
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        // 浮动按钮
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);

    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // 重置CategoryCache缓存
        CategoryCache.setCid("-1");
        todayPopActive = false;
        AppLogger.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

}
