/*
 * Covers the home tab of the index screen: the hot-word title, the strip of category tabs, the
 * pick page and the category pages, and the pop-up grid of tabs. It also covers back-key handling,
 * the search and footprint screens, pushed categories, the float ad and the error layout. start()
 * builds an IndexActivity with an optional intent, shows IndexHomeFragment, idles, and takes the
 * first fragment of the manager as home. Pages are reached through shownPage(), and some views
 * through IndexHomeFragment's static members.
 */
package com.valdenia.shoppingguide.page.index.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.ApiServerRule;
import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valdenia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.valdenia.shoppingguide.page.index.aindex.IndexActivity;
import com.valdenia.shoppingguide.page.search.GoodsSearchProActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeFragmentTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();
    private IndexActivity activity;
    private IndexHomeFragment home;

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        activity.showTab(IndexHomeFragment.class);
        idle();
        // Relies on the home fragment being the first in the activity's fragment list.
        home = (IndexHomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static void idle() {
        // This also advances the clock by one second, so delayed posts due within that second run
        // too.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Fragment shownPage() {
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // Null entries are skipped; the page whose user-visible hint is set is the one shown.
            if (page != null && page.getUserVisibleHint()) {
                return page;
            }
        }
        return null;
    }

    private static List<String> texts(ViewGroup group, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // An id of 0 reads each child as the TextView itself; otherwise the child's view with
            // that id is read, and children without it are skipped.
            TextView text = (TextView) (id == 0 ? child : child.findViewById(id));
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private ViewGroup tabStrip() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
    }

    private View pop() {
        return activity.findViewById(R.id.layout_today_pop);
    }

    @Test
    public void homeShowsHotWordTabsAndPickGoods() {
        start(null);
        assertEquals("收纳", home.tvTitleSearchDesc.getText().toString());
        // The strip holds 精选 first and then the five categories, so a category's tab index is one
        // more than its place in the category list.
        assertEquals(Arrays.asList("精选", "女装", "男装", "美食", "数码", "居家"), texts(tabStrip(), 0));
        // The pick page must show 21 goods on its first load.
        RecyclerView list = ((HomePickFragment) shownPage()).recyclerNewsArrival;
        assertEquals("爆款T恤 女装", texts(list, R.id.tv_goods_title).get(0));
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void arrowOpensGridOfTabsAndBackClosesItOrLeaves() {
        start(null);
        // The arrow opens the pop grid with the same six tabs; picking item 3 moves the pager to
        // page 3 and closes the pop.
        home.linearTodayDeploy.performClick();
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        assertTrue(pop().isShown());
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("美食", grid.getAdapter().getItem(3));
        grid.performItemClick(null, 3, 3);
        idle();
        assertEquals(3, IndexHomeFragment.viewPager.getCurrentItem());
        assertFalse(pop().isShown());
        home.linearTodayDeploy.performClick();
        activity.findViewById(R.id.view_pop_close).performClick();
        idle();
        assertFalse(pop().isShown());
        home.linearTodayDeploy.performClick();
        // Back while the pop is open closes it and returns true without finishing the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        assertFalse(pop().isShown());
        assertFalse(activity.isFinishing());
        // handleBackKey returns true for a non-back key even with a null event; the next back,
        // with no pop open, finishes the activity.
        assertTrue(IndexHomeFragment.handleBackKey(KeyEvent.KEYCODE_MENU, null));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryPageSortsRefreshesPagesAndCountsItsPosition() {
        start(null);
        tabStrip().getChildAt(4).performClick();
        idle();
        HomeCategoryFragment page = (HomeCategoryFragment) shownPage();
        assertEquals("数码", page.getArguments().getString("category_name"));
        for (String title : texts(page.recyclerGoodsList, R.id.tv_goods_title)) {
            assertTrue(title, title.endsWith("数码"));
        }
        // Order option 2 lists prices rising, starting ¥5.9, ¥8.8, ¥9.9, ¥19.9.
        page.orderView.getChildAt(2).performClick();
        idle();
        assertEquals(Arrays.asList("¥5.9", "¥8.8", "¥9.9", "¥19.9"), texts(page.recyclerGoodsList, R.id.tv_goods_price).subList(0, 4));
        // Refreshing is off again before any idle, and the price order survives the refresh.
        page.mSwipeToLoadLayout.setRefreshing(true);
        assertFalse(page.mSwipeToLoadLayout.isRefreshing());
        assertEquals("¥5.9", texts(page.recyclerGoodsList, R.id.tv_goods_price).get(0));
        // At position 8 the float button shows 8/8; its to-top click returns the list to position
        // 0 and hides the button.
        page.recyclerGoodsList.scrollToPosition(8);
        idle();
        assertEquals(View.VISIBLE, IndexHomeFragment.getRelativeFloatBtn().getVisibility());
        assertEquals("8/8", IndexHomeFragment.getTvFloatBtnNumCurrent().getText() + "/" + IndexHomeFragment.getTvFloatBtnNumTotal().getText());
        IndexHomeFragment.getLinearFloatToTop().performClick();
        idle();
        assertEquals(0, page.getGridLayoutManager().findFirstVisibleItemPosition());
        assertEquals(View.GONE, IndexHomeFragment.getRelativeFloatBtn().getVisibility());
        // The pick page: a pull reloads it with the tabs, and the list pages at its end.
        home.linear_tab_pick.performClick();
        idle();
        HomePickFragment pick = (HomePickFragment) shownPage();
        // A pull on the pick page ends refreshing after idling and reloads the six tabs and the 21
        // goods.
        pick.mSwipeToLoadLayout.setRefreshing(true);
        idle();
        assertFalse(pick.mSwipeToLoadLayout.isRefreshing());
        assertEquals(6, tabStrip().getChildCount());
        assertEquals(21, pick.recyclerNewsArrival.getAdapter().getItemCount());
        // Scrolling to the last item, 20, loads the next page, bringing the count to 39, which is
        // 18 more.
        pick.recyclerNewsArrival.scrollToPosition(20);
        idle();
        assertEquals(39, pick.recyclerNewsArrival.getAdapter().getItemCount());
    }

    @Test
    public void titleOpensSearchAndFootprintListsOpenedGoodsNewestFirst() {
        start(null);
        // The search intent carries the hot word shown in the title as its Goods_Search_Hot_New
        // extra.
        home.linearTitleSearchBac.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("收纳", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
        home.linearTitleFoot.performClick();
        Intent foot = shadowOf(activity).getNextStartedActivity();
        // Each footprint check builds a new BrowseGoodsActivity from the same intent, so it lists
        // what was opened up to that moment.
        RecyclerView footprint = (RecyclerView) Robolectric.buildActivity(BrowseGoodsActivity.class, foot).setup().get().findViewById(R.id.recycler_browse_goods);
        idle();
        assertEquals(Arrays.asList("暂无浏览足迹"), texts(footprint, R.id.tv_empty_reminder));
        RecyclerView list = ((HomePickFragment) shownPage()).recyclerNewsArrival;
        // Opening a goods row starts an ACTION_VIEW intent. After rows 0 and then 1 are opened,
        // the footprint lists them newest first, row 1's title before row 0's.
        list.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        list.getChildAt(1).performClick();
        footprint = (RecyclerView) Robolectric.buildActivity(BrowseGoodsActivity.class, foot).setup().get().findViewById(R.id.recycler_browse_goods);
        idle();
        assertEquals(Arrays.asList("热卖半身裙 女装", "爆款T恤 女装"), texts(footprint, R.id.tv_goods_title));
    }

    @Test
    public void pushedCategoryShowsItsPageOnceTabsLoadAndAnUnknownOnePageZero() {
        // push_cid 99 matches no category, so the pager stays on page 0 and pushJumpPending is
        // cleared; push_cid 3 opens page 3, 美食.
        start(new Intent().putExtra("push_cid", "99"));
        assertEquals(0, IndexHomeFragment.viewPager.getCurrentItem());
        assertFalse(IndexActivity.pushJumpPending);
        start(new Intent().putExtra("push_cid", "3"));
        assertEquals(3, IndexHomeFragment.viewPager.getCurrentItem());
        assertEquals("美食", ((HomeCategoryFragment) shownPage()).getArguments().getString("category_name"));
    }

    @Test
    public void floatAdShowsOpensAndClosesAndStaysHiddenWithoutAd() throws Exception {
        start(null);
        // The float ad shows after the load, its image opens the configured link, and its close
        // control hides it.
        assertEquals(View.VISIBLE, home.dragFloatViewBase.getVisibility());
        home.imageFloatContent.performClick();
        assertEquals("https://shop.guide.example/activity", shadowOf(activity).getNextStartedActivity().getDataString());
        home.linearFloatClose.performClick();
        assertEquals(View.GONE, home.dragFloatViewBase.getVisibility());
        // With float_ad removed from the server's config, the float view stays gone on the next
        // start.
        api.server.store().getAsJsonObject("config").remove("float_ad");
        start(null);
        assertEquals(View.GONE, home.dragFloatViewBase.getVisibility());
    }

    @Test
    public void serverDownShowsErrorLayoutAndReloadBringsTheTabs() throws Exception {
        // With the server down the error layout shows; after a restart and reload it hides and the
        // six tabs load.
        api.server.stop();
        start(null);
        assertEquals(View.VISIBLE, home.linearErrorReload.getVisibility());
        System.setProperty("guide.api.url", api.server.start());
        home.btnErrorReload.performClick();
        idle();
        assertEquals(View.GONE, home.linearErrorReload.getVisibility());
        assertEquals(6, tabStrip().getChildCount());
    }
}
