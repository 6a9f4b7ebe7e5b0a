/*
 * Fetches the nine tab list from the server and turns it into three linked views: pager pages, a
 * text tab strip and a horizontal picture navigation row. loadData sends the request on an IO
 * thread and handles the reply on the main thread. On success, showTabs builds all three views; on
 * failure, a reload button appears that calls loadData again. Widgets are read through
 * IndexNineView each time they are used. The three views stay in step because entry i in each
 * comes from the same tab map.
 */
package com.renbeza.shoppingguide.ui.index.nine.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.renbeza.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.renbeza.shoppingguide.model.response.ResponseData;
import com.renbeza.shoppingguide.network.ApiClient;
import com.renbeza.shoppingguide.network.ApiParamBuilder;
import com.renbeza.shoppingguide.ui.fragment.NineNineListFragment;
import com.renbeza.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.renbeza.shoppingguide.ui.index.nine.IndexNineView;
import com.renbeza.shoppingguide.ui.widget.tablayout.TabItem;
import com.renbeza.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 九块九: 取服务器给的九块九分类，顶部导航一项一类(点击切到该类)，选项卡一页一类的商品列表
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    /**
     * Page contract; the source of every widget and of the host activity.
     */
    private IndexNineView view;
    /**
     * Host activity, cached once and used as the context for request parameters, the pager
     * adapter, the list layout and inflation.
     */
    private Activity activity;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    /**
     * 70001 刷新(不显示加载中)，其他 显示加载中
     */
    @Override
    public void loadData(int type) {
        // A previous failure's error layout is hidden before each attempt, so it only shows again
        // if this request fails too.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Code 70001 is the pull refresh, where the swipe layout already shows progress. Any other
        // code, such as 70002 from the reload button, shows the full loading view.
        if (type != 70001) {
            view.getLoadingView().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParamBuilder.encode("nine/tabs"));
        // The request runs on an IO thread and its result is observed on the main thread, because
        // both callbacks touch views.
        ApiClient.create("http://mapi.goodsguide.example/")
                .requestNineTabs(ApiParamBuilder.buildParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Map<String, String>>>>() {
                    @Override
                    public void call(ResponseData<List<Map<String, String>>> response) {
                        // Both indicators are cleared whichever way loading started, so a success
                        // after a refresh ends the same way as one after a full load.
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        showTabs(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.log("IndexNinePresenterImpl_loadData--HTTP_ERROR-->" + throwable);
                        view.getLoadingView().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // setOnClickListener replaces any earlier listener, so repeated failures
                        // leave a single reload action. That action shows the loading view, since
                        // 70002 is not the refresh code.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {//重新加载
                            @Override
                            public void onClick(View v) {
                                loadData(70002);
                            }
                        });
                    }
                });
    }

    @Override
    public void refresh() {
        loadData(70001);
    }

    /**
     * Builds three parallel lists in tab order: titles, one list fragment per tab (created from
     * its name) and tab items. Index i in each list, and position i in the navigation row, all
     * refer to the same tab map. That shared index is what lets a tap in one view select the
     * matching page.
     */
    private void showTabs(final List<Map<String, String>> tabs) {
        List<String> names = new ArrayList<>();
        List<BaseChildFragment> fragments = new ArrayList<>();
        List<TabItem> tabItems = new ArrayList<>();
        for (Map<String, String> tab : tabs) {
            names.add(tab.get("name"));
            fragments.add(NineNineListFragment.newInstance(tab.get("name")));
            TabItem tabItem = new TabItem();
            tabItem.setTitle(tab.get("name"));
            tabItems.add(tabItem);
        }
        // 新的适配器: 各页重新显示并重新加载商品
        BaseChildFragmentAdapter pagerAdapter = new BaseChildFragmentAdapter(activity,
                view.getBaseFragment().getChildFragmentManager());
        pagerAdapter.setData(names, fragments);
        view.getViewPager().setAdapter(pagerAdapter);
        // The tab strip rebuilds its tabs from tabItems and follows pager page changes, so a tap
        // in the navigation row also moves the tab highlight.
        view.getTabLayout().setupWithViewPager(view.getViewPager(), tabItems);

        RecyclerView navigation = view.getNavigationRecycler();
        // Horizontal list with one item per tab map. It reads the same tabs list, so its item
        // count matches the pager's page count.
        navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_nine_new_navigation, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_nine_navigation_name)).setText(tabs.get(position).get("name"));
                ImageLoader.load(tabs.get(position).get("image"),
                        (ImageView) holder.itemView.findViewById(R.id.image_nine_navigation_pic), 20);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the chosen page matches the
                        // item's current place in the list.
                        view.getViewPager().setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
    }
}
