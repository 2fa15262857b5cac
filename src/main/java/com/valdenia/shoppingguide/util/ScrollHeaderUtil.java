package com.valdenia.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.util.common.DensityUtil;

/**
 * Fades a title bar in over a page's header as the page scrolls down.
 */
public class ScrollHeaderUtil {

    public static void updateTitleBar(Context context, int y, int oldY, View header) {
        // Alpha rises linearly over the first 120dp, and negative y counts as 0. At density 2,
        // 120dp is 240px, so y = 120 gives 127.
        int alpha = Math.min(255, Math.max(0, y) * 255 / DensityUtil.dp2px(120));
        int color = context.getResources().getColor(R.color.color_personal_title_bar);
        // Keeps the colour's RGB and replaces its alpha byte.
        header.setBackgroundColor(alpha << 24 | color & 0xFFFFFF);
    }
}
