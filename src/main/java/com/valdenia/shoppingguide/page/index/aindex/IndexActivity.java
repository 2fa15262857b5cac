/*
 * Hosts six tab fragments in a pager that is kept in step with a bottom bar of text tabs built in
 * code. Swiping or tapping a tab changes the page, and every page change recolours the bar through
 * refreshViews. Creation also fetches app/config in the background to set GuideConfig's theme
 * type. A push_cid extra is stored in CategoryCache, raises pushJumpPending and switches to the
 * home tab. Key presses go first to the current tab's static handler, and a back press that none
 * of them handles finishes the activity.
 */
package com.valdenia.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.cache.push.CategoryCache;
import com.valdenia.shoppingguide.config.guide.GuideConfig;
import com.valdenia.shoppingguide.model.AppConfig;
import com.valdenia.shoppingguide.net.ApiClient;
import com.valdenia.shoppingguide.net.ApiResponse;
import com.valdenia.shoppingguide.net.RequestSigner;
import com.valdenia.shoppingguide.page.index.home.IndexHomeFragment;
import com.valdenia.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.valdenia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.valdenia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.valdenia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.valdenia.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.valdenia.shoppingguide.ui.widget.HackyViewPager;
import com.valdenia.shoppingguide.util.common.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The launcher: the index tabs in a pager under a bottom tab bar.
 */
public class IndexActivity extends FragmentActivity {
    /** Set by a start intent with a pushed category; cleared once the home tab has jumped to it. */
    public static boolean pushJumpPending = false;

    /**
     * These are parallel lists filled only by addTab, so index i is the same page in both. The bar
     * gets its children in the same order, so a bar child's index equals a page index.
     */
    private final List<Fragment> tabs = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private HackyViewPager viewPager;
    private LinearLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager_index);
        tabBar = (LinearLayout) findViewById(R.id.linear_index_tab_bar);
        // The tabs, in the order of the bottom bar.
        addTab(IndexHomeFragment.newInstance("首页"), "首页");
        addTab(IndexCategoryPro1Fg.newInstance(), "分类");
        addTab(IndexNineNewFragment.newInstance("9块9"), "9块9");
        addTab(IndexDdqNewFragment.newInstance("ddq"), "咚咚抢");
        addTab(IndexCollectFragment.newInstance("收藏"), "收藏");
        addTab(IndexPersonalFragment.newInstance("我的"), "我的");
        // A limit equal to the tab count keeps all six pages created around the current one, so no
        // tab's fragment is dropped when the user moves away from it.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands out the held instances, so the pager shows the same fragments that showTab
                // and onKeyDown test with instanceof.
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }
        });
        // This fires on swipes as well as on tab taps, so the bar colours follow both.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshViews();
            }
        });
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false switches pages without the smooth scroll animation.
                    viewPager.setCurrentItem(position, false);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the bar's width.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // This runs after the loop because it recolours the bar's children; at this point it marks
        // the first page's tab.
        refreshViews();
        refreshData();
        // A pushed category: the home tab jumps to it once its tabs have loaded (HomeCache), or
        // now when its view of this start is already there.
        String pushCid = getIntent().getStringExtra("push_cid");
        if (pushCid != null) {
            CategoryCache.setCid(pushCid);
            pushJumpPending = true;
            // showTab changes the current item, so the getView check below reads the home fragment
            // whenever one is among the tabs.
            showTab(IndexHomeFragment.class);
            if (tabs.get(viewPager.getCurrentItem()).getView() != null) {
                IndexHomeFragment.jumpToPushedCategory();
            }
        }
    }

    private void addTab(Fragment fragment, String title) {
        tabs.add(fragment);
        titles.add(title);
    }

    /** Shows the tab of this fragment class. */
    public void showTab(Class<? extends Fragment> tabClass) {
        // Scans every tab without stopping, so with several matches the last one wins and with
        // none the page stays as it is; IndexHomeFragment.class gives index 0.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabClass.isInstance(tabs.get(i))) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    /** Reloads app/config into GuideConfig. */
    public void refreshData() {
        // Only the route goes in, under key r in RequestSigner's encoding; sign receives these
        // params along with this activity.
        Map<String, Object> params = new HashMap<>();
        params.put("r", RequestSigner.encode("app/config"));
        // The request runs on an io thread and both callbacks run on the main thread, so
        // GuideConfig is written from the UI thread.
        ApiClient.create(ApiClient.BASE_URL)
                .requestAppConfig(RequestSigner.sign(params, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<AppConfig>>() {
                    @Override
                    public void call(ApiResponse<AppConfig> response) {
                        // Only status 0 with data changes the theme type; any other answer leaves
                        // GuideConfig as it was.
                        if (response.getStatus() == 0 && response.getData() != null) {
                            GuideConfig.setThemeType(response.getData().getTheme_type());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged; nothing retries until refreshData is called
                        // again.
                        AppLogger.error("IndexActivity-app/config->" + throwable);
                    }
                });
    }

    /** Redraws the bottom tab bar for the current page. */
    public void refreshViews() {
        // For example, with current page 2 the third tab is selected and gets color_price, and
        // every other tab gets color_big_title.
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView tab = (TextView) tabBar.getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextColor(getResources().getColor(i == current ? R.color.color_price : R.color.color_big_title));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current tab's key handler first; a key that it leaves finishes the activity.
        Fragment tab = tabs.isEmpty() ? null : tabs.get(viewPager.getCurrentItem());
        // With no tabs the current tab is null, so no instanceof below matches and handled stays
        // false. The 收藏 tab has no check here either, so a back press on it finishes the activity.
        boolean handled = false;
        if (tab instanceof IndexHomeFragment) handled = IndexHomeFragment.handleBackKey(keyCode, event);
        if (tab instanceof IndexCategoryPro1Fg) handled = IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
        if (tab instanceof IndexNineNewFragment) handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
        if (tab instanceof IndexDdqNewFragment) handled = IndexDdqNewFragment.isBackKey(keyCode, event);
        if (tab instanceof IndexPersonalFragment) handled = IndexPersonalFragment.isNotBackKey(keyCode, event);
        // Only the back key finishes; any other key that no handler took goes on to the default
        // handling.
        if (!handled && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // A key that a handler took returns true without reaching super.
        return handled || super.onKeyDown(keyCode, event);
    }
}
