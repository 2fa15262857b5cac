/*
 * A search page fragment that binds its search bar, related-word list and tag group views and
 * exposes them to a DtkSearchPresenter through getters. initPresenter creates the presenter,
 * onCreateView binds the views, and initView wires the back button, marks the page prepared and
 * calls loadData, which runs presenter setup and data loading at most once per instance. Each
 * onResume asks the presenter to refresh, and visibility changes start and end a stats page.
 * setKeywordAndSearch fills the search bar and starts a search.
 */
package com.valdenia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valdenia.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.valdenia.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.valdenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.valdenia.shoppingguide.ui.widget.CleanableEditText;
import com.valdenia.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.core.EventStatSdk;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索
 */

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, DtkSearchView {

    /**
     * Page name passed to EventStatSdk.onPageStart.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    /*** 搜索编辑框背景 */
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;

    /*** 搜索编辑框 */
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;

    /*** 点击搜索框后的背景,显示Tv */
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;

    /*** 显示搜索内容-Tv */
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;

    /*** 搜索关键词 */
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;

    /*** 热搜 */
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;

    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;

    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;

    /*** 分类搜索 */
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;

    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;

    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;

    /*** 历史搜索 */
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;

    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;

    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;

    /*** 清空历史搜索 */
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /**
     * Created in initPresenter; onResume, loadData and setKeywordAndSearch call it with no null
     * check.
     */
    private DtkSearchPresenter presenter;

    /**
     * Set on the first loadData that passes its checks and not reset here, so every later loadData
     * call on this instance skips setup.
     */
    private boolean dataLoaded = false;

    /**
     * The tag goes into the arguments Bundle under "category_tag", which Android keeps across
     * fragment recreation.
     */
    public static DtkSearchFragment newInstance(String tag) {
        DtkSearchFragment fragment = new DtkSearchFragment();
        Bundle args = new Bundle();
        args.putString("category_tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, whether or not the page is visible and whatever the value of
        // dataLoaded.
        presenter.refreshData();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPageStarted) {
            // Ends only a stats page that was recorded as started.
            EventStatSdk.onPageEnd();
        }
    }

    @Override
    protected void loadData() {
        if (isUserVisible && isPrepared) {
            // The order is setupViews, then loadData, then setting the flag. For example, the
            // first call made while visible and prepared runs both presenter steps, and any later
            // call does nothing.
            if (!dataLoaded) {
                presenter.setupViews();
                presenter.loadData();
                dataLoaded = true;
            }
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {

        // The back button calls KeyboardUtil.setSoftInput on the edit text, if it is still bound,
        // then finishes the host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtSearchKeyword != null) {
                    KeyboardUtil.setSoftInput(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });

        // Must come before the loadData call, which is a no-op while isPrepared is false.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new DtkSearchPresenterImpl(this);
    }

    public String getKeyword() {
        // Returns "" after the views are unbound; otherwise returns the edit text's content with
        // outer whitespace trimmed.
        String keyword = "";
        if (edtSearchKeyword != null) {
            keyword = ("" + edtSearchKeyword.getText().toString()).trim();
        }
        return keyword;
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    /**
     * Lets the presenter read the host activity's launching Intent; mActivity is dereferenced, so
     * an activity must be attached.
     */
    @Override
    public Intent getActivityIntent() {
        return mActivity.getIntent();
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getSearchTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view returned by super.onCreateView; until then they are
        // null.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onItemClick(int i) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * These getters hand the presenter the container and TagFlowLayout of each tag group, plus the
     * clear-history layout.
     */
    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    /**
     * The related-word container and its list, kept apart from the history ScrollView.
     */
    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    @Override
    public void onVisible() {
        // Unlike AllSearchFragment, becoming visible here only records the stats page start and
        // does not check the clipboard.
        super.onVisible();

        EventStatSdk.onPageStart(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the search layout with attachToRoot false, leaving attachment to the fragment
        // framework.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    public void setKeywordAndSearch(String keyword) {
        // Ignores null or empty keywords. The views must be bound and the presenter created before
        // this is called.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New hotNew = new Goods_Search_Hot_New();
            hotNew.setAct(1);
            hotNew.setName(keyword);
            hotNew.setDescribe(keyword);
            // The keyword goes into both the edit text and the text view with the caret at its
            // end, then goes to the presenter as an act 1 item with the keyword as both name and
            // describe.
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.search(hotNew);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets bound fields to null through the generated binder; the null check in getKeyword
        // covers calls made after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
