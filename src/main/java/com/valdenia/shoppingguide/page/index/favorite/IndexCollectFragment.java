/*
 * Displays the signed-in user's list of favorite goods as a child fragment, handing its widgets to
 * a CollectPresenter through ICollectView getters. inflateViews builds the layout and a
 * subscription set. onCreateView binds the widget fields. initView wires pull-to-refresh, sets the
 * title and starts the presenter, which means initPresenter must already have run. Each time the
 * fragment becomes visible with its view created, it reloads the list, opens the login screen once
 * per instance if nobody is signed in, and records a page-start event under the title.
 * onDestroyView unbinds the widgets, and the getters return null from then on.
 */
package com.valdenia.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.page.favorite.ICollectView;
import com.valdenia.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.valdenia.shoppingguide.page.favorite.presenter.ICollectPresenter;
import com.valdenia.shoppingguide.page.personal.login.UserLoginActivity;
import com.valdenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valdenia.shoppingguide.util.PageEventUtil;
import com.valdenia.shoppingguide.util.common.AppLogger;
import com.valdenia.shoppingguide.util.common.LoginUtil;

/**
 * Implements OnRefreshListener so the swipe layout calls onRefresh on a pull-down. Implements
 * ICollectView so the presenter reaches widgets only through the getters below.
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener
        , ICollectView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    /**
     * Replaced in initView before it is displayed. onVisible also passes it as the page name for
     * the statistics call, so changing the displayed title changes the reported name.
     */
    private String title = "Title";

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    // 可失效商品 头部
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    // 已选择数量 尾部
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    /**
     * Bound from swipe_target rather than an id matching the field name, so the binder and this
     * annotation must change together.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;

    // 自定义下拉上拉 Layout
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;


    // 底部 操作按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;

    // 底部左侧 顯示ITEM数量
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;

    // 底部右侧 顯示回到顶部
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    // 异常处理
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
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    /**
     * Declared as TextView, so the layout may use any TextView subclass for this control,
     * including a Button.
     */
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;


    /**
     * Created in inflateViews before any view exists.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Assigned only in initPresenter and null before that. Every presenter call here assumes
     * initPresenter has already run.
     */
    private ICollectPresenter presenter;
    /**
     * Set to true on the first check whether or not the user is signed in. The login screen
     * therefore opens at most once per fragment instance, even if the user comes back without
     * signing in.
     */
    private boolean loginChecked = false;

    //#############################################################################################

    // [ 新建实例化入口 ]
    public static IndexCollectFragment newInstance(String tag) {
        // Stored in the arguments Bundle under the key "tag", which the framework restores when it
        // re-creates the fragment, unlike constructor parameters.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Activity getHostActivity() {
        // getActivity() returns null while the fragment is detached, so callers of this method may
        // receive null.
        return getActivity();
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters. The view is kept in
        // rootView rather than added to the container here.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    /**
     * 显示时判断是否已登录
     */

    private void checkLogin() {
        if (!loginChecked) {
            // Not signed in: starts the login screen with a plain startActivity, so no result is
            // delivered back to this fragment.
            if (!LoginUtil.isLogin(getContext())) {
                Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(loginIntent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewCreated) {

        }
        AppLogger.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binder searches inside the view returned by the base class, so binding must follow
        // the super call. The annotated fields stay null until this line runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // Set before lazyLoad runs, so its prepared check passes on this first call.
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "我的收藏";
        tvGoodsListTitle.setText(title);
        // init runs before the first load. This first load passes 70002, while visibility and
        // pull-to-refresh both pass 70001.
        presenter.init();
        presenter.loadCollectList(70002);
        lazyLoad();
    }


    @Override
    protected void lazyLoad() {
        // Acts only when the fragment is both visible to the user and prepared by initView.
        if (isUserVisible) {
            if (isPrepared) {
                try {

                    isUserVisible = true;
                } catch (Exception e) {
                    AppLogger.error("IndexFragments-error-->" + e.toString());
                }
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Everything here touches bound views or the presenter, so nothing runs until the view
        // exists. The order is: reload, then the one-time login check, then the page-start event.
        if (isViewCreated) {

            presenter.loadCollectList(70001);

            AppLogger.debug("IndexPersonalFragment-onVisible->");

            checkLogin();

            // 页面统计
            PageEventUtil.onPageStart(getContext(), title);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            AppLogger.debug("IndexPersonalFragment-onInvisible->");
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Uses the same argument as onVisible. Nothing here stops the refresh indicator, although
        // the presenter can reach the layout through getSwipeToLoadLayout.
        presenter.loadCollectList(70001);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown. From here on every ICollectView getter returns null, so
        // the presenter must not touch widgets once the view is destroyed.
        ButterKnife.unbind(this);
    }

    // 视图控件单击事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    //#############################################################################################

    @Override
    public LinearLayout getLinearAllCbx() {
        // Each getter returns the bound field itself. Its value is null before onCreateView binds
        // and after onDestroyView unbinds.
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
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
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the view, so the presenter gets the widgets through these
        // getters. It must run before initView calls presenter.init().
        presenter = new CollectPresenter(this);
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        // Returns the footer count label. The presenter writes the count into it, while the
        // bracket labels on either side are separate views.
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        // Closing bracket of the footer count, exposed separately so the presenter can show or
        // hide it together with the number.
        return tv_collect_all_bracket2;
    }


}
