package com.valdenia.shoppingguide.util;

import android.content.Context;

import com.xckj.stat.sdk.core.EventStatSdk;

/**
 * Reports that a page was shown, as an event of the stat SDK.
 */
public class PageEventUtil {

    public static void onPageStart(Context context, String pageName) {
        // Every page sends the same event name; only pageName tells the pages apart.
        EventStatSdk.onEvent(context, "page_show", pageName);
    }
}
