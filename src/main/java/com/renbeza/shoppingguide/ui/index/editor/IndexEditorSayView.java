/*
 * Contract the presenter uses to reach the host activity and the web view, progress, refresh and
 * error widgets without depending on the fragment class.
 */
package com.renbeza.shoppingguide.ui.index.editor;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface IndexEditorSayView {
    Activity getHostActivity();

    ProgressBar getProgressBar();

    SwipeToLoadLayout getSwipeToLoadLayout();

    AdvancedWebView getWebView();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();
}
