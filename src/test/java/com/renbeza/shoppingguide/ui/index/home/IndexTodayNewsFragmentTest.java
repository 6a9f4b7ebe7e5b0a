package com.renbeza.shoppingguide.ui.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app4016.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renbeza.shoppingguide.AppSupport;
import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.dao.GoodsListDaoImpl;
import com.renbeza.shoppingguide.dao.TodayClassifyDaoImpl;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.ui.activity.GoodsDetailActivity;
import com.renbeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.renbeza.shoppingguide.ui.index.IndexActivity;
import com.renbeza.shoppingguide.ui.index.home.category.HotSearchCache;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
    private HackyViewPager pager;

    private void open(String tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra(IndexActivity.EXTRA_TAB, tab);
        controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        activity = controller.get();
        pager = (HackyViewPager) activity.findViewById(R.id.viewpager);
        await("pages", () -> pager.getAdapter() != null || activity.findViewById(R.id.linear_error_reload).isShown());
    }

    /** Restarts the API stand-in on the given data. */
    private void serve(JsonObject data) throws Exception {
        File file = File.createTempFile("api-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        api.server.stop();
        System.setProperty("api.data", file.getPath());
        api.server = AppSupport.startServer();
        System.clearProperty("api.data");
    }

    private static JsonObject data() throws Exception {
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data/api-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main looper with its clock (animations, smooth scrolls) until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws Exception {
        AppSupport.waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The view of the today tab's page i as the pager shows it. */
    private View page(int i) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof IndexTodayNewsFragment) {
                Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
                return page == null ? null : page.getView();
            }
        }
        return null;
    }

    private RecyclerView list(int i) throws Exception {
        pager.setCurrentItem(i, false);
        await("goods", () -> page(i) != null && ((RecyclerView) page(i).findViewById(R.id.swipe_target)).getChildCount() > 0);
        return (RecyclerView) page(i).findViewById(R.id.swipe_target);
    }

    private static String title(RecyclerView list, int position) {
        return ((RecTodayCategoryListAdapter) list.getAdapter()).getItem(position).getTitle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleBarTabsAndOnePagePerCategory() throws Exception {
        open("today");
        await("hot word", () -> text(activity.getWindow().getDecorView(), R.id.tv_title_today_hot_search_desc).equals("蓝牙耳机"));
        assertNotNull(((ImageView) activity.findViewById(R.id.image_title_today_logo)).getDrawable());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("新品首发", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("数码", ((TextView) tabs.getChildAt(4)).getText());
        assertEquals(5, HotSearchCache.classifyList.size());
        assertEquals("数码", new TodayClassifyDaoImpl().query("cid=4", "id").get(0).getName());
        RecyclerView arrivals = list(0);
        assertEquals("蜂蜜 新款14", title(arrivals, 0));
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void searchAreaOpensSearchWithTheHotWord() throws Exception {
        open("today");
        await("hot word", () -> HotSearchCache.hotSearchList.size() == 3);
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("蓝牙耳机", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void deployGridMovesToPageAndClosesOnOutsideTapAndBack() throws Exception {
        open("today");
        View pop = activity.findViewById(R.id.layout_today_pop);
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        assertEquals("美食", grid.getAdapter().getItem(3));
        grid.performItemClick(null, 3, 3);
        await("closed", () -> pop.getVisibility() == View.GONE);
        assertEquals(3, pager.getCurrentItem());
        activity.findViewById(R.id.linear_today_deploy).performClick();
        activity.findViewById(R.id.view_pop_close).performClick();
        await("closed", () -> pop.getVisibility() == View.GONE);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        await("closed", () -> pop.getVisibility() == View.GONE);
    }

    @Test
    public void pushForACategoryMovesToItsPage() throws Exception {
        open("editor");
        await("categories", () -> pager.getAdapter().getCount() == 6);
        controller.newIntent(new Intent().putExtra(IndexActivity.EXTRA_TODAY_CID, "4"));
        assertEquals(4, pager.getCurrentItem());
        assertTrue(pager.isShown());
        assertTrue(!IndexActivity.pushToToday);
    }

    @Test
    public void floatAdShowsTheServersImageAndClosesOnItsButton() throws Exception {
        open("today");
        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        await("ad image", () -> ad.isShown() && ((ImageView) activity.findViewById(R.id.image_float_index_ad)).getDrawable() != null);
        activity.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_wg_index_effects)).getWebChromeClient()
                .getClass().getName().endsWith("IndexTodayNewsFragment$6"));
    }

    @Test
    public void categoryPageSortsRefreshesAndOpensTheGoodsDetail() throws Exception {
        open("today");
        RecyclerView goods = list(1);
        assertEquals(2, ((GridLayoutManager) goods.getLayoutManager()).getSpanCount());
        assertEquals("1", goods.getChildAt(1).getContentDescription());
        ((ViewGroup) page(1).findViewById(R.id.order_view_today_category)).getChildAt(3).performClick();
        await("by price", () -> title(goods, 0).equals("针织衫 新款2"));
        assertEquals("price", new GoodsListDaoImpl().query("goods_list='cid_1'", "id").get(0).getListOrderBy());
        RecyclerView men = list(2);
        assertEquals("夹克 新款6", title(men, 0));
        pager.setCurrentItem(1, false);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(1).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        await("refreshed", () -> !swipe.isRefreshing());
        assertEquals("针织衫 新款2", title(goods, 0));
        goods.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        View screen = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        assertEquals("针织衫 新款2", text(screen, R.id.tv_goods_title));
        assertEquals("券后价 ¥9.9", text(screen, R.id.tv_goods_price));
        assertEquals("已售8789", text(screen, R.id.tv_goods_sell_num));
    }

    @Test
    public void loadingMoreSendsTheLastCacIdAndStopsAtTheTotal() throws Exception {
        JsonObject data = data();
        JsonArray goods = data.getAsJsonArray("goods");
        for (int id = 100; id < 140; id++) {
            JsonObject item = goods.get(0).getAsJsonObject().deepCopy();
            item.addProperty("id", id);
            item.addProperty("title", "商品" + id);
            goods.add(item);
        }
        serve(data);
        open("today");
        RecyclerView list = list(1);
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list.getAdapter();
        for (int count : new int[]{41, 46, 46}) {
            list.smoothScrollToPosition(adapter.getItemCount() - 1);
            await("page", () -> adapter.getItemCount() == count && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && adapter.getLoadStatus() != 0);
        }
        assertEquals("商品115", title(list, 20));
        assertEquals("商品139", title(list, 44));
        assertEquals(2, adapter.getLoadStatus());
        View floatBtn = activity.findViewById(R.id.relative_float_btn);
        assertTrue(floatBtn.isShown());
        assertEquals("45", text(floatBtn, R.id.tv_float_btn_num_total));
        floatBtn.performClick();
        await("top", () -> ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void failedFirstLoadShowsErrorAndReloadFillsTheList() throws Exception {
        open("today");
        api.server.setFailing(true);
        pager.setCurrentItem(2, false);
        View error = page(2).findViewById(R.id.linear_error_reload);
        await("error", error::isShown);
        api.server.setFailing(false);
        page(2).findViewById(R.id.btn_error_reload).performClick();
        RecyclerView list = list(2);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("夹克 新款6", title(list, 0));
    }

    @Test
    public void newArrivalsShowEmptyLayoutReloadTheTabAndRefresh() throws Exception {
        JsonObject data = data();
        data.add("goods", new JsonArray());
        data.getAsJsonArray("categories").remove(4);
        serve(data);
        open("today");
        await("empty", () -> page(0) != null && page(0).findViewById(R.id.linear_error_reload).isShown());
        api.server.stop();
        api.server = AppSupport.startServer();
        page(0).findViewById(R.id.btn_error_reload).performClick();
        RecyclerView arrivals = list(0);
        await("all categories", () -> pager.getAdapter().getCount() == 6);
        assertEquals("蜂蜜 新款14", title(arrivals, 0));
        activity.findViewById(R.id.linear_today_deploy).performClick();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page(0).findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        await("refreshed", () -> !swipe.isRefreshing() && activity.findViewById(R.id.layout_today_pop).getVisibility() == View.GONE);
        IndexTodayNewsFragment.refreshList();
        IndexTodayNewsFragment.reloadData();
        assertEquals("蜂蜜 新款14", title(list(0), 0));
    }
}
