/*
 * Opens the system wireless settings screen. The NEW_TASK flag lets it start from any Context,
 * including one that is not an activity.
 */
package com.renbeza.shoppingguide.util.net;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统的网络设置
 */
public class NetSettingUtil {

    public static void openNetSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
