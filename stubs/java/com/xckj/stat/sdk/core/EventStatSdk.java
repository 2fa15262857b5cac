// Stand-in for the xckj event-statistics SDK: it logs each call, keeps the page started last and
// sends nothing.
package com.xckj.stat.sdk.core;

import android.content.Context;
import android.util.Log;

public class EventStatSdk {
    private static final String TAG = "EventStatSdk";
    private static String currentPage;

    public static void onPageStart(String pageName) {
        currentPage = pageName;
        Log.i(TAG, "page start " + pageName);
    }

    public static void onPageEnd() {
        Log.i(TAG, "page end " + currentPage);
        currentPage = null;
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label);
    }
}
