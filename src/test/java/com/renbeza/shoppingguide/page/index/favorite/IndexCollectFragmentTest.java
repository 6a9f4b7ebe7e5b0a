/*
 * Robolectric tests drive the favorites tab of IndexActivity against the fake server from
 * AppSupport.ServerRule. They check the not-logged-in gate, the total and invalid counts,
 * deleting, and the network-error layout. Every helper reads the activity field, so each test must
 * set it before calling view, text, list, clickTab or nextStarted. view finds the
 * IndexCollectFragment among the activity's fragments and looks up ids inside its view, and
 * waitForCounts builds on it to poll until both count labels and the list agree. nextStarted
 * consumes one queued started intent per call, so repeated calls show how many screens a step
 * opened.
 */
package com.renbeza.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.page.personal.login.UserLoginActivity;
import com.renbeza.shoppingguide.ui.index.IndexActivity;
import com.renbeza.shoppingguide.util.common.DensityUtil;
import com.renbeza.shoppingguide.util.common.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectFragmentTest {
    /**
     * Gives each test the fake server; tests switch it between failing and normal answers with
     * setFailing on api.server.
     */
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();
    /**
     * Assigned by every test before any helper runs; the helpers use it without a null check.
     */
    private IndexActivity activity;

    /**
     * Searches the attached fragments on every call instead of caching one. When no
     * IndexCollectFragment is attached it throws AssertionError, so a missing tab fails the test
     * with a readable message.
     */
    private View view(int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexCollectFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no favorites tab");
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.swipe_target);
    }

    /**
     * Matches tab buttons by their text and clicks every match. A title with no match does
     * nothing, and each child of the tab row must be a TextView or the cast throws.
     */
    private void clickTab(String title) {
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.linear_index_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                tabs.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Example: waitForCounts("12", "2") waits until the labels read 12 and 2 and the adapter holds
     * 12 items, so the list count includes the two invalid entries. all must be a numeric string
     * because it goes through Integer.parseInt.
     */
    private void waitForCounts(String all, String invalid) throws InterruptedException {
        AppSupport.waitUntil("counts " + all + "/" + invalid, () -> text(R.id.tv_collect_all_num).equals(all)
                && text(R.id.tv_collect_invalid_num).equals(invalid) && list().getAdapter().getItemCount() == Integer.parseInt(all));
    }

    /**
     * Explicit intents give their target class name, implicit ones give their action, such as the
     * wireless-settings action, and an empty queue gives null. Each call removes the intent it
     * returns, so an assertNull right after an expected start proves no second screen was opened.
     */
    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void notLoggedInTheGateShowsOpensLoginOnceAndAfterLoginTheListLoads() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        // Opening on the default tab must not start the login screen.
        assertNull(nextStarted());
        clickTab("收藏");
        assertEquals(View.VISIBLE, view(R.id.linear_not_login).getVisibility());
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
        // Leaving the tab and returning must not open login again, while the login button below
        // opens it on every click.
        clickTab("小编说");
        clickTab("收藏");
        assertNull(nextStarted());
        view(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted());

        UserUtil.login(activity, "user1");
        // The pause and resume cycle runs before the counts are awaited, so the fragment sees the
        // new login through its resume path.
        controller.pause().resume();
        waitForCounts("12", "2");
        assertEquals(View.GONE, view(R.id.linear_not_login).getVisibility());
    }

    @Test
    public void asTheStartTabNotLoggedInLoginOpensOnceAndAfterLoginTheListLoads() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.EXTRA_TAB, "collect")).setup();
        activity = controller.get();
        // Starting directly on the collect tab opens login exactly once: this call returns it and
        // the next finds nothing queued.
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, view(R.id.linear_not_login).getVisibility());

        UserUtil.login(activity, "user1");
        controller.pause().resume();
        waitForCounts("12", "2");
        assertNull(nextStarted());
    }

    @Test
    public void loggedInTheListAndItsCountsComeFromTheServer() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), "user1");
        activity = AppSupport.startIndex("collect");
        // The top bar is padded by exactly the status-bar height.
        assertEquals(DensityUtil.getStatusBarHeight(), view(R.id.index_collect_top_base).getPaddingTop());
        waitForCounts("12", "2");
        // Adapter position 2 is the entry the server marks invalid, so its invalid tag is VISIBLE;
        // position 0 is a valid entry, so its tag stays GONE.
        View expired = list().findViewHolderForAdapterPosition(2).itemView;
        assertEquals("风衣 新款4", ((TextView) expired.findViewById(R.id.tv_goods_title)).getText().toString());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.tv_favorite_goods_invalid).getVisibility());
        assertEquals(View.GONE, list().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_favorite_goods_invalid).getVisibility());
        assertEquals(View.GONE, view(R.id.linear_loading).getVisibility());
    }

    @Test
    public void deletingSelectedFavoritesChangesTheListAndTheCounts() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), "user1");
        activity = AppSupport.startIndex("collect");
        waitForCounts("12", "2");
        // Manage switches to edit mode: its label changes and the delete bar appears.
        view(R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(R.id.tv_collect_manage));
        assertEquals(View.VISIBLE, view(R.id.linear_collect_delete).getVisibility());

        // Selecting the invalid entries and deleting removes both of them: 12/2 becomes 10/0.
        view(R.id.checkbox_collect_invalid).performClick();
        view(R.id.linear_collect_delete).performClick();
        waitForCounts("10", "0");

        // Deleting only the first item leaves 9, and the item that was at position 1 moves up to
        // position 0.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox_favorite_goods).performClick();
        view(R.id.linear_collect_delete).performClick();
        waitForCounts("9", "0");
        assertEquals("连衣裙 新款1", ((TextView) list().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_goods_title)).getText().toString());

        // 服务器上也已删除: 下拉刷新仍是 9 件
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) view(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        // Waits for the refresh to end first, so the counts checked next come from the reloaded
        // server data.
        AppSupport.waitUntil("refreshed", () -> !swipe.isRefreshing());
        waitForCounts("9", "0");

        // Select-all followed by delete empties the list, and both labels read 0.
        view(R.id.checkbox_collect_all).performClick();
        view(R.id.linear_collect_delete).performClick();
        waitForCounts("0", "0");
    }

    @Test
    public void aFailingServerShowsTheNetErrorLayoutAndReloadFillsIt() throws Exception {
        // Failing is set before the activity starts, so the very first load fails.
        api.server.setFailing(true);
        UserUtil.login(RuntimeEnvironment.getApplication(), "user1");
        activity = AppSupport.startIndex("collect");
        AppSupport.waitUntil("net error", () -> view(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        view(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted());

        // The server answers normally again before reload, so the reload fills the usual 12/2.
        api.server.setFailing(false);
        view(R.id.btn_net_error_reload).performClick();
        waitForCounts("12", "2");
        assertEquals(View.GONE, view(R.id.linear_net_error_reload).getVisibility());
    }
}
