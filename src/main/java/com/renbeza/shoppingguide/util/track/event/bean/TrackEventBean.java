/*
 * Plain holder for the five string fields of a tracking event. Fields not yet set stay null.
 */
package com.renbeza.shoppingguide.util.track.event.bean;

/**
 * 埋点事件: 类型、事件id、配置数据、级别与附加数据
 */
public class TrackEventBean {
    private String eventType;
    private String eventId;
    private String configData;
    private String eventLevel;
    private String extraData;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getConfigData() {
        return configData;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }

    public String getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(String eventLevel) {
        this.eventLevel = eventLevel;
    }

    public String getExtraData() {
        return extraData;
    }
}
