/*
 * Drives the category tab of the index screen in Robolectric against the local API server from
 * ApiServerRule. It checks the column of level-one tabs, the vertically paged level-two lists, the
 * search bar, the error layout and network answers that arrive late. Each test calls start()
 * first, which builds and sets up an IndexActivity and shows the category tab. The helpers then
 * read views out of the live fragments through find(), tabs() and page(). Every action that posts
 * work is followed by idling the main looper, so its results are on screen before the asserts.
 * Some tests edit the server's JSON store or stop the server before start(), so the first load
 * sees the change.
 */
package com.valdenia.shoppingguide.page.index.category1;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valdenia.shoppingguide.ApiServerRule;
import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valdenia.shoppingguide.page.index.aindex.IndexActivity;
import com.valdenia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.valdenia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.valdenia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.valdenia.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.valdenia.shoppingguide.page.search.GoodsSearchProActivity;
import com.valdenia.shoppingguide.page.search.SearchResultActivity;
import com.valdenia.shoppingguide.util.common.LoginUtil;

import rx.android.plugins.RxAndroidPlugins;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();
    private IndexActivity activity;

    /**
     * Replaces the activity field, so a second call leaves the earlier activity alive but out of
     * reach of the helpers.
     */
    private void start() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        showEachTab(IndexCategoryPro1Fg.class);
    }

    /**
     * Idles after each tab, so every fragment is created and its first posted work has run before
     * the next tab is shown.
     */
    private void showEachTab(Class<?>... tabs) {
        for (Class<?> tab : tabs) {
            activity.showTab((Class<? extends Fragment>) tab);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** A view of the category tab (other tabs use the same ids). */
    private View find(int id) {
        // Returns a view from the first IndexCategoryPro1Fg found, or null when no such fragment
        // is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexCategoryPro1Fg) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private ViewGroup tabs() {
        // The tab layout's first child is the strip holding one child per tab; tapTab and
        // checkedTab index into it.
        return (ViewGroup) ((ViewGroup) find(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    private void tapTab(int position) {
        tabs().getChildAt(position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The items the shown page lists: "#title", "[banner]" or a sub-category's name. */
    private List<String> page() {
        // Only the CategoryLevel2Fg whose user-visible hint is set counts, so pages kept off
        // screen are ignored, and only laid-out children are read.
        List<String> items = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryLevel2Fg && f.getUserVisibleHint()) {
                RecyclerView list = (RecyclerView) f.getView();
                for (int i = 0; i < list.getChildCount(); i++) {
                    View item = list.getChildAt(i);
                    // A plain ImageView is taken as the banner and a bare TextView as the title;
                    // any other row is a sub-category read from its tv_category_name.
                    items.add(item instanceof ImageView ? "[banner]" : item instanceof TextView ? "#" + ((TextView) item).getText()
                            : ((TextView) item.findViewById(R.id.tv_category_name)).getText().toString());
                }
            }
        }
        return items;
    }

    private int checkedTab() {
        // Keeps the last checked index, so -1 means no tab is checked; with one checked tab the
        // result is its position.
        int checked = -1;
        for (int i = 0; i < tabs().getChildCount(); i++) {
            if (((Checkable) tabs().getChildAt(i)).isChecked()) checked = i;
        }
        return checked;
    }

    /** Drags a finger over the category pages from one height (a fraction of them) to another. */
    private void drag(float from, float to) {
        View pages = find(R.id.vertical_viewpager_category_level1);
        // The pages' position in the window offsets the touch coordinates, since the events go in
        // through the decor view.
        int[] at = new int[2];
        pages.getLocationInWindow(at);
        float x = at[0] + pages.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        // Twelve events are sent: a down at i=0, moves for i from 1 to 10, and an up at i=11 that
        // repeats the end point, each 20 ms after the last. y moves linearly in tenths, so
        // drag(0.8f, 0.1f) on a 1000 px tall view starts at 800, is at 450 by i=5 and ends at 100.
        for (int i = 0; i <= 11; i++) {
            float y = at[1] + pages.getHeight() * (from + (to - from) * Math.min(i, 10) / 10f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, action, x, y, 0));
        }
        // The pages settle over the frames (which would draw them and so scroll them).
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            pages.computeScroll();
        }
    }

    private boolean errorShown() {
        return find(R.id.linear_error_reload).getVisibility() == View.VISIBLE;
    }

    /**
     * Each tab's label is read from its first child; the first tab must be checked, and its page
     * must start with the title row and the banner.
     */
    @Test
    public void showsTheCategoriesInAColumnAndTheFirstPage() {
        start();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs().getChildCount(); i++) {
            titles.add(((TextView) ((ViewGroup) tabs().getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(Arrays.asList("女装", "男装", "美食", "数码", "居家"), titles);
        assertEquals(0, checkedTab());
        assertEquals(Arrays.asList("#女装", "[banner]", "连衣裙", "T恤", "半身裙", "衬衫"), page());
    }

    @Test
    public void aTabShowsItsPageAndPagingSelectsItsTab() {
        start();
        // An upward drag from 80% to 10% of the height pages on to the next category, which must
        // check tab 1; tapping tab 3 then moves the pages there.
        drag(0.8f, 0.1f);
        assertEquals(1, checkedTab());
        assertEquals("#男装", page().get(0));
        tapTab(3);
        assertEquals(3, checkedTab());
        assertEquals("#数码", page().get(0));
    }

    @Test
    public void aSubCategoryOpensTheResultsForItsKeyword() {
        start();
        tapTab(1);
        // Clicking child 3 of the visible level-two page must start SearchResultActivity with 卫衣
        // as the keyword extra.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryLevel2Fg && f.getUserVisibleHint()) {
                ((ViewGroup) f.getView()).getChildAt(3).performClick();
            }
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("卫衣", intent.getStringExtra("keyword"));
    }

    /**
     * Each call builds a fresh activity through start(), checks the keyword shown in the bar, taps
     * the bar and returns the hot word passed to GoodsSearchProActivity.
     */
    private Goods_Search_Hot_New searchFromBar(String shown) {
        start();
        assertEquals(shown, ((TextView) find(R.id.tv_search_keyword)).getText().toString());
        find(R.id.linear_title_search_bac).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        return (Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from");
    }

    @Test
    public void theSearchBarShowsTheLastAssignedHotWordAndOpensTheSearch() {
        // The server's hot words mark 耳机 and then 收纳 with assign 1.
        assertEquals("收纳", searchFromBar("收纳").getName());
        // With every hot word's assign set to 0 none is marked, and the bar then shows 搜索, whose
        // word carries assign 1.
        for (JsonElement hot : api.server.store().getAsJsonArray("hot")) {
            hot.getAsJsonObject().addProperty("assign", 0);
        }
        Goods_Search_Hot_New word = searchFromBar("搜索");
        assertEquals("搜索", word.getName());
        assertEquals(1, word.getAssign());
    }

    @Test
    public void theServerDownShowsTheErrorAndReloadOrAPullLoadsAgain() throws Exception {
        // The server is stopped before start(), so the first load fails, the error layout shows
        // and the tab strip stays empty.
        api.server.stop();
        start();
        assertTrue(errorShown());
        assertEquals(0, tabs().getChildCount());
        // start() returns the restarted server's URL, which goes into the guide.api.url property
        // before the reload.
        System.setProperty("guide.api.url", api.server.start());
        find(R.id.btn_error_reload).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(!errorShown());
        assertEquals(5, tabs().getChildCount());
        assertEquals("#女装", page().get(0));
        // Dragging down from 20% to 80% is a pull that loads again; the error stays hidden while
        // the server is up and shows once it is stopped.
        drag(0.2f, 0.8f);
        assertTrue(!errorShown());
        api.server.stop();
        drag(0.2f, 0.8f);
        assertTrue(errorShown());
    }

    @Test
    public void aPageListsItsTitleAndBannerOnlyWhenTheCategoryHasThem() throws Exception {
        // An empty banner for category 2 drops its banner row, and an empty name for category 4
        // drops its title row, leaving only sub-categories.
        JsonObject data = api.server.store();
        data.getAsJsonArray("categories").get(2).getAsJsonObject().addProperty("banner", "");
        data.getAsJsonArray("categories").get(4).getAsJsonObject().addProperty("name", "");
        start();
        tapTab(2);
        assertEquals(Arrays.asList("#美食", "零食", "坚果", "茶叶", "饼干"), page());
        tapTab(4);
        assertEquals(Arrays.asList("收纳", "毛巾", "拖鞋", "杯子"), page());
    }

    @Test
    public void aSecondScreenKeepsItsOwnTabsAndPages() {
        start();
        // Two activities are built; pointing the helpers back at the first checks that its tabs
        // and pages still work after the second was set up.
        IndexActivity first = activity;
        start();
        activity = first;
        tapTab(2);
        assertEquals(5, tabs().getChildCount());
        assertEquals("#美食", page().get(0));
    }

    @Test
    public void answersThatComeAfterTheScreenClosedShowNothing() {
        // The answers wait, and come through the main looper, as on a device.
        TestScheduler io = new TestScheduler();
        // Every IO-scheduled call now waits on the TestScheduler and runs only when
        // triggerActions() is called.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        RxAndroidPlugins.getInstance().reset();
        // The login makes the favourites tab request its goods instead of showing its
        // not-logged-in layout.
        LoginUtil.login(RuntimeEnvironment.getApplication(), "u1");
        // Round 0 closes the screen before any answer arrives. Round 1 lets the first answers
        // through, so the follow-up requests they cause are pending when the screen closes.
        for (int round = 0; round < 2; round++) {
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
            activity = controller.get();
            showEachTab(IndexCategoryPro1Fg.class, IndexNineNewFragment.class, IndexDdqNewFragment.class,
                    IndexCollectFragment.class, IndexPersonalFragment.class);
            if (round == 1) {
                // The first answers fill the tabs, whose goods lists then ask in turn.
                io.triggerActions();
                shadowOf(getMainLooper()).idle();
            }
            // The answers queued so far are delivered only after destroy, so each round sends late
            // results toward destroyed views.
            controller.pause().stop().destroy();
            io.triggerActions();
            shadowOf(getMainLooper()).idle();
        }
        // Any log message containing "Exception" fails the test, with that message as the reason.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("Exception"));
        }
    }
}
