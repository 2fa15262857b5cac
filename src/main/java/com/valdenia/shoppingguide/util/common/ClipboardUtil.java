package com.valdenia.shoppingguide.util.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the text on the clipboard; init gives it the app's context.
 */
public class ClipboardUtil {
    /**
     * The application context, so the static field holds no activity. init must run before
     * getClipboardText.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The text on the clipboard, or null when there is none. */
    public static String getClipboardText() {
        ClipData clip = ((ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        // Only the first item is read. It is trimmed, so whitespace-only text gives "" rather than
        // null.
        return clip.getItemAt(0).getText().toString().trim();
    }
}
