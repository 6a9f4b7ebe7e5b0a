/*
 * Drives one rush-buy round's goods list. initData wires the adapter, the item clicks that open
 * goods detail, the scroll listener and the reload button; loadData then fetches the round's goods
 * and switches between the loading, list, empty and error views. The float button controls are
 * static on IndexDdqNewFragment and shared by every round, so setPosition also copies this round's
 * empty state onto the outer empty layout. initData must run before loadData, because the success
 * callback writes into goodsAdapter.
 */
package com.renbeza.shoppingguide.ui.index.ddq.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.model.GoodsNormalBean;
import com.renbeza.shoppingguide.model.IntentGoodsDetailBean;
import com.renbeza.shoppingguide.model.response.ResponseGoods;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.ui.index.ddq.IndexDdqListView;
import com.renbeza.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.renbeza.shoppingguide.util.ListPageLoader;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.renbeza.shoppingguide.util.navigation.GoodsDetailNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 咚咚抢 - 一场商品列表presenter: 本场商品取自服务器；无商品显示空页，失败显示错误页；
 * 悬浮按钮(各场共用)显示当前页的位置
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    /*滑过这么多件商品后显示悬浮按钮*/
    private static final int FLOAT_BTN_AFTER = 5;
    /**
     * Supplies every widget and the round; the callbacks read the widgets through it each time.
     */
    private IndexDdqListView view;
    private Activity activity;
    private RecTodayCategoryListAdapter goodsAdapter;
    /**
     * Kept as text because updatePageTip takes it that way; stays "0" until the first response
     * arrives.
     */
    private String totalCount = "0";

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void setPosition(int position) {
        // Uses this round's own list and number layout together with the float button views shared
        // through IndexDdqNewFragment.
        ListPageLoader.updatePageTip(position, totalCount, FLOAT_BTN_AFTER, IndexDdqNewFragment.getRelativeFloatBtn(),
                IndexDdqNewFragment.getTvFloatBtnNumCurrent(), IndexDdqNewFragment.getTvFloatBtnNumTotal(),
                view.getFloatNumLayout(), view.getRecyclerView());
        /*外层空页跟随当前显示的这一场*/
        view.getOuterEmptyLayout().setVisibility(view.getEmptyBaseView().getVisibility());
    }

    @Override
    public void initData() {
        // Starts with an empty list, so nothing shows until loadData's response replaces the data.
        goodsAdapter = new RecTodayCategoryListAdapter(activity, this, view.getRushBuyRound().getTime(),
                null, new ArrayList<GoodsNormalBean>());
        goodsAdapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Copies only the fields the detail page needs from the clicked goods into a new
                // IntentGoodsDetailBean.
                GoodsNormalBean goods = goodsAdapter.getItem(position);
                IntentGoodsDetailBean detailBean = new IntentGoodsDetailBean();
                detailBean.setId(goods.getId());
                detailBean.setImage(goods.getImage());
                detailBean.setGoodsName(goods.getTitle());
                detailBean.setPrice(goods.getPrice());
                detailBean.setCoupon_value(goods.getCoupon_value());
                detailBean.setSell_num(goods.getSell_num());
                GoodsDetailNavigator.openGoodsDetail(activity, detailBean);
            }
        });
        view.getRecyclerView().setAdapter(goodsAdapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Shows or hides the float views according to the new scroll state.
                ListPageLoader.updateFloatViews(newState, view.getFloatToTopLayout(), view.getFloatNumLayout());
            }

            // Example: 20 goods give 21 adapter items; with the load row visible, the last
            // position is 20 and is capped to 19, the last goods item.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 末尾一项是加载状态，不计入位置
                setPosition(Math.min(view.getLayoutManager().findLastVisibleItemPosition(), goodsAdapter.getItemCount() - 2));
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload always passes 70004, so the loading view shows, unlike pull to refresh.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(int type) {
        // 下拉刷新(70001)由刷新头提示，其他显示加载中
        if (type != 70001) {
            view.getLoadingView().setVisibility(View.VISIBLE);
        }
        // Hides the error page before every attempt, so a retry starts from a clean screen.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParamBuilder.encode("ddq/goods"));
        // The request is keyed by this round's time.
        map.put("round", ApiParamBuilder.encode(view.getRushBuyRound().getTime()));
        // The request runs on the io scheduler and its results arrive on the main thread, so both
        // callbacks can touch views.
        ApiClient.create("http://mapi.goodsguide.example/")
                .requestGoods(ApiParamBuilder.buildParams(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        // 本场的页已销毁(控件已解绑)时不再处理
                        if (view.getLoadingView() == null) {
                            return;
                        }
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // The server total, which may be larger than the number of goods returned;
                        // it feeds the page tip.
                        totalCount = "" + responseGoods.getTotal();
                        // Replaces rather than appends, since each load fetches the whole round,
                        // and then always sets load status 2; nothing here requests a further
                        // page.
                        goodsAdapter.setData(null, responseGoods.getData());
                        goodsAdapter.setLoadStatus(2);
                        // The empty state comes from the returned list and goes to both this page
                        // and the outer layout that setPosition keeps in step.
                        int empty = responseGoods.getData().isEmpty() ? View.VISIBLE : View.GONE;
                        view.getEmptyBaseView().setVisibility(empty);
                        view.getOuterEmptyLayout().setVisibility(empty);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.log("IndexDdqListPresenterImpl_loadData--HTTP_ERROR-->" + throwable);
                        // The same guard as on success: once this round's page has unbound its
                        // views, nothing here is touched.
                        if (view.getLoadingView() == null) {
                            return;
                        }
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // Shows the error page, whose reload button initData wired to a fresh
                        // first load.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }
}
