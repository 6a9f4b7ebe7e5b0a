/*
 * Contract for a today-category goods list presenter: it sets up the sort bar, resets the list's
 * sort, loads data by type and updates the float button for a scroll position.
 */
package com.renbeza.shoppingguide.ui.index.home.category;

/**
 * 今日分类商品列表
 */
public interface CategoryPresenter {

    /**
     * 排序栏
     */
    void init();

    /**
     * 本列表的排序重置为综合
     */
    void initList();

    void loadData(int type);

    /**
     * 滑到 position 时的悬浮按钮
     */
    void updatePosition(int position);
}
