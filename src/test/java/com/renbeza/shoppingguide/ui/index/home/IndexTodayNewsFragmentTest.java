/*
 * Exercises the today tab: title bar, category tabs with one pager page per category, paged goods
 * lists, sorting, the deploy grid popup, pushes naming a category and the floating ad. open()
 * builds the index activity with EXTRA_TAB and waits until the static
 * IndexTodayNewsFragment.viewPager has an adapter, which happens once categories have been
 * answered. serve() changes the server's data before a test by editing a copy of the data file and
 * restarting the server on it. await() advances the main looper's clock on each poll, so
 * animations and smooth scrolls that other waits would never finish do progress. page() and list()
 * find a category page by its pager tag and wait until its goods are laid out.
 */
package com.renbeza.shoppingguide.ui.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app4016.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.dao.GoodsListDaoImpl;
import com.renbeza.shoppingguide.dao.TodayClassifyDaoImpl;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.ui.activity.GoodsDetailActivity;
import com.renbeza.shoppingguide.ui.index.IndexActivity;
import com.renbeza.shoppingguide.ui.index.home.category.HotSearchCache;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class IndexTodayNewsFragmentTest {
    @Rule
    public final AppSupport.ServerRule api = new AppSupport.ServerRule();
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    /**
     * Copied from the fragment's static field in open(); the test that builds the activity itself
     * reads the static directly.
     */
    private HackyViewPager pager;

    private void open(String tab) throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.EXTRA_TAB, tab)).setup();
        activity = controller.get();
        pager = IndexTodayNewsFragment.viewPager;
        // The pager has no adapter until the categories arrive, so later page lookups would
        // otherwise see nothing.
        await("pages", () -> pager.getAdapter() != null);
    }

    /** Restarts the API stand-in on the data file plus the given changes. */
    private void serve(java.util.function.Consumer<JsonObject> change) throws Exception {
        // Reads the base data file relative to the working directory and decodes it as UTF-8.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data/api-data.json")), "UTF-8")).getAsJsonObject();
        change.accept(data);
        File file = File.createTempFile("api-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        // The old server must be stopped before a new one is started with the edited file.
        api.server.stop();
        System.setProperty("api.data", file.getPath());
        api.server = AppSupport.startServer();
        // The property is only read while the server starts, so clearing it here means any later
        // restart goes back to the unchanged data; the empty-layout test relies on that.
        System.clearProperty("api.data");
    }

    /** Runs the main looper and its clock (animations, smooth scrolls) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws Exception {
        AppSupport.waitUntil(what, () -> {
            // Each poll moves the clock 50 ms; without that, time-based animations and smooth
            // scrolls would not advance while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The view of the today tab's page i. */
    private View page(int i) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof IndexTodayNewsFragment) {
                Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":"
                        + ((FragmentPagerAdapter) pager.getAdapter()).getItemId(i));
                return page == null ? null : page.getView();
            }
        }
        return null;
    }

    private RecyclerView list(int i) throws Exception {
        pager.setCurrentItem(i, false);
        // A child count above zero means goods were bound and laid out, not just that the page
        // exists.
        await("goods", () -> page(i) != null && ((RecyclerView) page(i).findViewById(R.id.swipe_target)).getChildCount() > 0);
        return (RecyclerView) page(i).findViewById(R.id.swipe_target);
    }

    private static String title(RecyclerView list, int position) {
        return ((RecTodayCategoryListAdapter) list.getAdapter()).getItem(position).getTitle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void showsTitleBarTabsAndOnePagePerCategory() throws Exception {
        open("today");
        await("hot word", () -> text(activity.getWindow().getDecorView(), R.id.tv_title_today_hot_search_desc).equals("蓝牙耳机"));
        assertNotNull(((ImageView) activity.findViewById(R.id.image_title_today_logo)).getDrawable());
        // The tab views are children of the tab strip's first child.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(6, tabs.getChildCount());
        assertEquals("新品首发", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("数码", ((TextView) tabs.getChildAt(4)).getText());
        // Categories are also stored locally, and cid 4 must be the same category that the fifth
        // tab shows.
        assertEquals("数码", new TodayClassifyDaoImpl().query("cid=4", "id").get(0).getName());
        assertEquals("蜂蜜 新款14", title(list(0), 0));
        RecTodayCategoryListAdapter arrivals = (RecTodayCategoryListAdapter) list(0).getAdapter();
        list(0).smoothScrollToPosition(arrivals.getItemCount() - 1);
        // Scrolling to the last item loads the next page; the wait ends at 26 items with load
        // status 2.
        await("next page", () -> arrivals.getItemCount() == 26 && arrivals.getLoadStatus() == 2);
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aReloadAfterTheCategoriesChangeShowsEachTabsOwnGoods() throws Exception {
        open("today");
        assertEquals("连衣裙 新款1", title(list(1), 0));
        serve(data -> {
            JsonArray categories = new JsonArray();
            // Puts a new category at the front, so every existing category moves one position to
            // the right.
            categories.add(new JsonParser().parse("{cid: 6, name: '户外'}"));
            categories.addAll(data.getAsJsonArray("categories"));
            data.add("categories", categories);
            // The new goods item is a copy of the first one with its own id, cid and title, so
            // only the new category lists it.
            JsonObject tent = data.getAsJsonArray("goods").get(0).getAsJsonObject().deepCopy();
            tent.addProperty("id", 26);
            tent.addProperty("cid", 6);
            tent.addProperty("title", "帐篷 新款26");
            data.getAsJsonArray("goods").add(tent);
        });
        // Reloads categories on the running fragment without restarting the activity.
        IndexTodayNewsFragment.reloadData();
        // Seven pages: the six original categories plus the one added.
        await("new categories", () -> pager.getAdapter().getCount() == 7);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals("户外", ((TextView) tabs.getChildAt(1)).getText());
        assertEquals("帐篷 新款26", title(list(1), 0));
        // Each tab must show its own goods after the shift: the category that was at position 1 is
        // now at 2, and the last tab moved from 5 to 6.
        assertEquals("连衣裙 新款1", title(list(2), 0));
        assertEquals("居家", ((TextView) tabs.getChildAt(6)).getText());
        assertEquals("收纳盒 新款21", title(list(6), 0));
    }

    @Test
    public void searchAreaOpensSearchWithTheHotWord() throws Exception {
        open("today");
        await("hot word", () -> text(activity.getWindow().getDecorView(), R.id.tv_title_today_hot_search_desc).equals("蓝牙耳机"));
        click(R.id.linear_title_search_rec);
        Intent search = shadowOf(activity).getNextStartedActivity();
        // The search screen receives the hot word as a serialized extra.
        assertEquals("蓝牙耳机", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void deployGridMovesToPageAndClosesOnOutsideTapAndBack() throws Exception {
        open("today");
        View pop = activity.findViewById(R.id.layout_today_pop);
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        click(R.id.linear_today_deploy);
        assertTrue(pop.isShown());
        assertEquals("美食", grid.getAdapter().getItem(3));
        // Clicking grid item 3 must close the popup and move the pager to that category's page.
        grid.performItemClick(null, 3, 3);
        await("closed", () -> pop.getVisibility() == View.GONE);
        assertEquals(3, pager.getCurrentItem());
        click(R.id.linear_today_deploy);
        // The second close path is the tap area outside the grid.
        click(R.id.view_pop_close);
        await("closed", () -> pop.getVisibility() == View.GONE);
        click(R.id.linear_today_deploy);
        // Back must be consumed by the activity, returning true, while the popup is open, and must
        // close it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        await("closed", () -> pop.getVisibility() == View.GONE);
    }

    @Test
    public void pushForACategoryMovesToItsPage() throws Exception {
        open("editor");
        // newIntent delivers the push to the running activity; cid "4" must select page 4 and show
        // the pager even though the editor tab was open.
        controller.newIntent(new Intent().putExtra(IndexActivity.EXTRA_TODAY_CID, "4"));
        assertTrue(pager.isShown());
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void pushBeforeAnyCategoryArrivedShowsTheFirstPage() throws Exception {
        // Categories are answered as JSON null, so no category pages exist when the push comes.
        serve(data -> data.add("categories", JsonNull.INSTANCE));
        controller = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra(IndexActivity.EXTRA_TAB, "editor")).setup();
        // The wait ends once the answer has left HotSearchCache.classifyList null.
        await("categories answered", () -> HotSearchCache.classifyList == null);
        controller.newIntent(new Intent().putExtra(IndexActivity.EXTRA_TODAY_CID, "4"));
        assertTrue(IndexTodayNewsFragment.viewPager.isShown());
        // With no categories the push falls back to the first page.
        assertEquals(0, IndexTodayNewsFragment.viewPager.getCurrentItem());
    }

    @Test
    public void floatAdShowsTheServersImageAndClosesOnItsButton() throws Exception {
        open("today");
        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        await("ad image", () -> ad.isShown() && ((ImageView) activity.findViewById(R.id.image_float_index_ad)).getDrawable() != null);
        click(R.id.linear_float_close);
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.web_wg_index_effects)).getWebChromeClient()
                .getClass().getName().endsWith(".EffectsWebChromeClient"));
    }

    @Test
    public void categoryPageSortsForItsListOnlyRefreshesAndOpensTheGoodsDetail() throws Exception {
        open("today");
        RecyclerView goods = list(1);
        // Item views carry their position as content description; equal tops for items 0 and 1
        // show they sit side by side in one row.
        assertEquals("1", goods.getChildAt(1).getContentDescription());
        assertEquals(goods.getChildAt(0).getTop(), goods.getChildAt(1).getTop());
        ((ViewGroup) page(1).findViewById(R.id.order_view_today_category)).getChildAt(3).performClick();
        await("by price", () -> title(goods, 0).equals("针织衫 新款2"));
        // The chosen order is saved for this category's list only, which the next line confirms on
        // another category.
        assertEquals("price", new GoodsListDaoImpl().query("goods_list='cid_1'", "id").get(0).getListOrderBy());
        assertEquals("夹克 新款6", title(list(2), 0));
        pager.setCurrentItem(1, false);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(1).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        // A refresh must keep the price order rather than resetting it.
        await("refreshed", () -> !swipe.isRefreshing());
        assertEquals("针织衫 新款2", title(goods, 0));
        goods.getChildAt(0).performClick();
        // Starts the detail activity from the intent the goods click produced, then reads its
        // views.
        View detail = Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        assertEquals("针织衫 新款2", text(detail, R.id.tv_goods_title));
        assertEquals("券后价 ¥9.9", text(detail, R.id.tv_goods_price));
        assertEquals("已售8789", text(detail, R.id.tv_goods_sell_num));
    }

    @Test
    public void loadingMoreSendsTheLastCacIdAndStopsAtTheTotal() throws Exception {
        serve(data -> {
            JsonArray goods = data.getAsJsonArray("goods");
            // Adds 40 copies of the first goods item, ids 100 to 139, so its category gets many
            // more goods than one page holds.
            for (int id = 100; id < 140; id++) {
                JsonObject item = goods.get(0).getAsJsonObject().deepCopy();
                item.addProperty("id", id);
                item.addProperty("title", "商品" + id);
                goods.add(item);
            }
        });
        open("today");
        RecyclerView list = list(1);
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list.getAdapter();
        // Each pass scrolls to the end and waits for the load to finish; the third pass must leave
        // the count at 46, showing loading stops at the total.
        for (int count : new int[]{41, 46, 46}) {
            list.smoothScrollToPosition(adapter.getItemCount() - 1);
            // Waiting for the scroll to settle and a non-zero load status keeps a pass from
            // starting before the previous load ends.
            await("page", () -> adapter.getItemCount() == count && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && adapter.getLoadStatus() != 0);
        }
        assertEquals("商品115", title(list, 20));
        assertEquals("商品139", title(list, 44));
        assertEquals(2, adapter.getLoadStatus());
        View floatBtn = activity.findViewById(R.id.relative_float_btn);
        // The float button shows the total, 45.
        assertEquals("45", text(floatBtn, R.id.tv_float_btn_num_total));
        floatBtn.performClick();
        // Clicking the float button must scroll the list back so the item at position 0 is the
        // first child.
        await("top", () -> list.getChildAt(0).getContentDescription().equals("0"));
    }

    @Test
    public void failedFirstLoadShowsErrorAndReloadFillsTheList() throws Exception {
        open("today");
        // Failing only after open() means categories loaded but page 2's first goods load fails.
        api.server.setFailing(true);
        pager.setCurrentItem(2, false);
        View error = page(2).findViewById(R.id.linear_error_reload);
        await("error", error::isShown);
        api.server.setFailing(false);
        page(2).findViewById(R.id.btn_error_reload).performClick();
        assertEquals("夹克 新款6", title(list(2), 0));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void newArrivalsEmptyLayoutStaticReloadsAndRefresh() throws Exception {
        serve(data -> {
            // No goods, one category fewer and no float ad, so the first page shows its error
            // layout and no ad appears.
            data.add("goods", new JsonArray());
            data.getAsJsonArray("categories").remove(4);
            data.remove("float_ad");
        });
        open("today");
        await("empty", () -> page(0) != null && page(0).findViewById(R.id.linear_error_reload).isShown());
        api.server.stop();
        // The restart uses the unchanged data because serve() cleared the property.
        api.server = AppSupport.startServer();
        // Refreshing refetches categories too, which brings the page count back to six.
        IndexTodayNewsFragment.refreshList();
        await("all categories", () -> pager.getAdapter().getCount() == 6);
        page(0).findViewById(R.id.btn_error_reload).performClick();
        assertEquals("蜂蜜 新款14", title(list(0), 0));
        RecTodayCategoryListAdapter arrivals = (RecTodayCategoryListAdapter) list(0).getAdapter();
        list(0).smoothScrollToPosition(arrivals.getItemCount() - 1);
        await("next page", () -> arrivals.getItemCount() == 26 && arrivals.getLoadStatus() == 2);
        await("float ad", () -> activity.findViewById(R.id.drag_float_view_index_ad).isShown());
        click(R.id.linear_today_deploy);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(0).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        // A refresh must also close the deploy popup opened just before it.
        await("refreshed", () -> !swipe.isRefreshing() && activity.findViewById(R.id.layout_today_pop).getVisibility() == View.GONE);
    }
}
