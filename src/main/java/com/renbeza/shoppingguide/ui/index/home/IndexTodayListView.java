package com.renbeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Contract for a today list screen. Besides its views it exposes refreshData, a callback the
 * adapter uses to ask the screen to reload.
 */
public interface IndexTodayListView {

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
    RecyclerView getRecyclerView();

    /**
     * 排序筛选区域
     */
    LinearLayout getLinearHeaderBar();

    LinearLayout getLinearBottom();


    /**
     * 选中Header
     */
    LinearLayout getLinearEmpty();

    TextView getTvHeaderTitle();

    /**
     * 返回本身的上下文
     */
    Activity getCurrentActivity();

    /**
     * 徽章
     */
    TextView getTvBadge();

    /**
     * 分割线
     */
    View getDividerView();

    /**
     * alpha过度区域
     */
    RelativeLayout getRelativeHeader();

    /**
     * Adapter调用
     */
    void refreshData();


}
