package com.renbeza.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.renbeza.shoppingguide.ui.index.IndexActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.api.ApiServer;

/** Starts the API stand-in, points the app at it and runs the main looper until a condition holds. */
public class AppSupport {

    /** A test rule: the API stand-in runs for each test, and the app is pointed at it. */
    public static class ServerRule extends ExternalResource {
        public ApiServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    public static IndexActivity startIndex(String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class);
        intent.putExtra(IndexActivity.EXTRA_TAB, tab);
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    /** Opens the search screen as the search bars do: with the word to show in its search box. */
    public static GoodsSearchProActivity startSearch(String word) {
        Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
        hotSearch.setName(word);
        hotSearch.setDescribe(word);
        hotSearch.setAssign(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchProActivity.class);
        intent.putExtra("intent_search_data_from", hotSearch);
        return Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
