/*
 * Holds the shared key under which screens pass a data bean.
 */
package com.dtk.lib_base;

/**
 * 页面间传递数据的键
 */
public class IntentKeys {
    public static final String EXTRA_BEAN = "extra_bean";
}
