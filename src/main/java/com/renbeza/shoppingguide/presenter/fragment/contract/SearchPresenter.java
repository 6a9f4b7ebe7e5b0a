package com.renbeza.shoppingguide.presenter.fragment.contract;

import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 搜索页面presenter
 */
public interface SearchPresenter {

    /*初始化数据: 搜索框提示词、热门搜索、分类搜索*/
    void initData();

    /*初始化事件: 搜索、联想词、清空历史*/
    void initEvents();

    /*刷新搜索历史*/
    void refresh();

    /*搜索该词: 记入历史，列出匹配的商品*/
    void search(Goods_Search_Hot_New searchWord);
}
