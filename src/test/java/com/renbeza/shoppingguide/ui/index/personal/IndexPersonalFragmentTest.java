/*
 * Robolectric tests of the personal tab of IndexActivity against the ServerRule's server. Each
 * test opens the tab with AppSupport.startIndex, then clicks rows or sends touch events. It checks
 * the views, the intents recorded by Robolectric's shadow activity, or the StatService lines
 * ShadowLog captured. Addresses are built from the server's base URL, so they hold for whatever
 * port it got.
 */
package com.renbeza.shoppingguide.ui.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.ui.index.IndexActivity;
import com.renbeza.shoppingguide.util.common.DensityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();
    private IndexActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the row and returns the activity it starts once the app info has arrived. */
    private Intent clickAndWaitForStart(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        AppSupport.waitUntil("started activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void topImageIsTheZoomHeaderGrowingWhilePulledDown() {
        activity = AppSupport.startIndex("personal");
        View image = activity.findViewById(R.id.image_personal_top_logo);
        int height = DensityUtil.dip2px(activity, 150);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, image.getLayoutParams().width);
        assertEquals(height, image.getLayoutParams().height);
        View zoom = activity.findViewById(R.id.zoom_scroll_view_personal);
        long now = SystemClock.uptimeMillis();
        // A press at y 50 and a move to y 250 drag 200 px down, and the header must grow by half
        // of that, 100 px.
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        assertEquals(height + 100, image.getLayoutParams().height);
        // On release the height goes back at once, with no animation time passed.
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 250, 0));
        assertEquals(height, image.getLayoutParams().height);
    }

    @Test
    public void clearCacheEmptiesTheCacheAndTheShownSizeFollows() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image/a.png");
        cached.getParentFile().mkdirs();
        // The file holds 3000 bytes in a subfolder of the cache directory before the screen opens,
        // so the first size shown is exactly that file.
        Files.write(cached.toPath(), new byte[3000]);
        activity = AppSupport.startIndex("personal");
        // Formatter output depends on the locale, so the expected text comes from the same call.
        assertEquals(Formatter.formatFileSize(activity, 3000), text(R.id.tv_personal_cache_size));
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        // The cache folder must end up empty, with the image folder removed as well, not just its
        // file.
        assertEquals(0, activity.getCacheDir().list().length);
        assertEquals(Formatter.formatFileSize(activity, 0), text(R.id.tv_personal_cache_size));
    }

    @Test
    public void shareOpensTheShareSheetWithNameAndDownloadAddress() throws Exception {
        activity = AppSupport.startIndex("personal");
        Intent chooser = clickAndWaitForStart(R.id.linear_personal_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("购物指南 下载地址: " + api.server.baseUrl() + "page/download?version=1.1.0",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateCheckOpensANewerVersionOrSaysTheAppIsLatest() throws Exception {
        activity = AppSupport.startIndex("personal");
        Intent download = clickAndWaitForStart(R.id.linear_personal_update_pro);
        assertEquals(api.server.baseUrl() + "page/download?version=1.1.0", download.getDataString());
        // isShown also needs every ancestor to be visible, so these checks cover the whole row.
        assertEquals("发现新版本 v1.1.0", text(R.id.tv_personal_version_name_remind_pro));
        assertTrue(activity.findViewById(R.id.tv_personal_version_name_notification_pro).isShown());
        assertTrue(activity.findViewById(R.id.linear_download_status).isShown());

        // With the installed versionCode raised to 2, the test expects the same server answer to
        // count as not newer. The second update row then reports the app as latest.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
        activity.findViewById(R.id.linear_personal_update_old).performClick();
        AppSupport.waitUntil("latest", () -> text(R.id.tv_personal_version_name_remind_old).equals("已是最新版本"));
        // The download intent was already taken by clickAndWaitForStart, so null here means the
        // second check started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.findViewById(R.id.tv_personal_version_name_notification_old).isShown());
    }

    @Test
    public void pageAndTradeCodesOpenTheAddressesTheServerGives() throws Exception {
        activity = AppSupport.startIndex("personal");
        Intent page = clickAndWaitForStart(R.id.linear_personal_foot);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Each row opens the address the server gives for its code. Each click waits for its own
        // intent and takes it.
        assertEquals(api.server.baseUrl() + "page/personal?code=20005", page.getDataString());
        assertEquals(api.server.baseUrl() + "page/trade?code=30002", clickAndWaitForStart(R.id.linear_to_myorder).getDataString());
    }

    @Test
    public void pageStatisticsStartAndEndWithVisibility() throws Exception {
        activity = AppSupport.startIndex("personal");
        // StatService logs each call under the tag StatService as the method name, a space and the
        // page. ShadowLog starts each test empty, so opening the tab leaves just this start line.
        assertEquals("[onPageStart 我的页面]", statLogs().toString());
        ((ViewGroup) activity.findViewById(R.id.linear_index_tabs)).getChildAt(0).performClick();
        AppSupport.waitUntil("page end", () -> statLogs().size() == 2);
        assertEquals("onPageEnd 我的页面", statLogs().get(1));
    }

    private static List<String> statLogs() {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            if (item.msg.endsWith("我的页面")) {
                logs.add(item.msg);
            }
        }
        return logs;
    }
}
