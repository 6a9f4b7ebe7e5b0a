/*
 * Serializable carrier for a page jump with an int type, a target url and an event route; only the
 * event route has a setter.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * 页面跳转数据: 推送类型、目标页面，及点击埋点的事件路径
 */
public class IntentDataBean implements Serializable {
    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
