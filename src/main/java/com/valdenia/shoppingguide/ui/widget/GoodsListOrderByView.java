/*
 * Builds one equal-width text choice per entry in CHOICES, so a choice's position is also the sort
 * value it reports. A tap recolours the row through select and then calls the listener, if one is
 * set. The first choice starts coloured as selected without any callback; only taps report.
 */
package com.valdenia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;

/**
 * The sort choices of a goods list; the index of a choice is the sort of goods/list (0 default,
 * 1 sales, 2 price up, 3 price down). A tap selects it and tells the listener.
 */
public class GoodsListOrderByView extends LinearLayout {
    private static final String[] CHOICES = {"综合", "销量", "价格↑", "价格↓"};
    private OnOrderChangedListener listener;

    public interface OnOrderChangedListener {
        void onOrderChanged(int sort);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < CHOICES.length; i++) {
            TextView choice = new TextView(context);
            choice.setText(CHOICES[i]);
            choice.setGravity(Gravity.CENTER);
            // Copied to a final local so each click listener keeps its own index.
            final int sort = i;
            choice.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(sort);
                    if (listener != null) {
                        listener.onOrderChanged(sort);
                    }
                }
            });
            // A width of 0 with weight 1 splits the row equally among the four choices.
            addView(choice, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the first choice without telling a listener, which cannot be set yet.
        select(0);
    }

    public void setOnOrderChangedListener(OnOrderChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Colours the child at index sort with the price colour and every other child with the title
     * colour; an index outside 0..3 leaves all of them plain.
     */
    private void select(int sort) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == sort ? R.color.color_price : R.color.color_big_title));
        }
    }
}
