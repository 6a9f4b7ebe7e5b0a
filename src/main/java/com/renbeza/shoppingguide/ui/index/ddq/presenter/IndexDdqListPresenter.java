package com.renbeza.shoppingguide.ui.index.ddq.presenter;

/**
 * 咚咚抢 - 一场商品列表presenter
 */
public interface IndexDdqListPresenter {

    /*悬浮按钮显示列表位置*/
    void setPosition(int position);

    /*初始化列表: 适配器、滚动监听、重新加载*/
    void initData();

    /*加载本场商品: 70004 首次加载，70001 下拉刷新*/
    void loadData(int type);
}
