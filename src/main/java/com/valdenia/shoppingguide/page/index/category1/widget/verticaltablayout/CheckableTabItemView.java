/*
 * Abstract base for tab item views: a FrameLayout that must also implement Checkable, built only
 * from a Context.
 */
package com.valdenia.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabItemView extends FrameLayout implements Checkable {

    public CheckableTabItemView(Context context) {
        super(context);
    }
}
