/*
 * Starts GoodsDetailActivity from the given activity, with the goods bean attached as an extra
 * under EXTRA_GOODS_DETAIL. The detail screen reads the bean back under that same key.
 */
package com.renbeza.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;

import com.renbeza.shoppingguide.model.IntentGoodsDetailBean;
import com.renbeza.shoppingguide.ui.activity.GoodsDetailActivity;

/**
 * 打开商品详情
 */
public class GoodsDetailNavigator {
    /**
     * The sender and the receiver must use this exact string, or the detail screen finds no bean.
     */
    public static final String EXTRA_GOODS_DETAIL = "intent_goods_detail";

    public static void openGoodsDetail(Activity activity, IntentGoodsDetailBean detailBean) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_GOODS_DETAIL, detailBean);
        activity.startActivity(intent);
    }
}
