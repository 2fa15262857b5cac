/*
 * Remembers where each gesture went down and refuses to intercept a move that is more horizontal
 * than vertical, so the parent can take sideways drags. All other events follow RecyclerView's own
 * rules.
 */
package com.valdenia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A vertical RecyclerView that leaves a sideways drag to the pager around it.
 */
public class BetterRecyclerView extends RecyclerView {
    private float downX, downY;

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            // E.g. dx 30 and dy 10 return false; the comparison uses the total distance from the
            // down point, not the last step.
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
