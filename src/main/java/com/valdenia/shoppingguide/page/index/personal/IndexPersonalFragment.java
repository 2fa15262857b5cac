/*
 * Shows the personal tab. inflateViews fills rootView from fragment_index_personal_new, and
 * onCreateView binds the widgets in the view returned by the base class. initView then makes the
 * fragment the click listener of twelve rows, asks the presenter to build the page, attaches the
 * scroll listener, sets isPrepared and calls lazyLoad to fetch data. onClick turns each row tap
 * into a presenter call, mostly with a numeric page code. onVisible and onInvisible pair page
 * start and end statistics and run a one-time login check. The presenter reaches widgets through
 * the IndexPersonalView getters, which return the bound fields.
 */
package com.valdenia.shoppingguide.page.index.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.page.index.personal.presenter.PersonalPresenter;
import com.valdenia.shoppingguide.page.index.personal.presenter.PersonalPresenterImpl;
import com.valdenia.shoppingguide.page.personal.login.UserLoginActivity;
import com.valdenia.shoppingguide.page.personal.setting.UserSettingActivity;
import com.valdenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valdenia.shoppingguide.ui.widget.NotifyingScrollView;
import com.valdenia.shoppingguide.util.PageEventUtil;
import com.valdenia.shoppingguide.util.ScrollHeaderUtil;
import com.valdenia.shoppingguide.util.common.AppLogger;
import com.valdenia.shoppingguide.util.common.LoginUtil;
import com.xckj.stat.sdk.core.EventStatSdk;

/**
 * Page fragment for the personal tab. It wires row clicks to the presenter and hands its bound
 * views to the presenter through IndexPersonalView. Page data loads only after initView has
 * marked the views ready.
 */
public class IndexPersonalFragment extends BaseChildFragment
        implements View.OnClickListener, IndexPersonalView {

    /**
     * Passed to ScrollHeaderUtil.updateTitleBar on every scroll change; no click listener is set
     * on it here.
     */
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;

    // 设置按钮
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;

    /**
     * Its scroll callbacks drive the title bar. The listener is attached once, in
     * setupScrollListener.
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    // 用户头像 Logo
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;

    // 登录 或 注册 按钮
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;

    // 用户昵称
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;

    /**
     * Exposed only through getSaveMoneyBaseLayout; the fragment attaches no listener to it.
     */
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;

    // 节约金额
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;

    /**
     * A tap calls presenter.toShopPage(30002).
     */
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;

    /**
     * A tap calls presenter.toShopPage(30001).
     */
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;

    // 我的收藏
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;

    // 历史足迹
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;

    // 意见建议
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;

    /**
     * A tap calls presenter.toPersonalPage(20008).
     */
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;

    // 帮助
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;

    // 分享
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;

    // 老版本升级
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;

    // 老版本
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;

    // 老版本上新提醒
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;

    // 老版本号
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;

    // 老版本升级提示
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    // 新版本升级
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;

    // 新版本
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;

    // 新版本上新提醒
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;

    // 新版本号
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;

    // 新版本升级提示
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;

    // 下载中的状态布局
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;

    // 下载状态文字
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    // 关于我们
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;

    /**
     * Created in initPresenter. initView calls presenter.initPageView and lazyLoad, so
     * initPresenter has to run before initView or those calls hit null.
     */
    private PersonalPresenter presenter;

    // 登录检测处理标示（防止重复提示登录）
    private boolean loginChecked = false;

    /**
     * 滚动监听
     */
    private void setupScrollListener() {
        // scrollPersonal is bound by ButterKnife in onCreateView(), so this must run after binding. initView
        // calls it after presenter.initPageView.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            // Only y and oldY reach the title bar update; the horizontal offsets are ignored.
            // getContext() is read again on each event rather than captured once.
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                ScrollHeaderUtil.updateTitleBar(getContext(), y, oldY, linear_personal_title_base);
            }
        });
    }

    /**
     * 检测是否登录（只检测一次）
     */
    private void checkLoginState() {
        // Both branches below set loginChecked to true, and nothing here resets it, so the check
        // runs once per fragment instance. A user who leaves the login screen without logging in
        // is not sent there again on the next onVisible.
        if (!loginChecked) {
            if (!LoginUtil.isLogin(getContext())) {
                // 未登录 -> 登录
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                // 已登录 -> 不作任何处理，表示已经处理过
                loginChecked = true;
            }
        }
    }

    /**
     * 跳转设置
     */
    private void openSettings() {
        // Starts the settings screen with no extras, and nothing here waits for a result.
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Returns false only for KEYCODE_BACK and true for any other key; event is not read. For
     * example, KEYCODE_MENU gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Stores tag in the arguments under the key "tag". Arguments survive the fragment being
     * recreated by the system, which constructor parameters would not.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewCreated) {

        }
        // Resume only logs. Page statistics follow onVisible and onInvisible instead.
        AppLogger.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void initPresenter() {
        // Passing this as the view gives the presenter the IndexPersonalView getters as its route
        // to the widgets.
        presenter = new PersonalPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true. initView sets isPrepared just before calling this, so a
        // call before views exist does nothing.
        if (isUserVisible && isPrepared) {
            try {
                // Any exception from loading is logged and swallowed, so a failed load does not
                // crash the fragment and is not retried here.
                presenter.loadPageData();
                // isUserVisible is already true inside this branch, so this assignment leaves it
                // unchanged.
                isUserVisible = true;
            } catch (Exception e) {
                AppLogger.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Nothing here runs until isViewCreated is set. Statistics, the login check and page events
        // are skipped for visibility changes before then.
        if (isViewCreated) {
            // Runs every time the page becomes visible once views exist. checkLoginState, called
            // below, acts only on its first call.
            presenter.onPageVisible();
            AppLogger.debug("IndexPersonalFragment-onVisible->");
            // 百度统计 - 页面统计
            StatService.onPageStart(getActivity(), "我的页面");
            // 页面统计
            EventStatSdk.onPageStart(getClass().getSimpleName() + "_" + "我的页面");
            // 检测是否登录
            checkLoginState();
            // 页面事件统计
            PageEventUtil.onPageStart(getContext(), "我的");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Gated by the same isViewCreated flag as onVisible, so end events fire only when
        // start events could have.
        if (isViewCreated) {
            AppLogger.debug("IndexPersonalFragment-onInvisible->");
            // Only the two end calls are guarded; an exception there is logged at debug level and
            // goes no further. EventStatSdk.onPageEnd takes no page name, unlike the matching
            // start call in onVisible.
            try {
                // 百度统计 - 页面统计
                StatService.onPageEnd(getActivity(), "我的页面");
                // 结束页面统计
                EventStatSdk.onPageEnd();
            } catch (Exception e) {
                AppLogger.debug("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the inflated root, so it has to follow super.onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public TextView getSaveMoneyValueView() {
        // Like every getter here, this returns the field as currently bound, with no null check.
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    /**
     * The order matters: listeners come first, then initPageView, then the scroll listener.
     * isPrepared is set just before lazyLoad because lazyLoad's guard drops the call while
     * isPrepared is false. The title bar, the save-money layout and both version name layouts get
     * no click listener.
     */
    @Override
    protected void initView() {
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        // 初始化页面
        presenter.initPageView();
        // 滑动监听
        setupScrollListener();
        // 标记视图已初始化
        isPrepared = true;
        // 此处进行页面数据请求
        lazyLoad();
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container supplies only layout parameters and the view is
        // not added to it here.
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound fields after super.onDestroyView(). The getters and click handlers then see null
        // views until onCreateView() binds again.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public TextView getVersionRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id and passes the numeric page codes to the presenter unchanged. For
        // example, tapping the favorite row calls toPersonalPage(20005).
        switch (view.getId()) {
            // 设置
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
            // 我的收藏
            case R.id.linear_personal_favorite:
                presenter.toPersonalPage(20005);
                break;
            // 历史足迹
            case R.id.linear_personal_foot:
                presenter.toPersonalPage(20006);
                break;
            // 意见建议
            case R.id.linear_personal_suggestion:
                presenter.toPersonalPage(20007);
                break;
            case R.id.linear_personal_service:
                presenter.toPersonalPage(20008);
                break;
            case R.id.linear_personal_help:
                presenter.toPersonalPage(20010);
                break;
            // Share and both update rows call dedicated presenter methods instead of passing a
            // page code.
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update_old:
                presenter.updateOldVersion();
                break;
            case R.id.linear_personal_update_pro:
                presenter.updateProVersion();
                break;
            case R.id.linear_personal_about_us:
                presenter.toPersonalPage(20009);
                break;
            case R.id.linear_to_my_order:
                presenter.toShopPage(30002);
                break;
            case R.id.linear_to_my_car:
                presenter.toShopPage(30001);
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }

    @Override
    public TextView getVersionRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public void onPause() {
        // Pause only logs; the page end statistics are sent from onInvisible.
        super.onPause();
        AppLogger.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public TextView getVersionNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    /**
     * Returns linearDownloadStatusPro, which is bound to the linear_download_status id.
     */
    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }

}
