/*
 * Appends a "version" query parameter holding the app's versionName to a web address.
 */
package com.renbeza.shoppingguide.util.web;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 网页地址: 加上应用版本参数
 */
public class UrlUtil {

    public static String buildUrl(Context context, String url) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 无版本号时参数为空
        }
        // appendQueryParameter encodes the value and adds it after any existing parameters. A
        // "version" already present in the URL is kept, not replaced, so the URL then has two.
        return Uri.parse(url).buildUpon().appendQueryParameter("version", version).build().toString();
    }
}
