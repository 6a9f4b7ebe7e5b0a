// Stand-in for the Baidu statistics SDK (no registry serves it): logs the page events it is given.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    /**
     * This stub only logs, whereas the Baidu SDK records the page visit for its statistics.
     */
    public static void onPageStart(Context context, String page) {
        Log.i("StatService", "onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i("StatService", "onPageEnd " + page);
    }
}
