// Stand-in for Baidu's mobile statistics service: it logs each call, keeps the page started last
// and sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";
    private static String currentPage;

    public static void onPageStart(Context context, String pageName) {
        currentPage = pageName;
        Log.i(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "page end " + pageName);
        currentPage = null;
    }
}
