/*
 * Contract for a page with a pull-to-load grid list. It gives the list code its activity, layout
 * manager, swipe layout, recycler, error-reload area, float buttons with a page counter and a
 * divider, and it takes refreshData calls back from the adapter.
 */
package com.renbeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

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
     * 回到顶部
     */
    LinearLayout getFloatToTopLayout();

    /**
     * Holds the page counter, whose current and total labels come from getFloatNumCurrent and
     * getFloatNumTotal.
     */
    LinearLayout getFloatNumLayout();


    /**
     * 加载失败重试区域
     */
    LinearLayout getErrorReloadLayout();

    TextView getFloatNumTotal();

    /**
     * 返回本身的上下文
     */
    Activity getCurrentActivity();

    /**
     * 当前位置
     */
    TextView getFloatNumCurrent();

    /**
     * 分割线
     */
    View getDividerView();

    /**
     * 悬浮按钮
     */
    RelativeLayout getFloatBtnLayout();

    /**
     * Adapter调用
     */
    void refreshData();


}
