/*
 * Exercises the editor tab: after the index activity opens on "editor", the fragment asks the
 * server for a page address and loads it into the WebView with id swipe_target. Because
 * Robolectric's WebView renders nothing, tests read the loaded URL, reload count and WebViewClient
 * through its shadow and call the client's callbacks by hand. They cover the title and user agent,
 * the progress bar, pull-to-refresh, the error layout with its reload button, and how tel,
 * other-scheme and https links are routed.
 */
package com.renbeza.shoppingguide.ui.index.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.ui.index.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexEditorSayFragmentTest {
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();
    /**
     * Set by open(); tests find views through the activity rather than through the fragment.
     */
    private IndexActivity activity;

    private WebView open() {
        activity = AppSupport.startIndex("editor");
        return (WebView) activity.findViewById(R.id.swipe_target);
    }

    private void waitForPage(WebView webView) throws InterruptedException {
        // The last loaded URL stays null until the fragment calls loadUrl, so it marks that the
        // server's answer arrived.
        AppSupport.waitUntil("page address", () -> shadowOf(webView).getLastLoadedUrl() != null);
    }

    @Test
    public void opensTheEditorPageTheServerNames() throws Exception {
        WebView webView = open();
        waitForPage(webView);
        assertEquals("小编说", ((android.widget.TextView) activity.findViewById(R.id.index_editor_tv_title)).getText().toString());
        // The expected address is the server's base URL, the page path and a version query.
        assertEquals(api.server.baseUrl() + "page/editor?version=1.0.0", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith("ShoppingGuide/4016"));
        View progress = activity.findViewById(R.id.progress_webview_editor_say);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The shadow WebView never fires these callbacks itself, so the test drives the progress
        // bar through them directly.
        client.onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void pullingDownReloadsThePage() throws Exception {
        WebView webView = open();
        waitForPage(webView);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout);
        long now = SystemClock.uptimeMillis();
        // A 300 px downward drag followed by release is enough to trigger the refresh, which must
        // reload the WebView exactly once.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 350, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 350, 0));
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void failingServerShowsErrorLayoutAndReloadLoadsThePage() throws Exception {
        // Failing before open() makes the first address request fail.
        api.server.setFailing(true);
        WebView webView = open();
        View error = activity.findViewById(R.id.linear_error_reload);
        AppSupport.waitUntil("error layout", () -> error.getVisibility() == View.VISIBLE);
        api.server.setFailing(false);
        activity.findViewById(R.id.btn_error_reload).performClick();
        // The reload button must fetch the address again and load it, and the error layout must
        // then be gone.
        waitForPage(webView);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void linksOpenDialerOrViewIntentAndWebLinksStay() throws Exception {
        WebView webView = open();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // True means the client handled the link itself by starting a dial activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // A link with a non-web scheme is handed to other apps with ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(webView, "taobao://item?id=1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Web links return false and stay in this WebView, which the last-loaded check confirms.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/a"));
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());
    }
}
