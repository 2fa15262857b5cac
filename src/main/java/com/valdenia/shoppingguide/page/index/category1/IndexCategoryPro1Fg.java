/*
 * Shows a two-level category screen: a vertical strip of top-level category tabs beside a vertical
 * pager with one page of sub-items per category, plus a search bar labelled from the cached hot
 * search words. inflateViews inflates and binds the layout, then lazyLoad fills the search label
 * and, if the pager has no adapter yet, starts loadCategories. The request runs on an IO thread
 * and returns to the main thread, where the response becomes tab items and page data, or the error
 * panel is shown with a reload button. Tab taps and page swipes keep each other in step through
 * the listeners set in initView; pull-to-refresh and the reload button both rerun loadCategories.
 */
package com.valdenia.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valdenia.shoppingguide.net.ApiClient;
import com.valdenia.shoppingguide.net.RequestSigner;
import com.valdenia.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.valdenia.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.valdenia.shoppingguide.page.index.category1.adapter.CategoryLevel2FgAdapter;
import com.valdenia.shoppingguide.page.index.category1.adapter.CategoryTabAdapter;
import com.valdenia.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.valdenia.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.valdenia.shoppingguide.page.index.category1.widget.VerticalViewPager;
import com.valdenia.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.valdenia.shoppingguide.page.index.category1.widget.verticaltablayout.CheckableTabItemView;
import com.valdenia.shoppingguide.page.index.home.presenter.HomeCache;
import com.valdenia.shoppingguide.page.search.GoodsSearchProActivity;
import com.valdenia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valdenia.shoppingguide.util.common.DensityUtil;
import com.valdenia.shoppingguide.util.common.AppLogger;
import com.xckj.stat.sdk.core.EventStatSdk;

import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro1Fg extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * These views, the adapter and the activity belong to this instance, so a second instance
     * keeps its own and none outlives its fragment.
     */
    CategoryLevel2FgAdapter categoryAdapter;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Chosen by bindHotSearch and sent to the search screen when the search bar is tapped; the tap
     * handler replaces it with a fallback entry when its name is null or empty.
     */
    Goods_Search_Hot_New hotSearchWord;
    /**
     * Found by id in inflateViews rather than by ButterKnife, so it is not cleared by
     * onDestroyView's unbind.
     */
    VerticalTabLayout tabLayout;
    VerticalViewPager viewPager;
    /**
     * Captured in inflateViews and used for the fragment manager, colours, the tab adapter and
     * starting the search screen.
     */
    FragmentActivity activity;

    /**
     * The argument bundle is empty; the fragment takes no options.
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing once the views are unbound. Picks the last cached entry whose assign flag is 1:
     * assigns 0, 1, 1 select the third entry. With no match, hotSearchWord is a fresh empty entry
     * and the label shows the fixed default text.
     */
    private void bindHotSearch() {
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = HomeCache.hotSearchList;
            AppLogger.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            hotSearchWord = new Goods_Search_Hot_New();
            // There is no break, so each later match overwrites an earlier one.
            for (Goods_Search_Hot_New gshn : hotSearchList) {
                if (gshn.getAssign() == 1) {
                    hotSearchWord = gshn;
                }
            }
            String name = hotSearchWord.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * A tab tap moves the pager, and a page change marks the matching tab. Both views must already
     * be found, so this runs after inflateViews.
     */
    private void bindTabListeners() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabItemView tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabItemView tab, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int value) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });
    }


    /**
     * Switches to the loading state and installs a new, empty adapter before requesting, so a
     * reload drops the old pages; the response fills this adapter through setSubCategories.
     */
    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel2Base> categoryLevel2 = new ArrayList<>();
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel2);
        viewPager.setAdapter(categoryAdapter);
        // Pages are 80dp apart, with white filling the gap.
        viewPager.setPageMargin(DensityUtil.dp2px(80d));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity
                .getResources().getColor(R.color.color_white)));
        linearErrorReload.setVisibility(View.GONE);
        // The route and type values are encoded one by one, then the whole map is signed with the
        // activity before it is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestSigner.encode("home/agg-class"));
        params.put("type", RequestSigner.encode("0"));
        ApiClient.create("http://api.guide.example/")
                .requestCategoryPro(RequestSigner.sign(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    // For each top-level entry at index i this builds one tab item and one page.
                    // The page gets a type 4 title item if the name is non-empty, a type 2 banner
                    // item if the banner is non-empty, then one type 1 item per sub-class. A named
                    // entry with a banner and three sub-classes gives five items typed 4, 2, 1, 1,
                    // 1.
                    public void handleResponse(ResponseCategoryPro pro) {
                        // The view was destroyed before the answer came: there is nothing to show.
                        if (linearLoading == null) return;
                        AppLogger.debug("IndexCategoryProFragment--call---->" + pro.getStatus());
                        if (pro != null) {
                            List<ResponseCategoryPro.DataBean> data = pro.getData();
                            List<CategoryLevel1> categoryLevel1s = new ArrayList<>();
                            List<CategoryLevel2Base> categoryLevel2Bases = new ArrayList<>();
                            int catLevel1Size = data.size();
                            for (int i = 0; i < catLevel1Size; i++) {
                                ResponseCategoryPro.DataBean dataBean = data.get(i);
                                CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                                categoryLevel1.setC_id(dataBean.getCid());
                                categoryLevel1.setTitle(dataBean.getName());
                                categoryLevel1s.add(categoryLevel1);
                                String current_name = dataBean.getName();
                                CategoryLevel2Base category2 = new CategoryLevel2Base();
                                List<CategoryLevel2> categoryLevel2s = new ArrayList<>();
                                // The page's own id and name are set only when the entry has a
                                // name.
                                if (!TextUtils.isEmpty(current_name)) {
                                    category2.setC_id(dataBean.getCid());
                                    category2.setC_name(current_name);
                                    CategoryLevel2 c2type4 = new CategoryLevel2();
                                    // Every item on this page records i, the index of its tab.
                                    c2type4.setParentPosition(i);
                                    c2type4.setC_id(dataBean.getCid());
                                    c2type4.setItem_type(4);
                                    c2type4.setTitle(dataBean.getName());
                                    c2type4.setJump_type(dataBean.getJump_type());
                                    c2type4.setJump_value(dataBean.getJump_value());
                                    categoryLevel2s.add(c2type4);
                                }
                                String current_banner = dataBean.getBanner();
                                if (!TextUtils.isEmpty(current_banner)) {
                                    CategoryLevel2 c2type2 = new CategoryLevel2();
                                    c2type2.setParentPosition(i);
                                    c2type2.setC_id(dataBean.getCid());
                                    c2type2.setItem_type(2);
                                    c2type2.setTitle(dataBean.getName());
                                    c2type2.setPic(current_banner);
                                    c2type2.setJump_type(dataBean.getJump_type());
                                    c2type2.setJump_value(dataBean.getJump_value());
                                    categoryLevel2s.add(c2type2);
                                }
                                // A null sub_class makes the loop throw.
                                List<ResponseCategoryPro.DataBean.SubClassBean> subClassBeen = dataBean.getSub_class();
                                for (ResponseCategoryPro.DataBean.SubClassBean item : subClassBeen) {
                                    CategoryLevel2 c2type1 = new CategoryLevel2();
                                    c2type1.setParentPosition(i);
                                    c2type1.setC_id(dataBean.getCid());
                                    c2type1.setItem_type(1);
                                    c2type1.setTitle(item.getName());
                                    c2type1.setPic(item.getIcon());
                                    c2type1.setJump_type(item.getJump_type());
                                    c2type1.setJump_value(item.getJump_value());
                                    categoryLevel2s.add(c2type1);
                                }
                                category2.setCategoryLevel2(categoryLevel2s);
                                categoryLevel2Bases.add(category2);
                            }
                            // The content is shown before tabs and pages are filled.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setTabs(categoryLevel1s);
                            setSubCategories(categoryLevel2Bases);
                        } else {
                            // Without a response body the error panel replaces the loading view.
                            showErrorReload();
                        }
                    }

                    @Override
                    public void call(Object o) {
                        handleResponse((ResponseCategoryPro) o);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    // Besides network failures, RxJava routes an exception thrown inside
                    // handleResponse here, so a bad entry also ends in the error panel.
                    public void handleError(Throwable throwable) {
                        showErrorReload();
                        AppLogger.debug("IndexCategoryProFragment_call---HTTP_ERROR->" + "异常");
                        AppLogger.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }

                    @Override
                    public void call(Throwable o) {
                        handleError(o);
                    }
                });
    }

    /**
     * Does nothing after the views are unbound. Otherwise it hides the loading view and shows the
     * panel; its button reruns loadCategories, which hides the panel again as it starts.
     */
    private void showErrorReload() {
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * Every tab is 45dp tall. The adapter uses the activity, so inflateViews must run first.
     */
    public void setTabs(List<CategoryLevel1> categoryLevel1s) {
        tabLayout.setTabHeight(DensityUtil.dp2px(45.0F));
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, categoryLevel1s);
        tabLayout.setTabAdapter(tabAdapter);
    }

    /**
     * Returns true for any key code except back; the event is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (!(keyCode == KeyEvent.KEYCODE_BACK)) return true;
        return false;
    }

    /**
     * Ignored until loadCategories has created the adapter.
     */
    public void setSubCategories(List<CategoryLevel2Base> categoryLevel2s) {
        if (categoryAdapter != null)
            categoryAdapter.setData(categoryLevel2s);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs only when the fragment is visible to the user and its view exists. It is called both
     * from inflateViews and on visibility changes, and whichever call finds both true does the
     * work.
     */
    @Override
    protected void lazyLoad() {
        if (!isUserVisible || !isViewCreated) {
            return;
        }
        bindHotSearch();
        try {
            // The adapter is installed as loading begins, so once a load has started, later
            // visibility changes do not request again, even after a failure; only the reload
            // button and pull-to-refresh retry.
            if (viewPager.getAdapter() == null) {
                loadCategories();
            }
        } catch (Exception e) {
            AppLogger.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Both analytics services are told the page started, using the activity's application
        // context, so an attached activity is required.
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        EventStatSdk.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // A page end is reported only if a page start was recorded; a failure, such as the
        // fragment no longer having an activity, is logged instead of thrown.
        if (isPageStarted) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                EventStatSdk.onPageEnd();
            } catch (Exception e) {
                AppLogger.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks routed here have no effect.
        switch (v.getId()) {
        }
    }

    @Override
    protected void initView() {
        // Opens the search screen, passing the current hot search word, or a fallback whose name
        // and description are the default text, with type 0 and assign 1, under the same extra
        // key.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                if (hotSearchWord != null && hotSearchWord.getName() != null && !hotSearchWord.getName().equals("")) {
                    bundle.putSerializable("intent_search_data_from", hotSearchWord);
                } else {
                    // The fallback is kept in the field, so later taps pass the same entry.
                    hotSearchWord = new Goods_Search_Hot_New();
                    hotSearchWord.setDescribe("搜索");
                    hotSearchWord.setName("搜索");
                    hotSearchWord.setType(0);
                    hotSearchWord.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearchWord);
                }
                intent.putExtras(bundle);
                AppLogger.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearchWord.getDescribe());
                AppLogger.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearchWord.getName());
                activity.startActivity(intent);
            }
        });
        bindTabListeners();
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab layout and pager are looked up by hand rather than bound. isViewCreated is set
        // before lazyLoad, which needs it.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        ButterKnife.bind(this, rootView);
        ((SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout)).setOnRefreshListener(this);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        // Set before lazyLoad runs, since loadCategories uses it.
        activity = getActivity();
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound views are null. Callbacks that arrive later must cope with that,
        // which showErrorReload and the response handler check.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        ((SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout)).setRefreshing(false);
        loadCategories();
    }

    /**
     * Has no body; nothing is loaded when the list end is reached.
     */
    public void onLoadMore() {

    }
}
