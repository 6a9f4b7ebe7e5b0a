/*
 * Shows one goods item from the launching intent, using the list-item layout item_rec_today_goods
 * as the whole screen. onCreate reads the IntentGoodsDetailBean stored under
 * GoodsDetailNavigator.EXTRA_GOODS_DETAIL and fills the image, title, price, coupon and sales
 * views from it.
 */
package com.renbeza.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.renbeza.shoppingguide.model.IntentGoodsDetailBean;
import com.renbeza.shoppingguide.util.navigation.GoodsDetailNavigator;

/**
 * 商品详情: 以列表项的样式显示打开时带入的商品标题、图片、券后价、券额与销量
 */
public class GoodsDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_rec_today_goods);
        // The launching intent must carry the bean under this key, because every line below
        // dereferences goods with no null check.
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) getIntent()
                .getSerializableExtra(GoodsDetailNavigator.EXTRA_GOODS_DETAIL);
        // The text views get fixed prefixes, so a price of 9.9 shows as "券后价 ¥9.9" and a coupon of
        // 5 shows as "优惠券 5元".
        ImageLoader.load(goods.getImage(), (ImageView) findViewById(R.id.image_goods_pic), 0);
        ((TextView) findViewById(R.id.tv_goods_title)).setText(goods.getGoodsName());
        ((TextView) findViewById(R.id.tv_goods_price)).setText("券后价 ¥" + goods.getPrice());
        ((TextView) findViewById(R.id.tv_goods_coupon)).setText("优惠券 " + goods.getCoupon_value() + "元");
        ((TextView) findViewById(R.id.tv_goods_sell_num)).setText("已售" + goods.getSell_num());
    }
}
