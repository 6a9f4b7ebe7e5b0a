/*
 * Read-only goods data. Every field is a string, so price, coupon value and sales count are shown
 * as given, with no number parsing.
 */
package com.renbeza.shoppingguide.model;

import java.io.Serializable;

/**
 * 商品列表中的一件商品: 标题、图片、券后价、券额、销量
 */
public class GoodsNormalBean implements Serializable {
    /**
     * Serves as the selection key in the favorites list.
     */
    private String id;
    private String title;
    private String image;
    private String price;
    private String coupon_value;
    private String sell_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }
}
