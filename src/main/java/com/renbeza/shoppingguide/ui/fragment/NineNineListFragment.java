/*
 * Loads one tab of nine-nine goods page by page into a two-column grid and reports the scroll
 * position to floating buttons owned by the parent page. lazyLoad starts from page 1 once the view
 * is prepared and visible and no adapter exists yet. loadPage asks the server for a page: the
 * first response creates the adapter, and later responses append to it. The scroll listener
 * requests the next page when the list rests with its last item shown and the load status allows
 * it. The page, cacId and totalCount fields carry state from one response to the next request.
 */
package com.renbeza.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.renbeza.shoppingguide.model.response.ResponseGoods;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.renbeza.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.renbeza.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.renbeza.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.renbeza.shoppingguide.util.ListPageLoader;
import com.renbeza.shoppingguide.util.SpaceItemDecoration;
import com.renbeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 九块九选项卡的一页: 该选项卡的商品，每页6件，滑到底加载下一页；悬浮按钮在所属页面上
 */
public class NineNineListFragment extends BaseChildFragment {
    /**
     * Serves as the request size and also as the page size in the floating page tip.
     */
    private static final int PAGE_SIZE = 6;
    /**
     * Static, so it is shared by every instance and holds the tag of whichever tab started most
     * recently.
     */
    private static String statTag = "";
    private String tabName;
    private BetterRecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private RecTodayCategoryListAdapter adapter;
    /**
     * The next page to request. It advances only after a successful response, so a failed request
     * is retried with the same page.
     */
    private int page = 1;
    /**
     * The server returns this value with each page, and it is sent back with the next request. It
     * is reset to "" for page 1.
     */
    private String cacId = "";
    /**
     * Kept as the server total converted to a string, because updatePageTip takes it in that form.
     */
    private String totalCount = "0";
    private RelativeLayout floatBtnLayout;
    private TextView floatNumCurrent, floatNumTotal;
    private LinearLayout floatNumLayout, floatToTopLayout;

    /**
     * The tab name goes into the arguments so that it is still available after the framework
     * recreates the fragment.
     */
    public static NineNineListFragment newInstance(String tabName) {
        Bundle args = new Bundle();
        args.putString("tab_name", tabName);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void logStatTag() {
        LogUtil.log("NineNineListFragment_STAT_LOG_TAG-->" + statTag);
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabName = getArguments().getString("tab_name");
        // The list is built in code with no layout inflation. It becomes rootView, which
        // BaseFragment.onCreateView returns.
        recyclerView = new BetterRecyclerView(getActivity());
        rootView = recyclerView;
    }

    @Override
    protected void initView() {
        // The floating views come from static getters on the parent type. Any parent that is not
        // an IndexNineNewFragment falls through to IndexNineNineFragment's views.
        if (getParentFragment() instanceof IndexNineNewFragment) {
            floatBtnLayout = IndexNineNewFragment.getFloatBtnLayout();
            floatNumCurrent = IndexNineNewFragment.getFloatNumCurrent();
            floatNumTotal = IndexNineNewFragment.getFloatNumTotal();
            floatNumLayout = IndexNineNewFragment.getFloatNumLayout();
            floatToTopLayout = IndexNineNewFragment.getFloatToTopLayout();
        } else {
            floatBtnLayout = IndexNineNineFragment.getFloatButtonLayout();
            floatNumCurrent = IndexNineNineFragment.getCurrentNumText();
            floatNumTotal = IndexNineNineFragment.getTotalNumText();
            floatNumLayout = IndexNineNineFragment.getFloatNumLayout();
            floatToTopLayout = IndexNineNineFragment.getFloatToTopLayout();
        }
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 10005, 5));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ListPageLoader.updateFloatViews(newState, floatToTopLayout, floatNumLayout);
                /*加载更多*/
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
                    // Status 0 is set before requesting, so that further idle events at the bottom
                    // do not start duplicate loads. Status 0 (loading) and status 2 (everything
                    // loaded) block this branch, while 3 (more to load) and 4 (error) allow it, so
                    // an error is retried by scrolling to the end again. For example, 6 goods plus
                    // a footer make 7 items, and a last visible index of 6 gives 6 + 1 == 7.
                    adapter.setLoadStatus(0);
                    loadPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 悬浮按钮由所属页面的各页共用，只显示当前页的位置；末尾一项是加载状态，不计入位置
                if (!isVisibleToUser) {
                    // All sibling pages share the floating views, so only the visible page may
                    // update them.
                    return;
                }
                // The last adapter item is the load-status footer, so the position is capped at
                // itemCount - 2. For example, with 7 items and last visible index 6, the position
                // is min(6, 5) = 5.
                int position = Math.min(layoutManager.findLastVisibleItemPosition(), adapter.getItemCount() - 2);
                ListPageLoader.updatePageTip(position, totalCount, PAGE_SIZE, floatBtnLayout,
                        floatNumCurrent, floatNumTotal, floatNumLayout, recyclerView);
            }
        });
        // onViewCreated calls onVisible, and so lazyLoad, before initView, while isPrepared is
        // still false. This call is the one that starts the first load when the page is already
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // 新建的列表从第一页加载
        if (isVisibleToUser && isPrepared && recyclerView.getAdapter() == null) {
            // Resetting page and cacId means the first response builds a new adapter. The
            // getAdapter() == null check keeps loaded pages from being refetched when the user
            // returns to the tab.
            page = 1;
            cacId = "";
            loadPage();
        }
    }

    private void loadPage() {
        Map<String, String> params = new HashMap<>();
        // Each value passes through ApiParamBuilder.encode on its own, and then buildParams
        // assembles the full request together with the activity.
        params.put("r", ApiParamBuilder.encode("nine/list"));
        params.put("tab", ApiParamBuilder.encode(tabName));
        params.put("page", ApiParamBuilder.encode("" + page));
        params.put("size", ApiParamBuilder.encode("" + PAGE_SIZE));
        params.put("cac_id", ApiParamBuilder.encode(cacId));
        // The request runs on the io scheduler, and its results arrive on the main thread, where
        // the adapter and the fields are changed.
        ApiClient.create("http://mapi.goodsguide.example/")
                .requestGoods(ApiParamBuilder.buildParams(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        totalCount = "" + response.getTotal();
                        // Page 1 attaches a new adapter, replacing any earlier one. Later pages
                        // append their data to the existing adapter.
                        if (page == 1) {
                            adapter = new RecTodayCategoryListAdapter(getActivity(), null, tabName, null, response.getData());
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.addData(response.getData());
                        }
                        page++;
                        cacId = response.getCac_id();
                        // itemCount - 1 leaves out the footer. For example, with a total of 20,
                        // after 3 pages there are 18 goods and a footer, and 18 < 20 gives status
                        // 3. After the 4th page there are 20 goods, and 20 < 20 is false, which
                        // gives status 2 and stops further loading.
                        adapter.setLoadStatus(adapter.getItemCount() - 1 < response.getTotal() ? 3 : 2);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.log("NineNineListFragment_loadPage--HTTP_ERROR-->" + throwable);
                        // The adapter is null when page 1 failed, so there is no footer to mark as
                        // an error.
                        if (adapter != null) {
                            adapter.setLoadStatus(4);
                        }
                    }
                });
    }

    @Override
    protected void onPageStart() {
        // The tag is built from the class name and the tab, giving "NineNineListFragment_"
        // followed by the tab name. logStatTag prints the most recent one.
        statTag = getClass().getSimpleName() + "_" + tabName;
        StatAgent.onPageStart(statTag);
    }

    @Override
    protected void onPageEnd() {
        StatAgent.onPageEnd();
    }
}
