/*
 * Keeps lastKeyword in a static field, so it lasts only for the life of the process. The history
 * is one newline-joined string in private shared preferences.
 */
package com.valdenia.shoppingguide.cache.keyword;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The last clipboard keyword the search page asked about (in memory) and the search history
 * (on the device, newest first, each word once).
 */
public class KeywordCache {
    /**
     * Starts empty, so no keyword has been asked about yet.
     */
    private static String lastKeyword = "";

    public static String getLastKeyword() {
        return lastKeyword;
    }

    public static void setLastKeyword(String keyword) {
        lastKeyword = keyword;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("keyword_cache", Context.MODE_PRIVATE);
    }

    public static List<String> getHistory(Context context) {
        // An empty stored string splits to an empty array with TextUtils.split. The result is
        // copied into an ArrayList so that addHistory can change it.
        return new ArrayList<>(Arrays.asList(TextUtils.split(prefs(context).getString("history", ""), "\n")));
    }

    public static void addHistory(Context context, String word) {
        List<String> history = getHistory(context);
        // Removes the earlier copy, then puts the word first. For example, [b, a] with a added
        // becomes [a, b].
        history.remove(word);
        history.add(0, word);
        prefs(context).edit().putString("history", TextUtils.join("\n", history)).apply();
    }

    public static void clearHistory(Context context) {
        prefs(context).edit().remove("history").apply();
    }
}
