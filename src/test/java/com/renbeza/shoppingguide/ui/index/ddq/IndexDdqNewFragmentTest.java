/*
 * Exercises the round ("ddq") tab of the index activity under Robolectric against the server the
 * rule starts for each test. Every test calls open() to start the activity on that tab and keep
 * its IndexDdqNewFragment and indicator, then waitForRounds() so the four round views exist, and
 * only then uses round(), page() or list(). Clicking a round moves the view pager, which builds
 * that round's child page; list() waits for it and returns the page's RecyclerView. App bar state
 * is read through the fragment's static getAppBarLayout() and appBarOffset, so those values are
 * shared across pages.
 */
package com.renbeza.shoppingguide.ui.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.ui.index.IndexActivity;
import com.renbeza.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();
    /**
     * Set by open() to the last IndexDdqNewFragment found among the activity's fragments; every
     * helper reads it, so open() must run first.
     */
    private IndexDdqNewFragment ddq;
    private RecyclerIndicatorView indicator;

    private void open() {
        IndexActivity activity = AppSupport.startIndex("ddq");
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexDdqNewFragment) {
                ddq = (IndexDdqNewFragment) fragment;
            }
        }
        // If no matching fragment was found, ddq is still null here and this call throws
        // NullPointerException.
        indicator = ddq.getIndicatorView();
    }

    private void waitForRounds() throws InterruptedException {
        // Four children is taken as the sign that all rounds are laid out; round() depends on this
        // because findViewByPosition gives null for positions without an attached view.
        AppSupport.waitUntil("rounds", () -> indicator.getChildCount() == 4);
    }

    private TextView round(int position) {
        // Returns null before layout or for positions off screen, so callers crash with
        // NullPointerException if waitForRounds was skipped.
        return (TextView) indicator.getLayoutManager().findViewByPosition(position);
    }

    /** The page of a round, once the pager has made it. */
    private View page(int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<item id>"; the
        // position is used as the item id here, which matches that adapter's default getItemId.
        Fragment page = ddq.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        // Null both before the pager builds a page and after it destroys one, which the
        // dropped-page test relies on.
        return page == null ? null : page.getView();
    }

    private RecyclerView list(int position) throws InterruptedException {
        // The click changes the pager item, but the page fragment is created later, hence the wait
        // before looking inside it.
        round(position).performClick();
        AppSupport.waitUntil("page", () -> page(position) != null);
        return (RecyclerView) page(position).findViewById(R.id.swipe_target);
    }

    @Test
    public void roundsAndPagerStayInStep() throws Exception {
        open();
        waitForRounds();
        int current = ddq.getViewPager().getCurrentItem();
        assertTrue(round(current).isSelected());
        assertTrue(round(current).getText().toString().endsWith("抢购中"));
        // Picks the round two steps away with wrap-around, so it never equals current: current 3
        // gives (3 + 2) % 4 = 1.
        int other = (current + 2) % 4;
        round(other).performClick();
        // The pager must follow the indicator synchronously, since no wait precedes this check.
        assertEquals(other, ddq.getViewPager().getCurrentItem());
        ddq.getViewPager().setCurrentItem(current);
        // Checks the other direction: a pager change must move the selection back, which may take
        // layout passes, so it is polled.
        AppSupport.waitUntil("selection follows the pager", () -> round(current).isSelected() && !round(other).isSelected());
    }

    @Test
    public void roundListComesFromServerAndFloatButtonShowsPosition() throws Exception {
        open();
        waitForRounds();
        RecyclerView list = list(0);
        AppSupport.waitUntil("goods", () -> list.getAdapter().getItemCount() == 9);
        assertEquals("半身裙 新款3", ((RecTodayCategoryListAdapter) list.getAdapter()).getItem(0).getTitle());
        // Position 7 is the eighth item; the float button shows positions counted from 1, so "8"
        // is expected.
        list.scrollToPosition(7);
        TextView current = (TextView) ddq.getView().findViewById(R.id.tv_float_btn_num_current);
        AppSupport.waitUntil("float button", () -> "8".equals(current.getText().toString()));
        assertTrue(ddq.getView().findViewById(R.id.relative_float_btn).isShown());
    }

    @Test
    public void scrollingDownOpensCollapsedAppBarBeforeRefresh() throws Exception {
        open();
        waitForRounds();
        list(0);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(0).findViewById(R.id.swipeToLoadLayout);
        // Collapses without animation; appBarOffset is then updated from the app bar's offset
        // changes and is negative while collapsed.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        AppSupport.waitUntil("app bar collapsed", () -> IndexDdqNewFragment.appBarOffset < 0);
        long now = SystemClock.uptimeMillis();
        // A downward drag from y=50 to y=350 while the bar is collapsed must open the bar instead
        // of starting a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 350, 0));
        assertFalse(swipe.isRefreshEnabled());
        // An offset of 0 means the bar is fully expanded.
        AppSupport.waitUntil("app bar open", () -> IndexDdqNewFragment.appBarOffset == 0);
        // Once the bar is open, a further downward move must enable refresh again.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertTrue(swipe.isRefreshEnabled());
    }

    @Test
    public void aNewTouchMeasuresItsMovesFromWhereItStarts() throws Exception {
        open();
        waitForRounds();
        list(0);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(0).findViewById(R.id.swipeToLoadLayout);
        // Events are fed straight to the swipe layout's touch listener, bypassing
        // dispatchTouchEvent, so only the fragment's own handling sees them.
        View.OnTouchListener listener = shadowOf(swipe).getOnTouchListener();
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        AppSupport.waitUntil("app bar collapsed", () -> IndexDdqNewFragment.appBarOffset < 0);
        long now = SystemClock.uptimeMillis();
        // 上一次手势向上滑到 y=100，新手势从 y=600 按下后略向上移
        listener.onTouch(swipe, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        listener.onTouch(swipe, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        listener.onTouch(swipe, MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        listener.onTouch(swipe, MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, 100, 600, 0));
        // Measured from the new press, this move is 590 - 600 = -10; measured from the old
        // gesture's last y it would be 590 - 100 = 490 downward, which would disable refresh.
        listener.onTouch(swipe, MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_MOVE, 100, 590, 0));
        assertTrue(swipe.isRefreshEnabled());
    }

    @Test
    public void anAnswerForARoundWhosePageWasDroppedIsIgnored() throws Exception {
        open();
        waitForRounds();
        list(0);
        // 请求先排队: 刷新第一场后立即切到最后一场，第一场的页被销毁后才收到应答
        List<Runnable> requests = new ArrayList<>();
        // Every IO task is queued in requests instead of running, so the answer can be released
        // after the page is gone.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add));
        try {
            ((SwipeToLoadLayout) page(0).findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
            // Jumping straight to the last round moves round 0 out of the pager's kept range, so
            // its page is destroyed.
            ddq.getViewPager().setCurrentItem(3, false);
            assertEquals(null, page(0));
            // Clears earlier logs so the check below only sees what the late answer produced.
            ShadowLog.clear();
            requests.forEach(Runnable::run);
            // Runs main-thread callbacks that the released requests posted.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restores the default IO scheduler even if an assertion above fails, so later tests
            // are not left with a queue nobody drains.
            RxJavaHooks.reset();
        }
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("HTTP_ERROR")));
    }

    @Test
    public void emptyRoundShowsEmptyLayouts() throws Exception {
        open();
        waitForRounds();
        // Round 3 has no goods in the server data, so both its page's and the fragment's empty
        // layouts are expected.
        list(3);
        AppSupport.waitUntil("empty layout", () -> page(3).findViewById(R.id.relative_empty_base).isShown());
        assertTrue(IndexDdqNewFragment.getEmptyBaseLayout().isShown());
        list(0);
        // The fragment-level empty layout follows the current round, so going back to a round with
        // goods must hide it.
        AppSupport.waitUntil("outer empty layout gone", () -> !IndexDdqNewFragment.getEmptyBaseLayout().isShown());
    }

    @Test
    public void failingServerShowsErrorLayoutsAndReloadFillsThem() throws Exception {
        // Failing before open() makes the very first rounds request fail.
        api.server.setFailing(true);
        open();
        AppSupport.waitUntil("rounds error layout", () -> ddq.getErrorReloadLayout().isShown());
        api.server.setFailing(false);
        ddq.getReloadButton().performClick();
        waitForRounds();
        assertFalse(ddq.getErrorReloadLayout().isShown());

        RecyclerView list = list(0);
        AppSupport.waitUntil("goods", () -> list.getAdapter().getItemCount() == 9);
        // The list is already full here, so this checks the error layout of a failed refresh
        // rather than a first load.
        api.server.setFailing(true);
        ((SwipeToLoadLayout) page(0).findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        View error = page(0).findViewById(R.id.linear_error_reload);
        AppSupport.waitUntil("list error layout", () -> error.isShown());
        api.server.setFailing(false);
        page(0).findViewById(R.id.btn_error_reload).performClick();
        // The reload must both hide the error layout and refill the same nine goods.
        AppSupport.waitUntil("goods again", () -> !error.isShown() && list.getAdapter().getItemCount() == 9);
    }
}
