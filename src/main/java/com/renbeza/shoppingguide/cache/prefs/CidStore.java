/*
 * Persists one string under key cid in a private preferences file. getCid returns "-1" when
 * nothing was saved, and saveCid writes asynchronously through apply.
 */
package com.renbeza.shoppingguide.cache.prefs;

import android.content.Context;

/**
 * 推送要定位的今日分类 cid，"-1" 为无
 */
public class CidStore {
    private static final String PREFS = "push_cid";

    public static String getCid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("cid", "-1");
    }

    public static void saveCid(Context context, String cid) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("cid", cid).apply();
    }
}
