/*
 * Loads and holds the home tab's data: the hot search words for the title bar, the category pages
 * of the pager with their tab strip and pop grid, and the float ad. The two lists are static, so
 * they outlive an instance, and the pager adapter and the pop grid read them at the time of each
 * call. Each request signs its parameters through signed, runs on the io scheduler and answers on
 * the main thread, where it first checks that the host's views still exist. A successful category
 * load replaces the page list whole and then builds or refreshes the pager; a failure shows a
 * retry layout that repeats the load.
 */
package com.valdenia.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.model.AppConfig;
import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valdenia.shoppingguide.model.db.Today_Classify;
import com.valdenia.shoppingguide.net.ApiClient;
import com.valdenia.shoppingguide.net.ApiResponse;
import com.valdenia.shoppingguide.net.RequestSigner;
import com.valdenia.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.valdenia.shoppingguide.page.index.home.HomeCategoryFragment;
import com.valdenia.shoppingguide.page.index.home.HomePickFragment;
import com.valdenia.shoppingguide.page.index.home.HomeTabHost;
import com.valdenia.shoppingguide.page.index.home.IndexHomeFragment;
import com.valdenia.shoppingguide.page.search.GoodsSearchProActivity;
import com.valdenia.shoppingguide.util.common.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home tab's data: the hot words and the category tabs.
 */
public class HomeCache {
    /**
     * Replaced only by a successful search/hot response; after a failed one the title is taken
     * from the words of the last good load.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    /** The pages of the home tab: "精选" (page 0), then one per category. */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private final HomeTabHost host;
    /**
     * The word shown in the title and passed to the search page; its name starts as a fixed
     * default and each load can overwrite it.
     */
    private final Goods_Search_Hot_New hotSearchWord = new Goods_Search_Hot_New();
    /**
     * Null until the first successful category load; fillPager uses it to tell building the pager
     * apart from refreshing it.
     */
    private FragmentPagerAdapter pagerAdapter;

    public HomeCache(HomeTabHost host) {
        this.host = host;
        hotSearchWord.setName("搜索");
    }

    /**
     * Takes alternating keys and values, encodes each value and signs the map with the host
     * activity. Example: signed("r", "home/agg-class", "type", "0") yields r and type with encoded
     * values. An odd count fails on the missing last value.
     */
    private Map<String, String> signed(String... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], RequestSigner.encode(keyValues[i + 1]));
        }
        return RequestSigner.sign(params, host.getHostActivity());
    }

    /**
     * Failures routed here are only logged under the route's name; no view changes.
     */
    private Action1<Throwable> logError(final String route) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppLogger.error("HomeCache-" + route + "->" + throwable);
            }
        };
    }

    /** Shows the last hot word with assign 1 in the title bar. */
    public void initTitle() {
        ApiClient.create(ApiClient.BASE_URL).requestHotSearch(signed("r", "search/hot"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ApiResponse<List<Goods_Search_Hot_New>> response) {
                        // The screen closed before the answer came: its views are gone.
                        if (host.getTvTitleSearchDesc() == null) return;
                        if (response.getStatus() == 0 && response.getData() != null) {
                            hotSearchList = response.getData();
                        }
                        // Every word with assign 1 overwrites the name, so the last such word
                        // wins; when there is none, the previous name stays.
                        for (Goods_Search_Hot_New word : hotSearchList) {
                            if (word.getAssign() == 1) {
                                hotSearchWord.setName(word.getName());
                            }
                        }
                        host.getTvTitleSearchDesc().setText(hotSearchWord.getName());
                    }
                }, logError("search/hot"));
    }

    /** Loads the categories into the pager and its tab strip; the error layout on failure. */
    public void loadTodayClassify() {
        ApiClient.create(ApiClient.BASE_URL).requestCategoryPro(signed("r", "home/agg-class", "type", "0"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro response) {
                        if (host.getLinearErrorReload() == null) return;
                        if (response.getStatus() != 0 || response.getData() == null) {
                            showError();
                            return;
                        }
                        // Built apart and assigned at the end so the adapter never reads a
                        // half-filled list; the fixed first page has cid 0.
                        List<Today_Classify> list = new ArrayList<>();
                        list.add(new Today_Classify(0, "精选"));
                        for (ResponseCategoryPro.DataBean category : response.getData()) {
                            // cid arrives as text and must hold a number for parseInt.
                            list.add(new Today_Classify(Integer.parseInt(category.getCid()), category.getName()));
                        }
                        todayClassifyList = list;
                        host.getLinearErrorReload().setVisibility(View.GONE);
                        // The pager must hold the new pages before the jump to a pushed category,
                        // hence this order.
                        fillPager();
                        IndexHomeFragment.jumpToPushedCategory();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppLogger.error("HomeCache-home/agg-class->" + throwable);
                        showError();
                    }
                });
    }

    private void showError() {
        if (host.getLinearErrorReload() == null) return;
        host.getLinearErrorReload().setVisibility(View.VISIBLE);
        // Set on each error, replacing the previous listener; a tap runs the whole category load
        // again.
        host.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTodayClassify();
            }
        });
    }

    private void fillPager() {
        // After the first build, a reload only notifies the adapter and the tab strip, which read
        // the replaced static list.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            host.getCustomTabLayout().notifyDataSetChanged();
            return;
        }
        // The child fragment manager is used because the pages live inside the home tab's
        // fragment.
        pagerAdapter = new FragmentPagerAdapter(host.asFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Today_Classify classify = todayClassifyList.get(position);
                // Position 0 is the fixed pick page; every other position is a category page built
                // from its name and cid.
                if (position == 0) {
                    return HomePickFragment.newInstance(classify.getName());
                }
                return HomeCategoryFragment.newInstance(classify.getName(), classify.getCid());
            }

            @Override
            public int getCount() {
                return todayClassifyList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return todayClassifyList.get(position).getName();
            }
        };
        host.getViewPager().setAdapter(pagerAdapter);
        host.getCustomTabLayout().setViewPager(host.getViewPager());
    }

    /** Fills the pop grid with the names of the pages. */
    public void fillTodayPopGrid() {
        // Reads the list as it stands at this call: before any successful category load it is
        // empty, and so is the grid.
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        host.getGridTodayDeploy().setAdapter(new ArrayAdapter<>(host.getHostActivity(), R.layout.item_today_pop_grid, names));
    }

    /** Opens the search page with the title's hot word. */
    public void toSearch() {
        Intent intent = new Intent(host.getHostActivity(), GoodsSearchProActivity.class);
        // Carries the word currently in the title, which is the default when no word was loaded.
        intent.putExtra("intent_search_data_from", hotSearchWord);
        host.getHostActivity().startActivity(intent);
    }

    public void initFloatButton() {
        host.getLinearFloatClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the float view; in this class only a later loadFloatAd shows it
                // again.
                host.getDragFloatViewBase().setVisibility(View.GONE);
            }
        });
    }

    /** Shows the float ad of app/config (a tap opens its url); without one it stays hidden. */
    public void loadFloatAd() {
        ApiClient.create(ApiClient.BASE_URL).requestAppConfig(signed("r", "app/config"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<AppConfig>>() {
                    @Override
                    public void call(ApiResponse<AppConfig> response) {
                        if (host.getDragFloatViewBase() == null) return;
                        // Only the data is checked, not the status; a missing config, ad or url
                        // leaves the float view as it was.
                        final AppConfig.Link ad = response.getData() == null ? null : response.getData().getFloat_ad();
                        if (ad == null || TextUtils.isEmpty(ad.getUrl())) {
                            return;
                        }
                        host.getDragFloatViewBase().setVisibility(View.VISIBLE);
                        // The listener uses the ad captured here, so a tap opens this response's
                        // url with whatever app handles it.
                        host.getImageFloatContent().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                host.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl())));
                            }
                        });
                    }
                }, logError("app/config"));
    }
}
