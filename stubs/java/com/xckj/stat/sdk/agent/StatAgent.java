// Stand-in for the StatAgent statistics SDK (no registry serves it): logs the page events and
// remembers the page that is open, so an end without a name closes that page.
package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

public class StatAgent {
    private static String currentPage;

    public static void onPageStart(String page) {
        currentPage = page;
        Log.i("StatAgent", "onPageStart " + page);
    }

    public static void onPageEnd() {
        onPageEnd(currentPage);
    }

    public static void onPageEnd(String page) {
        Log.i("StatAgent", "onPageEnd " + page);
        currentPage = null;
    }

    public static void onPageVisible() {
        Log.i("StatAgent", "onPageVisible " + currentPage);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("StatAgent", "onEvent " + eventId + " " + label);
    }
}
