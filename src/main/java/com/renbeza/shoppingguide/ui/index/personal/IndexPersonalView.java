package com.renbeza.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页 - 我的页面view
 */

public interface IndexPersonalView {

    /*获取当前宿主Activity*/
    Activity getHostActivity();

    /*顶部放大图片*/
    ImageView getTopLogoView();

    /*版本号(老版本)*/
    TextView getVersionNameOld();

    /*更新通知(老版本)*/
    TextView getVersionNameNotificationOld();

    /*更新提示(正式版)*/
    TextView getVersionNameRemindPro();

    /*缓存大小*/
    TextView getCacheSizeView();

    /*分享布局*/
    LinearLayout getShareLayout();

    /*更新布局view(老版本)*/
    LinearLayout getUpdateOldLayout();

    /*检查更新提示(老版本)*/
    TextView getVersionNameRemindOld();

    /*更新布局view(正式版)*/
    LinearLayout getUpdateProLayout();
    /*版本号布局*/
    LinearLayout getVersionNameProLayout();
    /*版本号*/
    TextView getVersionNamePro();
    /*版本更新通知*/
    TextView getVersionNameNotificationPro();

    /*下载状态布局*/
    LinearLayout getDownloadStatusLayout();
    /*下载状态描述*/
    TextView getAppUpdateDownloadStatusView();

}
