/*
 * Lets taps reach the children but takes over a gesture once the finger moves past the touch slop,
 * then moves the whole view with the finger. The down event, seen in onInterceptTouchEvent,
 * records the raw screen point and the view's start position. onTouchEvent offsets from those
 * values, so it relies on the intercept having seen the down first.
 */
package com.valdenia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A container the user can drag; a tap still reaches its children.
 */
public class DragFloatView extends FrameLayout {
    /**
     * Raw screen coordinates of the down event and the view's x and y at that moment.
     */
    private float downX, downY, startX, startY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            startX = getX();
            startY = getY();
            return false;
        }
        // Raw coordinates are used because the view itself moves; e.g. 3 px right and 4 px down is
        // a distance of 5 px, which is intercepted only if it exceeds the slop.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setX(startX + ev.getRawX() - downX);
            setY(startY + ev.getRawY() - downY);
        }
        // Returns true so the rest of the gesture keeps coming here.
        return true;
    }
}
