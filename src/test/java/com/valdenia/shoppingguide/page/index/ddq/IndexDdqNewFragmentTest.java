/*
 * Checks the timed-round tab of the index screen: its indicator of rounds, the ViewPager with one
 * goods page per round, the floating counter, the error layout, and the release of static views on
 * close. openTab() builds an IndexActivity, shows IndexDdqNewFragment, idles and keeps that
 * fragment's root view; the helpers then read the indicator and the pager from it. The expected
 * selection is computed from the device clock against ROUNDS, so it follows the time at which the
 * test runs.
 */
package com.valdenia.shoppingguide.page.index.ddq;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.ApiServerRule;
import com.valdenia.shoppingguide.adapter.GoodsListAdapter;
import com.valdenia.shoppingguide.model.NormGoodsBean;
import com.valdenia.shoppingguide.page.index.aindex.IndexActivity;
import com.valdenia.shoppingguide.ui.fragment.GoodsPageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalTime;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {
    /**
     * Round start times in order; index i matches indicator position i and pager page i.
     */
    private static final String[] ROUNDS = {"00:00", "08:00", "10:00", "13:00", "15:00", "20:00", "22:00"};

    @Rule
    public ApiServerRule api = new ApiServerRule();

    private View root;
    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<IndexActivity> controller;

    private void openTab() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        activity.showTab(IndexDdqNewFragment.class);
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexDdqNewFragment) {
                root = fragment.getView();
            }
        }
    }

    private TextView roundTab(int position) {
        RecyclerView indicator = (RecyclerView) root.findViewById(R.id.recycler_indicator);
        // Scrolling first makes the holder exist, since findViewHolderForAdapterPosition finds
        // only laid-out positions.
        indicator.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return (TextView) indicator.findViewHolderForAdapterPosition(position).itemView;
    }

    private ViewPager pager() {
        return (ViewPager) root.findViewById(R.id.viewpager);
    }

    /** The goods list of the page shown, checked to hold the goods of this round. */
    private RecyclerView shownGoods(String round) {
        ViewPager pager = pager();
        // instantiateItem on the current position yields the page fragment shown there, which
        // gives access to its goods list.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView list = ((GoodsPageFragment) page).getRecyclerView();
        List<NormGoodsBean> goods = ((GoodsListAdapter) list.getAdapter()).getData();
        // Fails on an empty page, then requires every item's round to match and the first row's
        // title to equal the first item's title.
        assertFalse(goods.isEmpty());
        for (NormGoodsBean item : goods) {
            assertEquals(round, item.getRound());
        }
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tv_goods_title);
        assertEquals(goods.get(0).getTitle(), title.getText().toString());
        return list;
    }

    @Test
    public void showsTheRoundsWithTheLastStartedSelectedAndItsGoods() {
        openTab();
        LocalTime now = LocalTime.now();
        int selected = 0;
        for (int i = 0; i < ROUNDS.length; i++) {
            // A round has started when its time is not after now, and selected ends at the last
            // started index. For example, at 11:30 rounds 0 to 2 have started and selected is 2;
            // 00:00 is never after now, so index 0 always counts as started.
            boolean started = !LocalTime.parse(ROUNDS[i]).isAfter(now);
            selected = started ? i : selected;
            assertEquals(ROUNDS[i] + "\n" + (started ? "已开抢" : "即将开抢"), roundTab(i).getText().toString());
        }
        assertTrue(roundTab(selected).isSelected());
        assertEquals(selected, pager().getCurrentItem());
        shownGoods(ROUNDS[selected]);
    }

    @Test
    public void aTappedRoundShowsItsGoodsAndPagingSelectsItsRound() {
        openTab();
        roundTab(4).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(roundTab(4).isSelected());
        shownGoods("15:00");

        // Moving the pager to page 1 must move the selection from round 4 to round 1.
        pager().setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertTrue(roundTab(1).isSelected());
        assertFalse(roundTab(4).isSelected());
        shownGoods("08:00");
    }

    @Test
    public void theFloatCounterAndToTopWorkOnARoundsList() {
        openTab();
        roundTab(4).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = shownGoods("15:00");
        // Scrolling 5000 px down must show the float button with 7 as both the current and the
        // total count.
        list.scrollBy(0, 5000);
        shadowOf(getMainLooper()).idle();
        View floatBtn = root.findViewById(R.id.relative_float_btn);
        assertEquals(View.VISIBLE, floatBtn.getVisibility());
        assertEquals("7", ((TextView) root.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("7", ((TextView) root.findViewById(R.id.tv_float_btn_num_total)).getText().toString());

        // The to-top control must scroll back to position 0 and hide the float button.
        root.findViewById(R.id.linear_float_btn_to_top).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, floatBtn.getVisibility());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void theServerDownShowsTheErrorLayoutAndReloadBringsTheRoundsBack() throws Exception {
        api.server.stop();
        openTab();
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_error_reload).getVisibility());

        // The restarted server's URL goes into guide.api.url before the reload. Afterwards neither
        // the error layout nor the loading layout shows, and the last round tab reads 22:00.
        System.setProperty("guide.api.url", api.server.start());
        root.findViewById(R.id.btn_error_reload).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, root.findViewById(R.id.linear_error_reload).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        assertEquals("22:00", roundTab(6).getText().toString().substring(0, 5));
    }

    @Test
    public void closingTheTabLetsGoOfItsViews() {
        openTab();
        // After destroy, the fragment's static float button and appBarLayout must both be null.
        controller.pause().stop().destroy();
        assertNull(IndexDdqNewFragment.getRelativeFloatBtn());
        assertNull(IndexDdqNewFragment.appBarLayout);
    }
}
