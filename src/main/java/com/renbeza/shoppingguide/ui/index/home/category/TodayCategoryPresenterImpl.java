/*
 * Drives one category's goods list on the home screen. It reads this list key's saved sort from
 * the local order table, requests page 1 from the goods API, and then either fills the existing
 * adapter or builds a new one. It then registers a scroll listener that requests later pages when
 * the last item shows. Paging state lives in page, cacId, orderBy and totalCount: loadData resets
 * page and cacId, and each successful response advances them. loadMoreData therefore runs only
 * after a first page has created categoryAdapter. A sort change is written to the table before
 * loadData runs, and loadData reads it back from there, so between loads the saved row holds the
 * current sort.
 */
package com.renbeza.shoppingguide.ui.index.home.category;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeza.shoppingguide.dao.GoodsListDaoImpl;
import com.renbeza.shoppingguide.dao.TodayClassifyDaoImpl;
import com.renbeza.shoppingguide.dao.contract.GoodsListDao;
import com.renbeza.shoppingguide.dao.contract.TodayClassifyDao;
import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.model.GoodsNormalBean;
import com.renbeza.shoppingguide.model.IntentGoodsDetailBean;
import com.renbeza.shoppingguide.model.db.Goods_List_Order_By;
import com.renbeza.shoppingguide.model.db.Today_Classify;
import com.renbeza.shoppingguide.model.response.ResponseGoods;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.ui.index.home.IndexGoodsListView;
import com.renbeza.shoppingguide.ui.widget.GoodsListOrderByView;
import com.renbeza.shoppingguide.util.common.DensityUtil;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.renbeza.shoppingguide.util.navigation.GoodsDetailNavigator;
import com.renbeza.shoppingguide.util.ListPageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TodayCategoryPresenterImpl implements CategoryPresenter {
    private RecTodayCategoryListAdapter categoryAdapter;
    private Activity activity;
    private Context context;
    private IndexGoodsListView view;
    /**
     * Next page number to request. loadData sends 1 and sets this to 2 on success; loadMoreData
     * sends it and adds one for each non-empty page.
     */
    private int page = 1;
    /**
     * cac_id from the last response, sent back with each later page. loadData clears it and does
     * not send it, so page 1 goes out without it.
     */
    private String cacId = "";
    private List<GoodsNormalBean> goodsList = new ArrayList<>();
    /**
     * Sort key sent as "sort". loadData overwrites it from the saved row, or with an empty string
     * when no row exists. When the row's sort is null it keeps its previous value.
     */
    private String orderBy = "average";
    /**
     * Total from the latest response, kept as text. It is shown by the page tip and parsed in
     * loadMoreData when a page comes back empty.
     */
    private String totalCount;
    private List<Today_Classify> classifyList;
    private Today_Classify todayClassify;
    private TodayClassifyDao classifyDao;
    private GoodsListDao goodsDao;
    /**
     * Last visible adapter position. It is refreshed on every scroll and when scrolling stops, and
     * compared with totalCount to choose the status for an empty page.
     */
    private int lastVisiblePosition;
    /**
     * Handle of the latest next-page request, kept so that a full reload can cancel it before its
     * result is appended to the new list.
     */
    private Subscription loadMoreRequest;

    /**
     * Takes the activity from the view once, so the view must already have its activity here.
     * context is the application context, used for the dp conversion in the scroll listener.
     */
    public TodayCategoryPresenterImpl(IndexGoodsListView view) {
        this.view = view;
        activity = this.view.getCurrentActivity();
        context = activity.getApplicationContext();
        classifyDao = new TodayClassifyDaoImpl();
        goodsDao = new GoodsListDaoImpl();
    }

    /**
     * Stores the chosen sort on this list's row, keyed "cid_" plus the list key. loadData and
     * initList use the same key, so all three must build it the same way.
     */
    private void saveOrderBy(String orderBy) {
        LogUtil.debug("TodayCategoryFgPresenter_onOrderSelectedChange--orderBy-->" + orderBy);
        String whereClause = "goods_list='cid_" + view.getListKey() + "'";
        ContentValues values = new ContentValues();
        values.put("list_order_by", orderBy);
        goodsDao.update(values, whereClause);
        /*回顶部*/
        view.getRecyclerView().scrollToPosition(0);
    }

    private void showLoading() {
        view.getLoadingView().setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (view.getLoadingView() != null) {
            view.getLoadingView().setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        // Marks "average" as selected before any saved sort is read; loadData later replaces it
        // with the stored value.
        view.getOrderByView().setSelectedOrder(true, "average");
        view.getOrderByView().setOnOrderSelectListener(new GoodsListOrderByView.OrderSelectListener() {
            @Override
            public void onOrderSelected(String orderBy) {
                saveOrderBy(orderBy);
                // Type 70003 is not 70001, so the reload shows the loading view while the newly
                // sorted list is fetched.
                loadData(70003);
            }
        });
    }

    @Override
    public void loadData(int type) {
        if (type != 70001) {
            showLoading();
        } else {
            hideLoading();
        }

        Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
        // Only the first row by id counts. initList deletes before inserting so that one row
        // per list key is left.
        List<Goods_List_Order_By> todayOrder = goodsDao.query("goods_list='cid_" + view.getListKey() + "'", "id");
        if (todayOrder.size() > 0) {
            goodsListOrderBy = todayOrder.get(0);
            if (goodsListOrderBy.getListOrderBy() != null) {
                orderBy = goodsListOrderBy.getListOrderBy();
            }
        } else {
            // With no saved row, the request goes out with an empty sort value.
            orderBy = "";
        }

        LogUtil.debug("TodayCategoryFgPresenter_setData--Find-->" + goodsListOrderBy.getListOrderBy());
        view.getOrderByView().setSelectedOrder(true, orderBy);

        // A full load restarts paging: page 1 and no cac_id, and drops a pending next page of the
        // old list. A refresh therefore never carries on from the previous result set.
        if (loadMoreRequest != null) {
            loadMoreRequest.unsubscribe();
        }
        page = 1;
        cacId = "";
        // Page 1 request for 20 items of this list key. Unlike loadMoreData, it carries no cac_id.
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParamBuilder.encode("list/cid"));
        map.put("page", ApiParamBuilder.encode("" + page));
        map.put("cid", ApiParamBuilder.encode("" + view.getListKey()));
        map.put("size", ApiParamBuilder.encode("20"));
        map.put("sort", ApiParamBuilder.encode(orderBy));
        ApiClient.create("http://mapi.goodsguide.example/")
                .requestGoods(ApiParamBuilder.buildParams(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void onGoodsLoaded(ResponseGoods responseGoods) {
                        // A null response or an empty data list leaves the shown list as it is; in
                        // the empty case only the refresh spinner is stopped.
                        if (responseGoods != null) {
                            if (responseGoods.getData().size() > 0) {
                                hideLoading();
                                goodsList = responseGoods.getData();
                                totalCount = "" + responseGoods.getTotal();
                                // Adapter already exists from an earlier load, so it swaps in the
                                // new first page and header row. When the classify query finds
                                // nothing, the todayClassify held from before is passed again.
                                if (categoryAdapter != null) {
                                    view.getErrorReloadLayout().setVisibility(View.GONE);
                                    classifyList = classifyDao.query("cid=" + view.getListKey(), "id");
                                    if (classifyList.size() > 0) {
                                        todayClassify = classifyList.get(0);
                                    }
                                    categoryAdapter.setData(todayClassify, goodsList);
                                    // page is 2 because page 1 is now shown, and this response's
                                    // cacId is what the next page request must send.
                                    page = 2;
                                    cacId = responseGoods.getCac_id();
                                    // Status 3 is neither 0 nor 2, which the scroll listener needs
                                    // before it requests more, so this re-enables paging.
                                    categoryAdapter.setLoadStatus(3);
                                    view.getSwipeLayout().setRefreshing(false);
                                    /**
                                     *  Desc  加载更多 指定页 视图跳转
                                     */
                                    setupScrollListener();
                                } else {
                                    // First successful load. An empty Today_Classify is used when
                                    // no classify row exists, so the new adapter gets a non-null
                                    // header object.
                                    view.getErrorReloadLayout().setVisibility(View.GONE);
                                    classifyList = classifyDao.query("cid=" + view.getListKey(), "id");
                                    if (classifyList.size() > 0) {
                                        todayClassify = classifyList.get(0);
                                    } else {
                                        todayClassify = new Today_Classify();
                                    }
                                    categoryAdapter = new RecTodayCategoryListAdapter(activity, TodayCategoryPresenterImpl.this
                                            , view.getListKey(), todayClassify, goodsList);
                                    categoryAdapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Copies the tapped item's fields into the detail bean
                                            // and passes 20009 as the from-type, as it stands.
                                            IntentGoodsDetailBean detailBean = new IntentGoodsDetailBean();
                                            detailBean.setId(categoryAdapter.getItem(position).getId());
                                            detailBean.setImage(categoryAdapter.getItem(position).getImage());
                                            detailBean.setFromType(20009);
                                            detailBean.setGoodsName(categoryAdapter.getItem(position).getTitle());
                                            detailBean.setPrice(categoryAdapter.getItem(position).getPrice());
                                            detailBean.setCoupon_value(categoryAdapter.getItem(position).getCoupon_value());
                                            detailBean.setSell_num(categoryAdapter.getItem(position).getSell_num());
                                            GoodsDetailNavigator.openGoodsDetail(activity, detailBean);
                                        }
                                    });
                                    // Attaching the adapter is what first shows the list; later
                                    // loads reuse it through setData.
                                    view.getRecyclerView().setAdapter(categoryAdapter);
                                    page = 2;
                                    cacId = responseGoods.getCac_id();
                                    view.getSwipeLayout().setRefreshing(false);
                                    categoryAdapter.setLoadStatus(3);
                                    /**
                                     *  Desc  加载更多 指定页 视图跳转
                                     */
                                    setupScrollListener();
                                }
                            } else {
                                view.getSwipeLayout().setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void call(Object o) {
                        // The Action1 is raw, so the emitted value is cast to ResponseGoods here.
                        onGoodsLoaded((ResponseGoods) o);
                    }
                }, new Action1() {
                    // A failed page-1 request keeps any list already shown and resets only the
                    // spinner and the status. With no adapter yet, the error layout and its reload
                    // button are shown instead.
                    public void onLoadFailed(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                        if (categoryAdapter != null) {
                            view.getSwipeLayout().setRefreshing(false);
                            categoryAdapter.setLoadStatus(3);
                        } else {
                            showEmptyError();
                            view.getSwipeLayout().setRefreshing(false);
                        }
                    }

                    @Override
                    public void call(Object o) {
                        // Same raw-type cast as above, here to Throwable.
                        onLoadFailed((Throwable) o);
                    }
                });
    }

    @Override
    public void initList() {
        // Resets the saved sort of this list key to "average", replacing any earlier row. It must
        // run before loadData for the request to use the reset sort.
        Goods_List_Order_By resetOrder = new Goods_List_Order_By();
        resetOrder.setGoodsList("cid_" + view.getListKey());
        resetOrder.setListOrderBy("average");
        goodsDao.delete("goods_list='cid_" + view.getListKey() + "'");
        goodsDao.insert(resetOrder);
    }

    /**
     * Desc  加载更多 指定页 视图跳转
     */
    @Override
    public void updatePosition(int position) {
        // Passes the position minus one, a step of 10 and totalCount as text. totalCount stays
        // null until a page has loaded.
        ListPageLoader.updatePageTip(position - 1, totalCount, 10, view.getFloatBtnLayout()
                , view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatNumLayout(), view.getRecyclerView());
    }

    /**
     * Shows the error layout and makes its button start a full load with type 70002, which shows
     * the loading view. Only a later non-empty page-1 response hides the layout again.
     */
    public void showEmptyError() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getButtonReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    public void updateFloatViews(int scrollState) {
        ListPageLoader.updateFloatViews(scrollState, view.getFloatToTopLayout(), view.getFloatNumLayout());
    }

    /**
     * Requests the page held in page, with the current sort and the last cacId. On data, it
     * appends to the adapter, adds one to page and replaces cacId and totalCount. On an empty
     * page, it sets status 11 while lastVisiblePosition is below totalCount, and 2 otherwise. For
     * example, with total "45", position 40 gives 11 and position 45 gives 2. Status 2 stops the
     * listener from asking again. A failure sets 4, which lets the next scroll to the end retry.
     */
    public void loadMoreData() {
        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData--goodsListOrderBy-->" + orderBy);
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParamBuilder.encode("list/cid"));
        params.put("page", ApiParamBuilder.encode("" + page));
        params.put("cid", ApiParamBuilder.encode("" + view.getListKey()));
        params.put("size", ApiParamBuilder.encode("20"));
        params.put("sort", ApiParamBuilder.encode(orderBy));
        params.put("cac_id", ApiParamBuilder.encode(cacId));

        // Only the latest request is held, and that is the one loadData can cancel.
        loadMoreRequest = ApiClient.create("http://mapi.goodsguide.example/")
                .requestGoods(ApiParamBuilder.buildParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void onGoodsLoaded(ResponseGoods responseGoods) {
                        if (responseGoods != null) {
                            if (responseGoods.getData().size() > 0) {
                                totalCount = "" + responseGoods.getTotal();
                                categoryAdapter.setLoadStatus(3);
                                goodsList = responseGoods.getData();
                                categoryAdapter.addData(goodsList);
                                page++;
                                cacId = responseGoods.getCac_id();
                            } else {
                                if (lastVisiblePosition < Integer.parseInt(totalCount)) {
                                    categoryAdapter.setLoadStatus(11);
                                } else {
                                    categoryAdapter.setLoadStatus(2);
                                }
                            }
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onGoodsLoaded((ResponseGoods) o);
                    }
                }, new Action1() {
                    public void onLoadFailed(Throwable throwable) {
                        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData_call--HTTP_ERROR-->异常");
                        throwable.printStackTrace();
                        categoryAdapter.setLoadStatus(4);
                    }

                    @Override
                    public void call(Object o) {
                        onLoadFailed((Throwable) o);
                    }
                });
    }

    /**
     * The listener toggles pull-to-refresh by where the divider sits on screen, starts
     * loadMoreData when scrolling stops at the last item, and shows the order bar once a row past
     * position 0 reaches the top.
     */
    public void setupScrollListener() {
        view.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateFloatViews(newState);
                View dividerView = view.getDividerView();
                // With no divider view, top stays -100, which is at most 30, so refresh is turned
                // off.
                int top = -100;
                if (dividerView != null) {
                    int[] pos = new int[2];
                    dividerView.getLocationOnScreen(pos);
                    int y = pos[1];
                    top = DensityUtil.pxToDp(context, y);
                }
                // For top between 31 and 59 dp neither branch runs, so refresh keeps its previous
                // enabled state.
                if (top <= 30) {
                    view.getSwipeLayout().setRefreshEnabled(false);
                    view.getSwipeLayout().setRefreshing(false);
                }

                if (top >= 60) {
                    view.getSwipeLayout().setRefreshEnabled(true);
                    view.getSwipeLayout().setRefreshing(false);
                }
                LogUtil.debug("TodayCategoryFgPresenter_scrollRecycleView_onScrollStateChanged--top-->" + top);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = view.getGridLayoutManager().findLastVisibleItemPosition();
                    // With a single item in the grid, status 2 is set, which blocks any further
                    // page request.
                    if (view.getGridLayoutManager().getItemCount() == 1) {
                        categoryAdapter.setLoadStatus(2);
                        return;
                    }
                /*加载更多阀值*/
                    if (lastVisiblePosition + 1 == view.getGridLayoutManager().getItemCount()) {
                        LogUtil.debug("TodayCategoryFgPresenter_onScrollStateChanged-getLoadStatus--->" + categoryAdapter.getLoadStatus());
                        // Status 0 is set before the request goes out, so further idle events at
                        // the end skip it until the response sets another status.
                        if (categoryAdapter.getLoadStatus() != 0
                                && categoryAdapter.getLoadStatus() != 2) {
                            categoryAdapter.setLoadStatus(1);
                            categoryAdapter.setLoadStatus(0);
                            loadMoreData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = view.getGridLayoutManager().findLastVisibleItemPosition();
                updatePosition(lastVisiblePosition);
                /*上下滑都会回调该方法，对应修改排序栏显隐*/
                View topOrderView = recyclerView.findChildViewUnder(view.getOrderByView().getMeasuredWidth() / 2.0F, 1.0F);
                if (topOrderView != null) {
                    int position = Integer.parseInt(topOrderView.getContentDescription().toString());
                    LogUtil.info("TodayCategoryFgPresenter---onScrolled--->" + position);
                    // The order bar shows when the top row's position is 1 or more, and hides at
                    // 0.
                    if (position >= 1) {
                        view.getOrderByView().setVisibility(View.VISIBLE);
                    } else {
                        view.getOrderByView().setVisibility(View.GONE);
                    }
                }
            }
        });
    }


}
