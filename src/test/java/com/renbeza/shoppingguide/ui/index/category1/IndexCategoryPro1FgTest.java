/*
 * Robolectric tests cover the category tab of IndexActivity. A vertical level-1 tab strip is kept
 * in step with a vertical pager of level-2 pages, and the search box is fed from HotSearchCache.
 * The tests also cover the error and reload flow, and a server answer that lands after the screen
 * is destroyed. open starts on the category tab and keeps tabs and pager in fields, and
 * waitForPages polls until both hold five entries and page 0 has text. textsOfPage flattens a page
 * into one string through collect, and the assertions compare those strings.
 */
package com.renbeza.shoppingguide.ui.index.category1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.renbeza.shoppingguide.ui.index.IndexActivity;
import com.renbeza.shoppingguide.ui.index.category1.widget.verticaltablayout.CheckableTabView;
import com.renbeza.shoppingguide.ui.index.home.category.HotSearchCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();
    private IndexActivity activity;
    private ViewGroup tabs;
    private ViewPager pager;

    /**
     * hotSearchList is static, so words added by one test are emptied after it instead of leaking
     * into the next.
     */
    @After
    public void clearHotWords() {
        HotSearchCache.hotSearchList.clear();
    }

    private void open() throws Exception {
        activity = AppSupport.startIndex("category");
        // The level-1 tab views sit inside the first child of the tab layout, not directly in it.
        tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
        pager = (ViewPager) activity.findViewById(R.id.vertical_viewpager_category_level1);
    }

    private void waitForPages() throws Exception {
        // Requiring text on page 0 makes sure the level-2 content has loaded, not just the page
        // count.
        AppSupport.waitUntil("pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5
                && tabs.getChildCount() == 5 && textsOfPage(0).length() > 0);
    }

    private CheckableTabView tab(int i) {
        return (CheckableTabView) tabs.getChildAt(i);
    }

    /** The shown texts and banners of a level-2 page, in order. */
    private String textsOfPage(int position) {
        StringBuilder texts = new StringBuilder();
        // instantiateItem hands back the fragment the pager uses for that position, and its view
        // is flattened.
        collect(((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Visibility is checked only on each TextView or banner itself. A ViewGroup is descended
        // whatever its own visibility, and a hidden TextView adds nothing. Example output: "女装
        // [banner] 连衣裙 ... ".
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(((TextView) view).getText()).append(' ');
        } else if (view.getId() == R.id.image_category_level2_banner && view.getVisibility() == View.VISIBLE) {
            texts.append("[banner] ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void tabsAndPagesComeFromTheServerAndStayInStep() throws Exception {
        open();
        waitForPages();
        assertFalse(activity.findViewById(R.id.linear_loading).isShown());
        assertEquals("女装", ((TextView) tab(0).getChildAt(0)).getText().toString());
        assertEquals("居家", ((TextView) tab(4).getChildAt(0)).getText().toString());
        assertEquals("女装 [banner] 连衣裙 针织衫 半身裙 风衣 卫衣 ", textsOfPage(0));
        assertEquals("男装 夹克 衬衫 休闲裤 羽绒服 T恤 ", textsOfPage(1));
        assertTrue(tab(0).isChecked());

        // 向上滑动翻到下一页
        int x = pager.getWidth() / 2;
        long now = SystemClock.uptimeMillis();
        // Simulates a quick upward swipe: down 10 px above the bottom, four moves each a fifth of
        // the height higher every 20 ms, and up at a fifth of the height 100 ms after the down.
        // The pager should then be on page 1.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, pager.getHeight() - 10, 0));
        for (int i = 1; i <= 4; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, pager.getHeight() - 10 - i * pager.getHeight() / 5, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, pager.getHeight() / 5, 0));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tab(1).isChecked());
        assertFalse(tab(0).isChecked());

        // Clicking a tab moves the pager, and the checked state follows: tab 3 is checked and tab
        // 1 is not.
        tab(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tab(3).isChecked());
        assertFalse(tab(1).isChecked());
    }

    private static Goods_Search_Hot_New word(String name, int assign) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName(name);
        word.setAssign(assign);
        return word;
    }

    private String searchWordOfNextStart() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Every search start is expected to target GoodsSearchProActivity; the word travels in the
        // intent_search_data_from extra.
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        return ((Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from")).getName();
    }

    @Test
    public void levelTwoItemAndSearchBoxOpenTheSearchWithTheirWord() throws Exception {
        HotSearchCache.hotSearchList.add(word("羽绒服", 1));
        HotSearchCache.hotSearchList.add(word("坚果", 1));
        // Two words have assign 1 and one has 0; the test expects the box to show 坚果, the later
        // assign-1 word.
        HotSearchCache.hotSearchList.add(word("拖鞋", 0));
        open();
        waitForPages();
        TextView search = (TextView) activity.findViewById(R.id.tv_search_keyword);
        assertEquals("坚果", search.getText().toString());
        activity.findViewById(R.id.relative_search_keyword_bac).performClick();
        assertEquals("坚果", searchWordOfNextStart());

        ViewGroup list = (ViewGroup) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // Page 0's children run title, banner, 连衣裙, 针织衫, so child 3 opens the search for 针织衫.
        list.getChildAt(3).performClick();
        assertEquals("针织衫", searchWordOfNextStart());
    }

    @Test
    public void failingServerShowsTheErrorLayoutAndReloadFillsIt() throws Exception {
        // Failing is set before opening, so the first load fails and the category content stays
        // hidden.
        api.server.setFailing(true);
        open();
        View error = activity.findViewById(R.id.linear_error_reload);
        AppSupport.waitUntil("error layout", () -> error.isShown());
        assertFalse(activity.findViewById(R.id.linear_category_base).isShown());

        api.server.setFailing(false);
        activity.findViewById(R.id.btn_error_reload).performClick();
        // Reload shows the loading layout at once and hides the error before the pages arrive.
        assertTrue(activity.findViewById(R.id.linear_loading).isShown());
        assertFalse(error.isShown());
        waitForPages();
        assertTrue(activity.findViewById(R.id.linear_category_base).isShown());

        // 再次进入本页: 已有页面，不再请求
        PagerAdapter pages = pager.getAdapter();
        LinearLayout indexTabs = (LinearLayout) activity.findViewById(R.id.linear_index_tabs);
        indexTabs.getChildAt(1).performClick();
        indexTabs.getChildAt(0).performClick();
        // Leaving and returning keeps the same adapter instance, so no new request replaced the
        // pages.
        assertSame(pages, pager.getAdapter());

        // 下拉刷新钩子重新加载
        IndexCategoryPro1Fg fragment = (IndexCategoryPro1Fg) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexCategoryPro1Fg).findFirst().get();
        // e_ is the pull-refresh hook; calling it shows loading again and reloads the pages.
        fragment.e_();
        assertTrue(activity.findViewById(R.id.linear_loading).isShown());
        waitForPages();
    }

    @Test
    public void anAnswerThatArrivesAfterTheScreenClosedTouchesNothing() throws Exception {
        api.server.setFailing(true);
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.EXTRA_TAB, "category")).setup();
        activity = controller.get();
        View error = activity.findViewById(R.id.linear_error_reload);
        AppSupport.waitUntil("error layout", () -> error.isShown());
        api.server.setFailing(false);
        // 请求先排队，界面关闭后才发出
        List<Runnable> requests = new ArrayList<>();
        // The IO scheduler is replaced by one that only queues tasks, so the reload request runs
        // after the activity is destroyed.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add));
        try {
            activity.findViewById(R.id.btn_error_reload).performClick();
            controller.pause().stop().destroy();
            // The log is cleared so only output from the late answer is checked.
            ShadowLog.clear();
            assertFalse(requests.isEmpty());
            requests.forEach(Runnable::run);
            // Idling the main looper delivers the late results to the destroyed screen.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The hook is reset even on failure, so other tests get the normal IO scheduler back.
            RxJavaHooks.reset();
        }
        // The late answer must not log an HTTP_ERROR message.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("HTTP_ERROR")));
    }
}
