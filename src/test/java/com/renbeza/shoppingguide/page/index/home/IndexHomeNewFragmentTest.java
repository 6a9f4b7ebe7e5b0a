/*
 * Robolectric tests exercise the home tab of IndexActivity. They cover the search bar's hot word,
 * the category tabs and pager, the category pop-up, the sign-in and message entries, the float ad
 * and update toast, the network-error layout and push intents. open builds the activity on the
 * home tab and stores the home fragment's view, which v reads, so tests call open before v or
 * started. Several checks reach IndexHomeNewFragment's static viewPager, handleBackKey and
 * loadData, and pager waits for that pager's adapter first. await idles the main looper in 50 ms
 * steps between checks, so timers and posted work advance while it polls.
 */
package com.renbeza.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.Gson;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.page.personal.login.UserLoginActivity;
import com.renbeza.shoppingguide.page.personal.msg.MessageActivity;
import com.renbeza.shoppingguide.page.point.SignInActivity;
import com.renbeza.shoppingguide.ui.index.IndexActivity;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;
import com.renbeza.shoppingguide.util.common.DensityUtil;
import com.renbeza.shoppingguide.util.common.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeNewFragmentTest {
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();
    /**
     * Kept so started can read started intents and the push test can deliver new intents.
     */
    private ActivityController<IndexActivity> controller;
    private View home;

    private void open() {
        // Within the loop, home takes the view of the last IndexHomeNewFragment found; other
        // fragments leave it unchanged, so it stays null when none is attached.
        controller = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra(IndexActivity.EXTRA_TAB, "home")).setup();
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            home = tab instanceof IndexHomeNewFragment ? tab.getView() : home;
        }
    }

    private static void login(String user) {
        UserUtil.login(RuntimeEnvironment.getApplication(), user);
    }

    /** Runs the main looper and its clock (animations, timers) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws Exception {
        // The fake clock moves 50 ms before each check, so a condition that needs about 1 s of
        // timers passes after roughly 20 polls.
        AppSupport.waitUntil(what, () -> {
            idle(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static void idle(Duration time) {
        // idleFor moves the main looper's fake clock forward and runs the tasks due within that
        // span; Duration.ZERO runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private View v(int id) {
        return home.findViewById(id);
    }

    /**
     * Callers must expect a start: with nothing queued, getNextStartedActivity returns null and
     * the next line throws NullPointerException.
     */
    private String started() {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private static HackyViewPager pager() throws Exception {
        // Waits until the static pager has an adapter, so callers never read pages before they
        // exist.
        await("pages", () -> IndexHomeNewFragment.viewPager.getAdapter() != null);
        return IndexHomeNewFragment.viewPager;
    }

    /** Shows home page i and returns the title of its goods item at position. */
    private static String title(int i, int position) throws Exception {
        // Switches without smooth scrolling so the page changes at once. Example: title(0, 5) and
        // title(2, 0) return the same title, so item 5 of the picks page is the first item of page
        // 2.
        pager().setCurrentItem(i, false);
        Fragment page = ((BaseChildFragmentAdapter) pager().getAdapter()).getItem(i);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.swipe_target);
        // getItem needs the list's adapter, which is read only after this wait.
        await("goods", () -> list.getAdapter() != null);
        return ((RecTodayCategoryListAdapter) list.getAdapter()).getItem(position).getTitle();
    }

    private void popCloses(Runnable close) throws Exception {
        // Every close path is tested from the same state: opened through the picker, confirmed
        // shown, then closed and awaited until GONE.
        v(R.id.linear_index_home_category_pick_open).performClick();
        assertTrue(v(R.id.index_home_category_pop_base).isShown());
        close.run();
        await("closed", () -> v(R.id.index_home_category_pop_base).getVisibility() == View.GONE);
    }

    @Test
    public void topBarBelowStatusBarShowsAndSearchesTheHotWord() throws Exception {
        open();
        assertEquals(DensityUtil.getStatusBarHeight(), v(R.id.index_home_new_top_base).getPaddingTop());
        // The hot word comes from the server, so the test polls until it is shown.
        await("hot word", () -> ((TextView) v(R.id.tv_index_home_search_recommend)).getText().toString().equals("蓝牙耳机"));
        v(R.id.linear_index_home_search_base).performClick();
        Intent search = shadowOf(controller.get()).getNextStartedActivity();
        // The search click passes the shown hot word on as a Goods_Search_Hot_New extra.
        assertEquals("蓝牙耳机", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void tabsOverCategoryPagesAndTheFixedLabelReturnsToPicks() throws Exception {
        open();
        assertEquals("夹克 新款6", title(0, 5));
        // The first child of the custom tab strip holds the tab views; index 2 is the third
        // category tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) v(R.id.index_home_custom_tab)).getChildAt(0);
        assertEquals("男装", ((TextView) tabs.getChildAt(2)).getText());
        tabs.getChildAt(2).performClick();
        assertEquals("夹克 新款6", title(2, 0));
        TextView label = (TextView) v(R.id.tv_index_home_pick_fixation);
        // The label has one text color while page 2 is shown and the other after returning to page
        // 0.
        assertEquals(0xB3FFFFFF, label.getCurrentTextColor());
        v(R.id.linear_index_home_pick_fixation_base).performClick();
        assertEquals(0, pager().getCurrentItem());
        assertEquals(0xFFFFFFFF, label.getCurrentTextColor());
    }

    @Test
    public void categoryPopUpMovesToItsPageAndClosesOnButtonCloseAreaAndBack() throws Exception {
        open();
        GridView grid = (GridView) v(R.id.index_home_grid_pop_category);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Waits for the pages before the pop-up's grid is used.
        pager();
        // Clicking grid position 3 closes the pop-up and moves the pager to page 3, the same index
        // as the grid item.
        popCloses(() -> grid.performItemClick(null, 3, 3));
        assertEquals("美食", grid.getAdapter().getItem(3));
        assertEquals(3, pager().getCurrentItem());
        // Clicking the opener a second time closes the pop-up.
        popCloses(() -> v(R.id.linear_index_home_category_pick_open).performClick());
        popCloses(() -> v(R.id.index_home_v_pop_close).performClick());
        // Back while the pop-up is open is consumed, so onKeyDown returns true. Once it is closed,
        // handleBackKey returns false because there is nothing left to close.
        popCloses(() -> assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertFalse(IndexHomeNewFragment.handleBackKey(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void signInAndMessagesOpenTheLoginUntilLoggedIn() throws Exception {
        open();
        // The first pass runs logged out. login("user1") at the end of each pass makes the second
        // pass logged in.
        for (String user : new String[]{null, "user1"}) {
            v(R.id.relative_index_home_sign_base).performClick();
            assertEquals((user == null ? UserLoginActivity.class : SignInActivity.class).getName(), started());
            v(R.id.linear_index_home_msg_base).performClick();
            assertEquals((user == null ? UserLoginActivity.class : MessageActivity.class).getName(), started());
            login("user1");
        }
    }

    @Test
    public void signAndMessageStateRefreshOnShowAndPeriodicallyWhileShown() throws Exception {
        login("user1");
        open();
        // For user1 the server reports the user signed and a message unread.
        await("signed, unread", () -> v(R.id.linear_index_home_sign_base).isShown() && v(R.id.v_index_home_msg_point).isShown());
        assertNotNull(((ImageView) v(R.id.gf_index_home_sign_pic)).getDrawable());
        ViewGroup tabRow = (ViewGroup) controller.get().findViewById(R.id.linear_index_tabs);
        // Switching to tab 1 hides the home tab while the user changes.
        tabRow.getChildAt(1).performClick();
        login("user2");
        // 31 s of fake time passes any periodic timer. The real sleep gives work off the main
        // looper time to post back, and the zero idle runs what it posted. The dot still showing
        // means nothing refreshed while the tab was hidden.
        idle(Duration.ofSeconds(31));
        Thread.sleep(500);
        idle(Duration.ZERO);
        assertEquals(View.VISIBLE, v(R.id.v_index_home_msg_point).getVisibility());
        // Showing home again refreshes at once for user2: not signed and nothing unread.
        tabRow.getChildAt(0).performClick();
        await("not signed, read", () -> v(R.id.linear_index_home_not_sign_base).isShown() && !v(R.id.v_index_home_msg_point).isShown());
        login("user1");
        // Back to user1 while home is shown, so only the passing fake time can bring the unread
        // dot back.
        idle(Duration.ofSeconds(31));
        await("unread again", () -> v(R.id.v_index_home_msg_point).isShown());
    }

    @Test
    public void floatAdClosesOnItsButtonAndANewerVersionIsTold() throws Exception {
        open();
        // The ad counts as shown only once its image drawable has loaded.
        await("ad", () -> v(R.id.linear_float_base).isShown() && ((ImageView) v(R.id.image_float_index_ad)).getDrawable() != null);
        v(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, v(R.id.linear_float_base).getVisibility());
        // After the ad is closed, the toast reporting a newer version from the server is awaited.
        await("update told", () -> "发现新版本 v1.1.0".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreachableServerShowsNetErrorThatReloadsAndOpensSettings() throws Exception {
        api.server.setFailing(true);
        open();
        View error = v(R.id.linear_net_error_reload);
        await("net error", error::isShown);
        v(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started());
        api.server.setFailing(false);
        v(R.id.btn_net_error_reload).performClick();
        // pager waits for the reloaded pages, so the error layout is checked after the reload
        // finished.
        pager();
        assertFalse(error.isShown());
        api.server.setFailing(true);
        // The static loadData reloads directly; with the server failing again, the error layout
        // returns without any button click.
        IndexHomeNewFragment.loadData();
        await("reloaded", error::isShown);
    }

    @Test
    public void pushType13ShowsPicksAndType6OpensTheNamedPage() throws Exception {
        open();
        // Moves off page 0 first, so the jump back caused by type 13 can be seen.
        pager().setCurrentItem(2, false);
        Intent push = new Intent().putExtra("INTENT_FROM_TYPE", "push");
        // newIntent delivers the push intent to the running activity, and Gson parses the unquoted
        // JSON keys into an IntentDataBean.
        controller.newIntent(push.putExtra("intentBean", new Gson().fromJson("{type: 13}", IntentDataBean.class)));
        assertEquals(0, pager().getCurrentItem());
        // The same intent is reused, and putExtra replaces the earlier intentBean; type 6 starts
        // the activity whose class name is given as url.
        controller.newIntent(push.putExtra("intentBean", new Gson().fromJson("{type: 6, url: '" + SignInActivity.class.getName() + "'}", IntentDataBean.class)));
        assertEquals(SignInActivity.class.getName(), started());
    }
}
