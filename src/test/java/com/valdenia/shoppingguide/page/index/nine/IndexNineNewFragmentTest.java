/*
 * Robolectric tests that open the nine-point-nine tab of IndexActivity against ApiServerRule's
 * local server and check its navigation list, tab strip, goods pages, floating counter,
 * pull-to-refresh, error reload and cleanup on destroy. Every test calls start() first: it builds
 * the activity, shows the tab, drains the main looper and picks the IndexNineNewFragment out of
 * the fragment manager. shownList() finds the goods list of the child page whose user-visible hint
 * is set, and texts() reads TextView texts from a group's children. Several checks go through
 * static members of IndexNineNewFragment, which the last test expects to be null once the activity
 * is destroyed.
 */
package com.valdenia.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.ApiServerRule;
import com.valdenia.shoppingguide.adapter.GoodsListAdapter;
import com.valdenia.shoppingguide.page.index.aindex.IndexActivity;
import com.valdenia.shoppingguide.ui.fragment.GoodsPageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {
    /**
     * Expected labels, in this order, of both the navigation list and the tab strip.
     */
    private static final List<String> TABS = Arrays.asList("全部", "女装", "男装", "美食", "数码", "居家");

    @Rule
    public ApiServerRule api = new ApiServerRule();
    /**
     * Set by start(). It stays null if no IndexNineNewFragment is among the activity's fragments,
     * and every later use then throws NullPointerException.
     */
    private IndexNineNewFragment nine;

    /**
     * Kept so that the destroy test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<IndexActivity> controller;

    private void start() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        activity.showTab(IndexNineNewFragment.class);
        // Runs the work that showTab queued on the main looper before the fragment list is
        // searched.
        idle();
        // If more than one fragment matches, the last one in the list wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexNineNewFragment) {
                nine = (IndexNineNewFragment) fragment;
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The goods list of the tab shown. */
    private RecyclerView shownList() {
        // The first child page with its user-visible hint set counts as the shown one. Null
        // entries are skipped, the method returns null when no page is visible, and the cast
        // throws if the visible page is not a GoodsPageFragment.
        for (Fragment page : nine.getChildFragmentManager().getFragments()) {
            if (page != null && page.getUserVisibleHint()) {
                return ((GoodsPageFragment) page).getRecyclerView();
            }
        }
        return null;
    }

    private static List<String> texts(ViewGroup group, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // With id 0, each child itself is read as a TextView. Otherwise the view with that id
            // inside each child is read, and children without it are skipped, so the list can be
            // shorter than the child count.
            View view = id == 0 ? group.getChildAt(i) : group.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private ViewGroup tabStrip() {
        // The tab layout's first child is read as the row holding one view per tab, so child i of
        // that row is tab i.
        return (ViewGroup) nine.getTabLayout().getChildAt(0);
    }

    @Test
    public void showsNavigationTabsAndGoodsOfAtMostNinePointNine() {
        start();
        assertEquals(TABS, texts(nine.getNavigationRecycler(), 0));
        assertEquals(TABS, texts(tabStrip(), 0));
        assertTrue(tabStrip().getChildAt(0).isSelected());
        assertEquals(View.GONE, nine.getLoadingLayout().getVisibility());
        RecyclerView list = shownList();
        // 12 is the number of goods the test expects on the first page of the first tab.
        assertEquals(12, ((GoodsListAdapter) list.getAdapter()).getData().size());
        List<String> prices = texts(list, R.id.tv_goods_price);
        assertFalse(prices.isEmpty());
        for (String price : prices) {
            // substring(1) drops the first character, taken to be a currency sign. For example, a
            // sign followed by 9.9 parses to 9.9 and passes, while 10.0 fails with the price text
            // as the message.
            assertTrue(price, Double.parseDouble(price.substring(1)) <= 9.9);
        }
    }

    @Test
    public void navigationAndTabsSelectTheirGoodsAndTheListHasFloatCounterAndEnd() {
        start();
        // Clicking navigation item 2 must select tab 2. The shown list must then hold exactly 3
        // goods, each titled with that tab's label at the end.
        nine.getNavigationRecycler().getChildAt(2).performClick();
        idle();
        assertTrue(tabStrip().getChildAt(2).isSelected());
        List<String> titles = texts(shownList(), R.id.tv_goods_title);
        assertEquals(3, titles.size());
        for (String title : titles) {
            assertTrue(title, title.endsWith("男装"));
        }
        tabStrip().getChildAt(3).performClick();
        idle();
        // Clicking a tab in the strip must move the view pager to that tab's index.
        assertEquals(3, nine.getViewPager().getCurrentItem());
        assertEquals(Arrays.asList("热卖零食 美食", "夏季新款茶叶 美食"), texts(shownList(), R.id.tv_goods_title));
        tabStrip().getChildAt(0).performClick();
        idle();
        RecyclerView list = shownList();
        // Scrolling far past the end passes the whole first page, so the floating counter must
        // read 12/12 and the load-end footer must appear once.
        list.scrollBy(0, 10000);
        idle();
        assertEquals(View.VISIBLE, IndexNineNewFragment.getFloatButtonLayout().getVisibility());
        assertEquals("12/12", IndexNineNewFragment.getFloatNumCurrentText().getText() + "/" + IndexNineNewFragment.getFloatNumTotalText().getText());
        assertEquals(Arrays.asList("— 已全部加载 —"), texts(list, R.id.tv_load_end_normal));
        // The to-top button must hide the floating layout and bring the list back to position 0.
        IndexNineNewFragment.getFloatToTopLayout().performClick();
        idle();
        assertEquals(View.GONE, IndexNineNewFragment.getFloatButtonLayout().getVisibility());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    private static void pull() {
        // Sends down, move and up 20 ms apart to the static swipeLayout at x 100, with y going
        // from 50 to 150: a 100-pixel downward drag.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            IndexNineNewFragment.swipeLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, i == 0 ? 50 : 150, 0));
        }
        idle();
    }

    @Test
    public void pullRefreshesOnlyWithTheAppBarFullyOpen() {
        start();
        RecyclerView list = shownList();
        GoodsListAdapter goods = (GoodsListAdapter) list.getAdapter();
        // One item is removed so the outcome of a pull is visible: a refused pull leaves 11 items
        // and a refresh reloads the page back to 12.
        goods.getData().remove(11);
        list.scrollToPosition(11);
        // Collapsing the app bar without animation must make the static verticalOffset negative,
        // and that must block the pull even though a drag arrives.
        IndexNineNewFragment.appBarLayout.setExpanded(false, false);
        idle();
        assertTrue(IndexNineNewFragment.verticalOffset < 0);
        pull();
        assertEquals(11, goods.getData().size());
        list.scrollToPosition(0);
        // With the app bar fully open and the list back at its top, the same pull must reload.
        IndexNineNewFragment.appBarLayout.setExpanded(true, false);
        idle();
        pull();
        assertEquals(12, goods.getData().size());
        // The refresh must already have ended once the looper is idle.
        assertFalse(IndexNineNewFragment.swipeLayout.isRefreshing());
    }

    @Test
    public void serverDownShowsTheErrorLayoutAndReloadBringsThePageBack() throws Exception {
        // Stopping the server before start() makes the first load fail, so the error layout must
        // show instead of the loading one.
        api.server.stop();
        start();
        assertEquals(View.VISIBLE, nine.getErrorReloadLayout().getVisibility());
        assertEquals(View.GONE, nine.getLoadingLayout().getVisibility());
        // The server is restarted and the string its start() returns is stored as guide.api.url,
        // the property the reload is expected to read.
        System.setProperty("guide.api.url", api.server.start());
        nine.getErrorReloadButton().performClick();
        idle();
        assertEquals(View.GONE, nine.getErrorReloadLayout().getVisibility());
        assertEquals(TABS, texts(tabStrip(), 0));
        assertEquals(12, ((GoodsListAdapter) shownList().getAdapter()).getData().size());
    }

    @Test
    public void closingTheTabLetsGoOfItsViews() {
        start();
        // Destroying the activity must clear the static swipeLayout and floating button layout.
        controller.pause().stop().destroy();
        assertNull(IndexNineNewFragment.swipeLayout);
        assertNull(IndexNineNewFragment.getFloatButtonLayout());
    }
}
