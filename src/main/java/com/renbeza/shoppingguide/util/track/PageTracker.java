/*
 * Reports a page view to StatAgent as a "page_view" event carrying the page name; trackPage simply
 * forwards to track.
 */
package com.renbeza.shoppingguide.util.track;

import android.content.Context;

import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 页面访问统计
 */
public class PageTracker {

    public static void track(Context context, String page) {
        StatAgent.onEvent(context, "page_view", page);
    }

    public static void trackPage(Context context, String page) {
        track(context, page);
    }
}
