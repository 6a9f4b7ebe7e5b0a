/*
 * WebView with only the layout constructor, so it behaves as a plain WebView.
 */
package com.renbeza.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 活动效果页用的 WebView
 */
public class XWebView extends WebView {

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
