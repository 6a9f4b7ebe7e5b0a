package com.renbeza.shoppingguide.ui.index.personal.presenter;

/**
 * 首页 - 我的页面presenter
 */
public interface IndexPersonalPresenter {

    /*初始化页面: 版本号、缓存大小*/
    void initPage();

    /*加载应用信息*/
    void loadPageData();

    /*清理缓存*/
    void clearCache();

    /*分享应用*/
    void shareApp();

    /*检查更新(老版本)*/
    void checkUpdateOld();

    /*检查更新(正式版)*/
    void checkUpdatePro();

    /*我的页面(2000x)*/
    void toPersonalPage(int code);

    /*交易平台页面(3000x)*/
    void toTradePage(int code);
}
