package com.valdenia.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The logged-in user, kept on the device: the user name, which is the uid of the API.
 */
public class LoginUtil {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static String getUid(Context context) {
        // Returns "" when no one has logged in; isLogin treats an empty uid as logged out.
        return getPrefs(context).getString("uid", "");
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getUid(context));
    }

    public static void login(Context context, String uid) {
        // apply writes to disk in the background, but getUid sees the new value at once.
        getPrefs(context).edit().putString("uid", uid).apply();
    }

    public static void logout(Context context) {
        // Removing the key makes getUid return "" again.
        getPrefs(context).edit().remove("uid").apply();
    }
}
