/*
 * A single JUnit test run as a command. It starts the ApiServer and opens the screen chosen by
 * -Dtab: search, poster, or otherwise an IndexActivity tab. It lets the main looper settle,
 * completes the web view page loads, and lays the window out at 480 by 800. It then prints the
 * visible texts, saves a PNG and lists the activities the screen started.
 */
package com.renbeza.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.api.ApiServer;

/**
 * The start command (README): starts the API stand-in and IndexActivity on the tab named by
 * -Dtab (poster: share poster -Dposter=1..4 for a sample goods item; search: the search screen,
 * opened with the word -Dword), prints each visible text (and hint) with its view's id, writes
 * target/screen-TAB.png and names each activity the screen started.
 * Robolectric is the host: like a browser engine it finishes each web view's page load, and the
 * page's text is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Start {

    @Test
    public void show() throws Exception {
        // With no -Dtab, the tab is empty, and the screenshot is named screen-start.png.
        String tab = System.getProperty("tab", "");
        ApiServer server = AppSupport.startServer();
        System.out.println("API stand-in at " + server.baseUrl());
        // The poster route uses -Dposter (default 1), a coupon of "3" and flag 1, and returns the
        // fragment's host activity so the steps below stay the same.
        Activity activity = tab.equals("search") ? AppSupport.startSearch(System.getProperty("word", "搜索"))
                : "poster".equals(tab) ? AppSupport.startPoster(Integer.getInteger("poster", 1), "3", 1, true, server.baseUrl()).getActivity()
                : AppSupport.startIndex(tab);
        View root = activity.getWindow().getDecorView();
        // The order is settle, load pages, settle again: page-finished callbacks may post more
        // work, and that work must run before layout and printing.
        settle();
        finishPageLoads(root);
        settle();
        // The exact 480 by 800 measure and layout match the w480dp-h800dp-mdpi qualifier, where
        // one dp equals one pixel.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("== screen (tab " + tab + ") ==");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Draws the whole decor view, including anything outside the content area, into a bitmap
        // of the same size.
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + (tab.isEmpty() ? "start" : tab) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        // Each getNextStartedActivity call removes one recorded intent, so the loop ends once the
        // queue is empty. Implicit intents have no component and are printed by their action.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()));
        }
        server.stop();
    }

    private static void settle() throws InterruptedException {
        // Fifty rounds of idling plus a 40 ms sleep give background work about two seconds to post
        // back.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    private static void finishPageLoads(View view) throws Exception {
        // Only web views that were asked to load a URL are handled here. Any other ViewGroup,
        // including a web view with no URL, recurses into its children, so nested web views are
        // found too.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            try (InputStream in = new URL(url).openStream()) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Strips tags and collapses whitespace, so "<p>Hi</p>\n<b>x</b>" prints as "Hi x".
                System.out.println("[page " + url + "] " + html.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
            }
            // The client's started and finished callbacks are called by hand in browser order,
            // which requires the web view to have a WebViewClient set.
            shadowOf((WebView) view).getWebViewClient().onPageStarted((WebView) view, url, null);
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, url);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPageLoads(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void print(View view) {
        // Robolectric's WebView measures 0x0: its parent's place decides whether it is on screen.
        if (!view.isShown() || (!(view instanceof WebView) && !view.getGlobalVisibleRect(new Rect()))) {
            // A skipped view skips its whole subtree too, because the recursion below is never
            // reached.
            return;
        }
        // Text takes priority over the hint: the hint is printed only when the text is empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(name(view) + ": " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println(name(view) + ": [hint] " + ((TextView) view).getHint());
        } else if (view instanceof WebView) {
            System.out.println(name(view) + ": [web view] " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        // Recursion is depth-first in child order, so the output follows the view tree from top to
        // bottom.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String name(View view) {
        try {
            // Views without an id, or whose id has no resource entry name, are named by their
            // class instead.
            return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return view.getClass().getSimpleName();
        }
    }
}
