/*
 * Keeps ViewPager's horizontal paging logic and remaps it in both directions. The transformer
 * cancels each page's horizontal offset and moves the page down by the same fraction of its
 * height. Touch coordinates are swapped and rescaled, so a vertical drag reaches the pager as a
 * horizontal one.
 */
package com.valdenia.shoppingguide.page.index.category1.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages vertically: each page is moved from its horizontal place to the one below,
 * and touches are read with x and y swapped.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // For example, at position 1 (the next page) the page is shifted left by one
                // width, undoing its place to the right, and down by one height so it sits right
                // below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        // Turns off the edge glow, which would otherwise be drawn for the horizontal axis.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Each axis is rescaled to the other's length. On a 1080 × 1920 view, (0, 1920) becomes
        // (1080, 0), so a drag downwards reads as a drag to the right.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping twice restores the original coordinates. When the pager does not intercept, the
        // event goes on to the children unchanged.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Answers vertical scroll queries with the horizontal paging ability, so views that ask
        // see this pager as a vertical scroller.
        return canScrollHorizontally(direction);
    }
}
