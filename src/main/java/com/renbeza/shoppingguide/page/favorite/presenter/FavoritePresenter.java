package com.renbeza.shoppingguide.page.favorite.presenter;

/**
 * 首页 - 收藏页presenter
 */
public interface FavoritePresenter {

    /**
     * 控件绑定后: 列表与管理、勾选、删除、重新加载的点击
     */
    void init();

    /**
     * 取登录用户的收藏商品；70001 为刷新，不显示加载页
     */
    void loadData(int type);
}
