/*
 * Keeps the login state in private shared preferences. login stores the user id, getUserId reads
 * it back with an empty default, and isLogin counts any non-empty stored id as logged in.
 */
package com.renbeza.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本机登录状态
 */
public class UserUtil {
    private static final String PREFS = "user_info";
    private static final String KEY_USER_ID = "user_id";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means any Context passed in opens the same
        // preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return getUserId(context).length() > 0;
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, "");
    }

    public static void login(Context context, String userId) {
        // apply writes to disk asynchronously, but the in-memory value is visible to getUserId
        // right away.
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }
}
