/*
 * Joins a page and a key with an underscore into a statistics page name, so "home" and "tab" give
 * "home_tab".
 */
package com.renbeza.shoppingguide.util;

/**
 * 统计页面名
 */
public class StatUtils {

    public static String getPageName(String page, String key) {
        return page + "_" + key;
    }
}
