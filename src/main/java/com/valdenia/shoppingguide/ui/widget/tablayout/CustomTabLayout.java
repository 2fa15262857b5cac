/*
 * Holds the tabs in one horizontal LinearLayout inside the scroll view. notifyDataSetChanged
 * rebuilds the tabs from the pager adapter, and updateTabs restyles them and scrolls. The pager's
 * current item is the only selection state: a tab tap just sets the page, and the page-change
 * listener does the restyling. setViewPager must come before notifyDataSetChanged, which reads the
 * pager without a null check. setTabTextSize can be called earlier because updateTabs treats a
 * missing pager as page 0 and finds no tabs.
 */
package com.valdenia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.util.common.DensityUtil;

/**
 * A strip of tabs for a ViewPager, one per page with the page title; a tab tap shows its page and
 * the strip scrolls the selected tab towards its middle, shifted by the scroll offset.
 */
public class CustomTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private ViewPager viewPager;
    /**
     * Text sizes in sp for the selected tab and the others; both are equal by default, so
     * selection changes only the colour.
     */
    private float selectedSize = 14F, normalSize = 14F;
    /**
     * Pixels added to the centred scroll position; a positive value scrolls further right.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        // A WRAP_CONTENT width lets the strip grow wider than the view, so it can scroll.
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selected, float normal) {
        selectedSize = selected;
        normalSize = normal;
        // Restyles the existing tabs at once; tabs built later also get these sizes.
        updateTabs();
    }

    public void setScrollOffset(int scrollOffset) {
        // Takes effect at the next updateTabs; it does not scroll now.
        this.scrollOffset = scrollOffset;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        // Builds tabs for the pager's current pages and styles the current one.
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Old tabs are discarded, so the tab count matches the adapter count at the time of the
        // call.
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10), 0);
            // Copied to a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Animated page change; if the page actually changes, onPageSelected then
                    // restyles the strip.
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        // With no pager yet, page 0 is treated as current.
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == current ? selectedSize : normalSize);
            tab.setTextColor(getResources().getColor(i == current ? R.color.color_price : R.color.color_big_title));
        }
        // getChildAt gives null when the current index has no tab, e.g. with an empty adapter, so
        // there is nothing to scroll to.
        View selected = strip.getChildAt(current);
        if (selected != null) {
            // Centres the tab: e.g. tab left 400, tab width 100 and view width 360 give 400 - 130
            // = 270, plus scrollOffset. HorizontalScrollView clamps the value to its scroll range.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2 + scrollOffset, 0);
        }
    }
}
