/*
 * Loads the new-arrivals list page by page and keeps the float button tip up to date. loadData
 * fetches page 1; the scroll listener added in init fetches the next page once the last row shows
 * and the adapter's load status is 3. page and cacId remember the last page loaded and the
 * server's cac_id, which later pages send back. The adapter is created on the first non-empty
 * response.
 */
package com.renbeza.shoppingguide.ui.index.home.category;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.model.db.Today_Classify;
import com.renbeza.shoppingguide.model.response.ResponseGoods;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.ui.index.home.IndexTodayListView;
import com.renbeza.shoppingguide.util.ListPageLoader;
import com.renbeza.shoppingguide.util.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 新品首发: 服务器给出的最新商品，两列显示
 */
public class TodayNewsArrivalPresenter implements NewsArrivalPresenter {
    private IndexTodayListView view;
    private Activity activity;
    private RecTodayCategoryListAdapter adapter;
    /**
     * Null until the first successful response; passed as text to updatePageTip.
     */
    private String totalCount;
    /**
     * Last page loaded successfully; it moves only on a non-empty response.
     */
    private int page = 1;
    /**
     * Empty until the first response; page 1 always sends an empty value instead.
     */
    private String cacId = "";

    public TodayNewsArrivalPresenter(IndexTodayListView view) {
        this.view = view;
        activity = view.getCurrentActivity();
    }

    /**
     * 空/错误页的重新加载: 刷新整个今日页和本页
     */
    @Override
    public void init() {
        // Reload refreshes the whole today page and then reloads this list from page 1.
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.refreshData();
                loadData();
            }
        });
        //滑到末尾加载下一页
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = view.getGridLayoutManager().findLastVisibleItemPosition();
                // The list can scroll before the first response has created the adapter.
                if (adapter == null) {
                    return;
                }
                // Example: 20 goods give 21 items; the position is capped at 19 so the load row is
                // not counted.
                updatePosition(Math.min(last, adapter.getItemCount() - 2));
                // Example: 20 goods plus the load row give 21 items, so seeing item 20 with status
                // 3 starts page 2. Setting status 0 first stops further scroll events from
                // starting a second request.
                if (adapter.getLoadStatus() == 3 && last >= adapter.getItemCount() - 1) {
                    adapter.setLoadStatus(0);
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void loadData() {
        loadPage(1);
    }

    private void loadPage(final int nextPage) {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParamBuilder.encode("list/new"));
        map.put("page", ApiParamBuilder.encode("" + nextPage));
        map.put("size", ApiParamBuilder.encode("20"));
        // Page 1 sends an empty cac_id; later pages send the value from the previous response.
        map.put("cac_id", ApiParamBuilder.encode(nextPage > 1 ? cacId : ""));
        ApiClient.create("http://mapi.goodsguide.example/")
                .requestGoods(ApiParamBuilder.buildParams(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        view.getSwipeLayout().setRefreshing(false);
                        // An empty response shows the error layout and leaves page, cacId,
                        // totalCount and the loaded data as they were.
                        if (responseGoods.getData().size() == 0) {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                            return;
                        }
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        totalCount = "" + responseGoods.getTotal();
                        page = nextPage;
                        cacId = responseGoods.getCac_id();
                        // Later pages append; page 1 creates the adapter on the first success and
                        // replaces its data on a refresh.
                        if (nextPage > 1) {
                            adapter.addData(responseGoods.getData());
                        } else if (adapter == null) {
                            adapter = new RecTodayCategoryListAdapter(activity, TodayNewsArrivalPresenter.this,
                                    "new", new Today_Classify(), responseGoods.getData());
                            view.getRecyclerView().setAdapter(adapter);
                        } else {
                            adapter.setData(new Today_Classify(), responseGoods.getData());
                        }
                        // The -1 drops the load row. Example: 20 goods shown of a total of 45
                        // gives status 3, so the next page can load; 45 of 45 gives 2.
                        adapter.setLoadStatus(adapter.getItemCount() - 1 < responseGoods.getTotal() ? 3 : 2);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.debug("TodayNewsArrivalPresenter_loadData--HTTP_ERROR-->" + throwable);
                        view.getSwipeLayout().setRefreshing(false);
                        // With no adapter nothing is on screen, so the full error page shows;
                        // otherwise only the load status changes, to 4, and the loaded goods stay.
                        if (adapter == null) {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        } else {
                            adapter.setLoadStatus(4);
                        }
                    }
                });
    }

    @Override
    public void updatePosition(int position) {
        // Passes 10 as the threshold, where the rush-buy list passes 5.
        ListPageLoader.updatePageTip(position, totalCount, 10, view.getFloatBtnLayout(), view.getFloatNumCurrent(),
                view.getFloatNumTotal(), view.getFloatNumLayout(), view.getRecyclerView());
    }
}
