package com.renbeza.shoppingguide.ui.index.ddq.presenter;

/**
 * 首页 - 咚咚抢presenter
 */
public interface IndexDdqPresenter {

    /*加载场次，每场一页*/
    void loadData();
}
