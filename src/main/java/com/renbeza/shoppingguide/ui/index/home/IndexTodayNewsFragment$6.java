package com.renbeza.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Ignores load progress and passes page titles to the default handling. It holds the fragment
 * through this$0 for as long as it lives.
 */
class IndexTodayNewsFragment$6 extends WebChromeClient {
    final com.renbeza.shoppingguide.ui.index.home.IndexTodayNewsFragment this$0;

    IndexTodayNewsFragment$6(com.renbeza.shoppingguide.ui.index.home.IndexTodayNewsFragment indexTodayNewsFragment1) {
        super();
        this.this$0 = indexTodayNewsFragment1;
    }

    @Override
    public void onProgressChanged(WebView webView, int i1) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String string) {
        super.onReceivedTitle(webView, string);
    }
}
