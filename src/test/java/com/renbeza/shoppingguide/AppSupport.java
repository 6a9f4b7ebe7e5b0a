/*
 * Test helpers that start the local ApiServer and publish its base URL through the api.base.url
 * system property. They build real activities and a poster fragment under Robolectric, and run the
 * main looper until a condition holds. ServerRule wraps a server start and stop around each test.
 * startIndex, startPoster and startSearch expect a server to be running already, and waitUntil and
 * shown let tests poll the UI.
 */
package com.renbeza.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.renbeza.shoppingguide.page.detail.bean.GoodsShareBean;
import com.renbeza.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.renbeza.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.renbeza.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.renbeza.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.renbeza.shoppingguide.ui.index.IndexActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stub.api.ApiServer;

/** Starts the API stand-in, points the app at it and runs the main looper until a condition holds. */
public class AppSupport {
    /**
     * Path of the poster's QR address, relative to the server base URL; tests decode the QR code
     * and compare it against the base URL plus this path.
     */
    public static final String QR_PATH = "page/goods?id=600001";

    /** A test rule: the API stand-in runs for each test, and the app is pointed at it. */
    public static class ServerRule extends ExternalResource {
        /**
         * Set in before() and null until the rule has started.
         */
        public ApiServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            // ExternalResource runs after() even when the test fails, so the server is always
            // stopped.
            server.stop();
        }
    }

    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        // The property is global to the JVM, and each start overwrites it with the newest server's
        // URL.
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    public static IndexActivity startIndex(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class);
        intent.putExtra(IndexActivity.EXTRA_TAB, tab);
        // setup() takes the activity through create, start, resume and visible, so the activity
        // comes back ready for assertions.
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    /**
     * Shows share poster n (1..4) in a plain FragmentActivity for a sample goods item (coupon quan, Tmall when
     * tmall is 1, the stand-in's pictures), with the QR code of its address (QR_PATH); show: tip and QR code.
     */
    public static Fragment startPoster(int n, String quan, int tmall, boolean show, String baseUrl) {
        // Builds the sample goods from lenient JSON with Gson. quan is spliced into a quoted value
        // and tmall into a bare number, so quan must not contain a quote and tmall must be
        // numeric.
        GoodsShareBean goods = new Gson().fromJson("{title: '连衣裙 新款1', original_price: '89.00', price: '86', quan_price: '" + quan
                + "', goods_price_text: '券后', goods_price_type: '在售价', is_tmall: " + tmall + ", goods_end_time: 1801569600}", GoodsShareBean.class);
        ArrayList<String> pics = new ArrayList<>();
        // Four picture URLs under the server's img path, goods1 to goods4; tests check that poster
        // n uses the first n of them.
        for (int i = 1; i <= 4; i++) {
            pics.add(baseUrl + "img/goods" + i + ".png");
        }
        String qrUrl = baseUrl + QR_PATH;
        // A bare FragmentActivity hosts the poster, so no other app screen is created.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // n of 1, 2 or 3 picks that poster class; any other value, including 0 or 5, gives poster
        // four.
        Fragment poster = n == 1 ? PosterOneFragment.newInstance(goods, pics, show) : n == 2 ? PosterTwoFragment.newInstance(goods, pics, show)
                : n == 3 ? PosterThreeFragment.newInstance(goods, pics, show) : PosterFourFragment.newInstance(goods, pics, show);
        // commitNow attaches the fragment synchronously, so its view exists before the QR call
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, poster).commitNow();
        // The QR method differs by class: posters one and three use loadQrCode, and two and four
        // use showQrCode, each with the same show flag.
        if (poster instanceof PosterOneFragment) {
            ((PosterOneFragment) poster).loadQrCode(qrUrl, show);
        } else if (poster instanceof PosterTwoFragment) {
            ((PosterTwoFragment) poster).showQrCode(qrUrl, show);
        } else if (poster instanceof PosterThreeFragment) {
            ((PosterThreeFragment) poster).loadQrCode(qrUrl, show);
        } else {
            ((PosterFourFragment) poster).showQrCode(qrUrl, show);
        }
        return poster;
    }

    /** Opens the search screen as the search bars do: with the word to show in its search box. */
    public static GoodsSearchProActivity startSearch(String word) {
        Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
        hotSearch.setName(word);
        hotSearch.setDescribe(word);
        hotSearch.setAssign(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchProActivity.class);
        // This literal key has to match the key the search screen reads its starting entry from.
        intent.putExtra("intent_search_data_from", hotSearch);
        return Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 000 ms of wall-clock time from now.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Runs every main-looper task that is due, so posted UI updates have landed before
            // each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The short sleep gives background threads, such as network callbacks, time to post
            // their results.
            Thread.sleep(20);
        }
    }

    public static boolean shown(View view) {
        // isShown requires the view and all its ancestors to be visible and attached; null counts
        // as not shown.
        return view != null && view.isShown();
    }
}
