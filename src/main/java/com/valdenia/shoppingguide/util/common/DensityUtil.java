package com.valdenia.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the system display density.
 */
public class DensityUtil {

    public static int dp2px(double dp) {
        // The 0.5 rounds to the nearest pixel: 7dp at density 1.5 is 10.5, giving 11px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
