/*
 * Records tracking events through StatAgent and builds route strings that carry the event context
 * to the next screen.
 */
package com.renbeza.shoppingguide.util.track.event.bean;

import android.content.Context;

import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 埋点: 记录事件，生成带到下一页面的事件路径
 */
public class TrackEventUtil {

    public static void recordEvent(Context context, String eventType, String eventId, String configData,
                                   String eventLevel, String extraData) {
        // The four values are joined with "|" in a fixed order, and a null shows up as "null": e1,
        // c, 1 and null give "e1|c|1|null".
        StatAgent.onEvent(context, eventType, eventId + "|" + configData + "|" + eventLevel + "|" + extraData);
    }

    /**
     * 事件路径: 事件id与配置数据；isStart 为 true 时前面不带首页
     */
    public static String buildEventRoute(boolean isStart, String configData, String eventId) {
        // For example, isStart false, configData "a=1" and eventId "e1" give "index_home/e1?a=1".
        return (isStart ? "" : "index_home/") + eventId + "?" + configData;
    }
}
