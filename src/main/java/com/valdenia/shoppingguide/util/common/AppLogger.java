/*
 * Writes each message under one fixed tag, at debug, error or info level depending on the method.
 */
package com.valdenia.shoppingguide.util.common;

import android.util.Log;

/**
 * The app's log, through android.util.Log.
 */
public class AppLogger {
    /**
     * One shared tag, so all app messages can be filtered together in logcat.
     */
    private static final String TAG = "ShoppingGuide";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
