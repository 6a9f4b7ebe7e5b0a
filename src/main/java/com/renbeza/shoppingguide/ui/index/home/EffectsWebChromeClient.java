/*
 * Customizes WebView chrome callbacks for IndexTodayNewsFragment: progress reports are dropped,
 * titles go to the base class, and the fragment is kept in a package-visible final field.
 */
package com.renbeza.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Ignores load progress and passes page titles to the default handling. It holds the fragment
 * for as long as it lives.
 */
class EffectsWebChromeClient extends WebChromeClient {
    final IndexTodayNewsFragment fragment;

    EffectsWebChromeClient(IndexTodayNewsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Empty body, so progress reports do nothing, not even what the base class would do.
     */
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}
