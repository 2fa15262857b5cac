/*
 * A search page fragment that binds its search bar views, hands them to an AllSearchPresenter
 * through getter methods, and offers to search text it finds on the clipboard. initPresenter
 * creates the presenter, onCreateView binds the views, and initView wires the back button, marks
 * the page prepared and calls loadData, which runs presenter setup once the page is both visible
 * and prepared. While the page is visible, the clipboard is checked in onVisible and again on each
 * onResume, and onInvisible stops the resume checks. setKeywordAndSearch lets a caller fill the
 * search bar and start a search directly.
 */
package com.valdenia.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valdenia.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.valdenia.shoppingguide.page.search.presenter.AllSearchPresenterImpl;
import com.valdenia.shoppingguide.ui.fragment.base.BaseFragment;
import com.valdenia.shoppingguide.ui.widget.CleanableEditText;
import com.valdenia.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.valdenia.shoppingguide.util.common.ClipboardUtil;
import com.valdenia.shoppingguide.util.common.KeyboardUtil;
import com.xckj.stat.sdk.core.EventStatSdk;

/**
 * 搜索-全网
 */

public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, AllSearchView {

    /**
     * Used as the page name passed to EventStatSdk.onPageStart.
     */
    private static String TAG = AllSearchFragment.class.getSimpleName();

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    /**
     * 搜索编辑框背景
     */
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;

    /**
     * 搜索编辑框
     */
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;

    /**
     * 点击搜索框后的背景,显示Tv
     */
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;

    /**
     * 显示搜索内容tv
     */
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    /**
     * Created in initPresenter; loadData and setKeywordAndSearch call it without a null check,
     * while the dialog's confirm callback does check it.
     */
    private AllSearchPresenter presenter;

    /**
     * True only between onVisible and onInvisible, so onResume re-checks the clipboard only when
     * the app comes back while this page is showing, not while it is hidden.
     */
    private boolean clipboardPending = false;

    // 剪贴板内容与上次记录不同且非空时，弹窗询问是否搜索
    private void checkClipboard() {
        // Example: the last keyword is "shoes" and the clipboard holds "bag", so the dialog
        // appears and "bag" is stored; the next resume with "bag" still copied shows nothing.
        String lastKeyword = com.valdenia.shoppingguide.cache.keyword.KeywordCache.getLastKeyword();
        String curKeyword = ClipboardUtil.getClipboardText();
        if (!lastKeyword.equals(curKeyword)) {
            if (curKeyword != null && !curKeyword.equals("")) {
                showSearchDialog(curKeyword);
                com.valdenia.shoppingguide.cache.keyword.KeywordCache.setLastKeyword(curKeyword);
            }
        }
    }

    /**
     * Stores the tag in the arguments Bundle under "category_tag", which Android keeps when it
     * recreates the fragment.
     */
    public static AllSearchFragment newInstance(String tag) {
        AllSearchFragment fragment = new AllSearchFragment();
        Bundle args = new Bundle();
        args.putString("category_tag", tag);

        fragment.setArguments(args);
        return fragment;
    }

    private void showSearchDialog(String keyword) {
        // Skipped when no host activity is attached, since both the dialog builder and
        // getResources need one.
        if (mActivity != null) {
            String content = "" + keyword + "";
            SpannableString spannableString = new SpannableString(content);
            // The span runs from 0 to content.length(), so the whole message is drawn in the
            // search keyword color.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_search_keyword));
            spannableString.setSpan(foregroundColorSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mActivity);
            builder.setMessage(spannableString);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Builds the same kind of item as setKeywordAndSearch, with act 1 and the
                    // keyword as both name and describe, but sends it through
                    // searchClipboardKeyword instead of search.
                    Goods_Search_Hot_New hotNew = new Goods_Search_Hot_New();
                    hotNew.setAct(1);
                    hotNew.setName(keyword);
                    hotNew.setDescribe(keyword);
                    if (presenter != null) {
                        presenter.searchClipboardKeyword(hotNew);
                    }
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning to the app while this page is visible; text copied elsewhere in the
        // meantime can then trigger the dialog.
        if (clipboardPending) {
            checkClipboard();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the stats page only if a start was recorded, keeping onPageStart and onPageEnd
        // paired.
        if (isPageStarted) {
            EventStatSdk.onPageEnd();
        }
        clipboardPending = false;
    }

    @Override
    protected void loadData() {
        // Both flags must be set. initView sets isPrepared and calls this method, so setup runs
        // there if the page is already visible. There is no once-only guard, so each call that
        // passes the check runs setupViews again.
        if (isUserVisible && isPrepared) {
            presenter.setupViews();
        }
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {

        // The back button calls KeyboardUtil.setSoftInput on the edit text, if it is still bound,
        // before finishing the host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtSearchKeyword != null) {
                    KeyboardUtil.setSoftInput(edtSearchKeyword, 0);
                }
                mActivity.finish();
            }
        });
        // Must come before the loadData call, which does nothing while isPrepared is false.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new AllSearchPresenterImpl(this);
    }

    public String getKeyword() {
        // Returns "" once the views are unbound and edtSearchKeyword is null; otherwise returns
        // the text with outer whitespace trimmed, e.g. "  shoes " gives "shoes".
        String keyword = "";
        if (edtSearchKeyword != null) {
            keyword = ("" + edtSearchKeyword.getText().toString()).trim();
        }
        return keyword;
    }

    /**
     * These getters let the presenter reach the bound views through AllSearchView; outside the
     * span from onCreateView to onDestroyView they return null.
     */
    @Override
    public Activity getHostActivity() {
        return mActivity;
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
        return linearRightIconSearchAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view returned by super.onCreateView; until this line runs, every @Bind
        // field is null.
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

    @Override
    public void onVisible() {
        super.onVisible();
        // Checks as soon as the page becomes visible, then sets the flag so that later resumes
        // check again.
        checkClipboard();
        clipboardPending = true;

        // Paired with the onPageEnd call in onInvisible.
        EventStatSdk.onPageStart(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, leaving attachment to the fragment framework.
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    public void setKeywordAndSearch(String keyword) {
        // Null and empty keywords are ignored. The views must be bound and the presenter created
        // before this is called, since those fields are used without null checks.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New hotNew = new Goods_Search_Hot_New();
            hotNew.setAct(1);
            hotNew.setName(keyword);
            hotNew.setDescribe(keyword);
            // The keyword goes into both the edit text and the display text view, and the caret
            // moves to its end, so both states of the search bar show it.
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.search(hotNew);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets all @Bind fields to null through the generated binder, which is why getKeyword
        // checks for null.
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
