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
 * grid manager and pull-to-load layout, and its loading, sort, reload, float-button and divider views.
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
     * 加载中
     */
    LinearLayout getLoadingView();
    /**
     * 悬浮按钮：回到顶部、页码
     */
    LinearLayout getFloatToTopLayout();
    LinearLayout getFloatNumLayout();
    TextView getFloatNumCurrent();
    TextView getFloatNumTotal();
    GoodsListOrderByView getOrderByView();
    Button getButtonReload();
    LinearLayout getErrorReloadLayout();
    RelativeLayout getFloatBtnLayout();

    View getDividerView();


}
