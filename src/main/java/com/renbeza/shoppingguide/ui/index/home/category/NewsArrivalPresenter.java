/*
 * Contract for the new-arrivals list presenter, implemented by TodayNewsArrivalPresenter: setup,
 * loading, and float button updates by position.
 */
package com.renbeza.shoppingguide.ui.index.home.category;

/**
 * 新品首发列表
 */
public interface NewsArrivalPresenter {

    void init();

    void loadData();

    /**
     * 滑到 position 时的悬浮按钮
     */
    void updatePosition(int position);
}
