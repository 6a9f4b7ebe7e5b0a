package com.renbeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renbeza.shoppingguide.ui.widget.GoodsListOrderByView;
import com.renbeza.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Contract for a goods list screen. It gives the list logic its activity, list key, recycler with
 * grid manager and pull-to-load layout, and the header, sort, filter, tip and reload views.
 */
public interface IndexGoodsListView {

    /**
     * 返回本身的上下文
     */
    Activity getCurrentActivity();

    /**
     * 动态分类键值
     */
    String getListKey();

    /**
     * GridLayoutManager
     */
    GridLayoutManager getGridLayoutManager();

    /**
     * 自定义 SwipeToLoadLayout
     */
    SwipeToLoadLayout getSwipeLayout();

    /**
     * Recycler
     */
    BetterRecyclerView getRecyclerView();

    /**
     * 头部组件合计
     */
    LinearLayout getLinearHeader();
    /**
     * 排序筛选区域
     */
    LinearLayout getLinearTop();
    LinearLayout getLinearSort();
    TextView getTvSortTitle();
    TextView getTvSortSub();
    GoodsListOrderByView getOrderByView();
    Button getButtonReload();
    LinearLayout getLinearFilter();
    RelativeLayout getRelativeTipLayout();

    View getDividerView();


}
