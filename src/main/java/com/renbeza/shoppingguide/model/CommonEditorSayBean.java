/*
 * Holds one url read from the response; it has no setter.
 */
package com.renbeza.shoppingguide.model;

/**
 * 小编说页面
 */
public class CommonEditorSayBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
