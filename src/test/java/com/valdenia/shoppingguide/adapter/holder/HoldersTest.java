/*
 * Robolectric tests of the list row holders, each built from its real layout inflated against one
 * set-up Activity. The footer tests call setStatus with codes in sequence on a single holder, so
 * each check shows which panel a code turns on and which earlier panel it turns off. The theme
 * type is global state in GuideConfig, so the After method puts it back to 0 for the next test.
 */
package com.valdenia.shoppingguide.adapter.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.config.guide.GuideConfig;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HoldersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private View inflate(int layout) {
        // Inflated with no parent, so the root starts without layout params; any height the tests
        // read comes from what the holder sets.
        return LayoutInflater.from(activity).inflate(layout, null);
    }

    @After
    public void resetTheme() {
        GuideConfig.setThemeType(0);
    }

    @Test
    public void footerShowsOnePanelForEachGroupOfCodes() {
        FooterViewHolder holder = new FooterViewHolder(inflate(R.layout.layout_recycler_footer), activity);
        // Code 1 shows the loading panel with the load-more prompt.
        holder.setStatus(1, null);
        assertEquals(View.VISIBLE, holder.linear_foot_view_loading.getVisibility());
        assertEquals("上拉加载更多..", holder.tv_load_prompt.getText().toString());
        // Code 5 hides the loading panel but keeps its space (INVISIBLE).
        holder.setStatus(5, null);
        assertEquals(View.INVISIBLE, holder.linear_foot_view_loading.getVisibility());
        // Code 4 shows the error panel and removes the loading panel entirely (GONE).
        holder.setStatus(4, null);
        assertEquals(View.VISIBLE, holder.linear_foot_view_error.getVisibility());
        assertEquals(View.GONE, holder.linear_foot_view_loading.getVisibility());
        // Code 2 shows the normal end panel, and the earlier error panel is now gone.
        holder.setStatus(2, null);
        assertEquals(View.VISIBLE, holder.linear_foot_view_end_normal.getVisibility());
        assertEquals(View.GONE, holder.linear_foot_view_error.getVisibility());
        assertEquals("— 已全部加载 —", holder.tv_load_end_normal.getText().toString());
        // Code 10 switches to a different end panel and hides the normal one.
        holder.setStatus(10, null);
        assertEquals(View.VISIBLE, holder.linear_foot_view_end_every_rush.getVisibility());
        assertEquals(View.GONE, holder.linear_foot_view_end_normal.getVisibility());
        // An unknown code leaves the footer as it was.
        holder.setStatus(99, null);
        assertEquals(View.VISIBLE, holder.linear_foot_view_end_every_rush.getVisibility());
    }

    @Test
    public void codesSevenAndEightFollowTheThemeType() {
        FooterViewHolder holder = new FooterViewHolder(inflate(R.layout.layout_recycler_footer), activity);
        // Under the default theme 0, code 7 uses the normal end panel with its own text, which
        // begins with a carriage return, a newline and a tab.
        holder.setStatus(7, null);
        assertEquals(View.VISIBLE, holder.linear_foot_view_end_normal.getVisibility());
        assertEquals("\r\n\t都是小编精心挑选的必抢好货哦~", holder.tv_load_end_normal.getText().toString());
        for (int theme : new int[]{1, 2}) {
            GuideConfig.setThemeType(theme);
            // Code 2 first brings up the normal panel, so the next check shows that code 8 hides
            // it.
            holder.setStatus(2, null);
            holder.setStatus(8, null);
            // Themes 1 and 2 both show the same panel for code 8.
            assertEquals(View.VISIBLE, holder.linear_foot_view_end_every_rush_new_year.getVisibility());
            assertEquals(View.GONE, holder.linear_foot_view_end_normal.getVisibility());
        }
    }

    @Test
    public void emptyRowFillsTheListOnlyWhenTheListIsEmpty() {
        EmptyNormalVH holder = new EmptyNormalVH(inflate(R.layout.layout_empty_normal), activity);
        // An empty list shows the empty panel and sets the row height to -1 (MATCH_PARENT), so the
        // row fills the list.
        holder.updateEmptyView(Collections.emptyList(), "暂无");
        assertEquals(View.VISIBLE, holder.relative_empty_base.getVisibility());
        assertEquals(-1, holder.itemView.getLayoutParams().height);
        assertEquals("暂无", holder.tv_empty_reminder.getText().toString());
        // A non-empty list hides the panel and collapses the row to height 0.
        holder.updateEmptyView(Arrays.asList("a"), "暂无");
        assertEquals(View.GONE, holder.relative_empty_base.getVisibility());
        assertEquals(0, holder.itemView.getLayoutParams().height);
    }

    @Test
    public void emptyHolderBindsTheItemViewItIsGiven() {
        View item = inflate(R.layout.layout_empty_normal);
        EmptyViewHolder holder = new EmptyViewHolder(item) {
        };
        // Compares against the view found in the given item, which shows that the holder looks up
        // its fields in that view.
        assertEquals(item.findViewById(R.id.relative_empty_base), holder.relative_empty_base);
    }

    @Test
    public void fixFooterStartsWithNoHeight() {
        // The height is 0 right after construction, before any status is set.
        FixFooterViewHolder holder = new FixFooterViewHolder(inflate(R.layout.layout_recycler_footer_fix), activity);
        assertEquals(0, holder.itemView.getLayoutParams().height);
    }
}
