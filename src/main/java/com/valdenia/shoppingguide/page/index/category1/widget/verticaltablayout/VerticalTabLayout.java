/*
 * The tab strip is a vertical LinearLayout and the ScrollView's only child. setTabAdapter rebuilds
 * the strip from the data source and then selects tab 0, so setTabHeight must come first for its
 * fallback to take effect. Listeners added after setTabAdapter miss that first selection.
 * setTabSelected checks only the tab at the position and unchecks the rest. It then tells each
 * listener, with a reselect when the position repeats the last one.
 */
package com.valdenia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs in a scrolling column, built from a VerticalTabDataSource. One tab is checked; a tap
 * selects its tab and tells the listeners.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * This is the fallback height. It defaults to 0, which gives zero-height tabs when neither the
     * data source nor setTabHeight sets a height.
     */
    private int tabHeight;
    /**
     * Holds the last selected position, or -1 right after a rebuild.
     */
    private int selected;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip);
    }

    /** The height of a tab whose data source gives none. */
    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setTabAdapter(VerticalTabDataSource adapter) {
        tabStrip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext(), adapter.getTabItem(i), adapter.getTabBadge(i), adapter.getTabDepth(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            int height = adapter.getTabHeight(i);
            // A source height of 0, as CategoryTabAdapter gives, falls back to tabHeight.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height > 0 ? height : tabHeight));
        }
        // Resetting to -1 makes the selection of tab 0 after a rebuild count as new rather than a
        // reselect, even if tab 0 was selected before.
        selected = -1;
        setTabSelected(0);
    }

    public void setTabSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TabView) tabStrip.getChildAt(i)).setChecked(i == position);
        }
        // For a position outside the strip, including any position when the strip is empty,
        // getChildAt returns null and listeners receive a null tab.
        CheckableTabItemView tab = (CheckableTabItemView) tabStrip.getChildAt(position);
        for (OnTabSelectedListener listener : listeners) {
            // Each listener gets the same choice: reselect when the position equals the last one,
            // select otherwise.
            if (position == selected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
        // This is recorded only after the listeners have run, so during the callbacks selected
        // still holds the previous position.
        selected = position;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabItemView tab, int position);

        void onTabReselected(CheckableTabItemView tab, int position);
    }

    /** What a tab shows. */
    public static class TabItem {
        final String title;

        public TabItem(String title) {
            this.title = title;
        }
    }

    /** A mark in the corner of a tab. */
    public static class TabBadge {
        final String text;

        public TabBadge(String text) {
            this.text = text;
        }
    }

    /** A tab: its title, indented by its depth, with its badge; checked in the selected colours. */
    static class TabView extends CheckableTabItemView {
        private final TextView title;
        private boolean checked;

        TabView(Context context, TabItem item, TabBadge badge, int depth) {
            super(context);
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setText(item.title);
            // The indent grows with depth; depth 2 gives a left padding of 24dp converted to
            // pixels.
            title.setPadding(depth * DensityUtil.dp2px(12), 0, 0, 0);
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (badge != null) {
                TextView mark = new TextView(context);
                mark.setText(badge.text);
                mark.setTextColor(getResources().getColor(R.color.color_price));
                // The mark is pinned to the top-right corner by the gravity in its layout params.
                addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            // Starts every tab in the unchecked colours.
            setChecked(false);
        }

        @Override
        public void setChecked(boolean checked) {
            // A checked tab gets the price colour on white; an unchecked one gets the title colour
            // on the category tab background.
            this.checked = checked;
            title.setTextColor(getResources().getColor(checked ? R.color.color_price : R.color.color_big_title));
            setBackgroundColor(getResources().getColor(checked ? R.color.color_white : R.color.category_tab_bac));
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
