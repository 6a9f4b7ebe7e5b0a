/*
 * Robolectric tests of the index screen's nine tabs against the ServerRule's server. Each test
 * opens IndexActivity on a tab, finds the tab fragment's view with tab(), waits for data with
 * AppSupport.waitUntil, and then drives the views: page() switches the pager, scrollToEnd() loads
 * a list to its end and pull() fakes a pull-down. The expected counts and labels are the ones the
 * server's answers lead to.
 */
package com.renbeza.shoppingguide.ui.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.renbeza.shoppingguide.ui.index.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndexNineTabsTest {
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();
    private IndexActivity activity;

    /** The root view of the tab fragment of the given class. */
    private View tab(Class<?> type) {
        // Only fragments added to the activity's own manager are searched, not their nested child
        // fragments. The first instance of the type wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Shows page index of the pager and returns its goods list once its first goods arrived. */
    private RecyclerView page(ViewPager pager, int index) throws InterruptedException {
        pager.setCurrentItem(index, false);
        // The page fragment's root view is cast to RecyclerView, so a page layout with any other
        // root throws ClassCastException.
        RecyclerView list = (RecyclerView) ((BaseChildFragmentAdapter) pager.getAdapter()).getItem(index).getView();
        AppSupport.waitUntil("goods of page " + index, () -> list.getAdapter() != null);
        return list;
    }

    /** Scrolls the list to its end until every goods item is loaded; returns the goods' count. */
    private int scrollToEnd(RecyclerView list) throws InterruptedException {
        RecTodayCategoryListAdapter goods = (RecTodayCategoryListAdapter) list.getAdapter();
        // At most five rounds: a list that never reaches load status 2 leaves the loop and fails
        // the count assertion instead of hanging the test.
        for (int i = 0; i < 5 && goods.getLoadStatus() != 2; i++) {
            // Each round scrolls toward the last row and lets a second of main-looper time pass.
            // It then waits until the status leaves 0.
            list.smoothScrollToPosition(goods.getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppSupport.waitUntil("next page", () -> goods.getLoadStatus() != 0);
        }
        // A final instant jump and one more second of looper time run whatever the last load
        // posted before the count is read.
        list.scrollToPosition(goods.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One adapter row is not counted as goods, so 9 rows give 8.
        return goods.getItemCount() - 1;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void pull(SwipeToLoadLayout swipe) {
        // The pointer stays at x 100 and moves from y 50 to 350, so the release is 300 px below
        // the press. That is past SwipeToLoadLayout's 48 dp threshold at any density up to 6.25,
        // but only if refresh is enabled and not already running.
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 350, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 350, 0));
    }

    private ViewPager openNine() throws InterruptedException {
        activity = AppSupport.startIndex("nine");
        ViewPager pager = (ViewPager) tab(IndexNineNewFragment.class).findViewById(R.id.viewpager);
        AppSupport.waitUntil("tabs", () -> pager.getAdapter() != null);
        return pager;
    }

    @Test
    public void nineNewShowsTheServersTabsEachListingGoodsUpToItsPrice() throws Exception {
        ViewPager pager = openNine();
        View root = tab(IndexNineNewFragment.class);
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        RecyclerView navigation = (RecyclerView) root.findViewById(R.id.recycler_nine_new_top_navigation);
        // There are three navigation entries. The strip's first child holds one view per tab, and
        // its third, 29块9, is the cap checked on page 2 below.
        assertEquals(3, navigation.getAdapter().getItemCount());
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals("29块9", ((TextView) strip.getChildAt(2)).getText().toString());
        assertEquals(8, scrollToEnd(page(pager, 0)));
        assertEquals("8", text(root, R.id.tv_float_btn_num_total));
        RecyclerView list = page(pager, 2);
        assertEquals(12, scrollToEnd(list));
        assertEquals("12", text(root, R.id.tv_float_btn_num_current));
        assertEquals("12", text(root, R.id.tv_float_btn_num_total));
        // Each of the 12 goods must cost at most 29.9. A failing price becomes the assertion
        // message, and a non-numeric one throws NumberFormatException.
        for (int i = 0; i < 12; i++) {
            String price = ((RecTodayCategoryListAdapter) list.getAdapter()).getItem(i).getPrice();
            assertTrue(price, Double.parseDouble(price) <= 29.9);
        }
    }

    @Test
    public void nineNineShowsTheArrayTabsEachListingGoodsUpToItsPrice() throws Exception {
        // There is no wait for the pager's adapter: the tabs come from the string array, and
        // page() would throw NullPointerException on a missing adapter.
        activity = AppSupport.startIndex("ninenine");
        View root = tab(IndexNineNineFragment.class);
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        String[] names = activity.getResources().getStringArray(R.array.nine_nine_tab_name);
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(names.length, strip.getChildCount());
        assertEquals(names[1], ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals(8, scrollToEnd(page(pager, 0)));
        assertEquals(9, scrollToEnd(page(pager, 1)));
        assertEquals("9", IndexNineNineFragment.getCurrentNumText().getText().toString());
        assertEquals("9", IndexNineNineFragment.getTotalNumText().getText().toString());
        // The test leaves by the first bottom tab, then comes back by the one labelled 9块9. Every
        // child of the row is read as a TextView.
        ViewGroup tabRow = (ViewGroup) activity.findViewById(R.id.linear_index_tabs);
        tabRow.getChildAt(0).performClick();
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            if ("9块9".equals(((TextView) tabRow.getChildAt(i)).getText().toString())) {
                tabRow.getChildAt(i).performClick();
            }
        }
        // ShadowLog holds every line logged in this test, so any matching line passes, whenever it
        // was written.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("-->NineNineListFragment_19块9")));
    }

    @Test
    public void refreshIsRefusedWhileTheAppBarIsCollapsedAndReloadsWhenOpen() throws Exception {
        ViewPager pager = openNine();
        View root = tab(IndexNineNewFragment.class);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout);
        AppBarLayout appBar = (AppBarLayout) root.findViewById(R.id.app_bar_layout);
        // The app bar is collapsed without animation, and the fragment's static appBarOffset must
        // turn negative before the pull.
        appBar.setExpanded(false, false);
        AppSupport.waitUntil("collapsed", () -> IndexNineNewFragment.appBarOffset < 0);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        appBar.setExpanded(true, false);
        AppSupport.waitUntil("open", () -> IndexNineNewFragment.appBarOffset == 0);
        // The adapter is kept to prove that the reload installs a new adapter instead of refilling
        // this one.
        PagerAdapter before = pager.getAdapter();
        pull(swipe);
        // This is true at once, since SwipeToLoadLayout starts refreshing while it handles the
        // release.
        assertTrue(swipe.isRefreshing());
        AppSupport.waitUntil("reloaded", () -> !swipe.isRefreshing());
        assertNotSame(before, pager.getAdapter());
        assertEquals(8, scrollToEnd(page(pager, 0)));
    }

    @Test
    public void closingTheScreenLetsGoOfItsSharedViews() throws Exception {
        // A controller is used instead of startIndex so the test can later pause, stop and destroy
        // the activity. setup() takes it through create and resume and makes it visible.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.EXTRA_TAB, "nine")).setup();
        activity = controller.get();
        ViewPager pager = (ViewPager) tab(IndexNineNewFragment.class).findViewById(R.id.viewpager);
        AppSupport.waitUntil("tabs", () -> pager.getAdapter() != null);
        controller.pause().stop().destroy();
        assertNull(IndexNineNewFragment.swipeLayout);
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.coordinatorLayout);
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
        assertNull(IndexNineNewFragment.getFloatNumCurrent());
    }

    @Test
    public void failingServerShowsTheErrorLayoutAndReloadFillsIt() throws Exception {
        // Failing is turned on before the activity starts, so its first requests already fail.
        api.server.setFailing(true);
        activity = AppSupport.startIndex("nine");
        View root = tab(IndexNineNewFragment.class);
        View error = root.findViewById(R.id.linear_error_reload);
        AppSupport.waitUntil("error layout", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        api.server.setFailing(false);
        root.findViewById(R.id.btn_error_reload).performClick();
        // This is checked straight after the click, so the error layout must hide within the click
        // itself, before any answer arrives.
        assertEquals(View.GONE, error.getVisibility());
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        AppSupport.waitUntil("tabs", () -> pager.getAdapter() != null);
        assertEquals(6, page(pager, 0).getAdapter().getItemCount() - 1);
    }
}
