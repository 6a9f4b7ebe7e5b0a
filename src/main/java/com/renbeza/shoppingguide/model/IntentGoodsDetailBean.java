/*
 * Serializable bundle of goods data, filled through setters, that can travel in an Intent extra.
 * id and fromType can only be written here, while image, name, price, coupon value and sales count
 * can be read back. Its fields follow GoodsNormalBean, except that the title is named goodsName.
 */
package com.renbeza.shoppingguide.model;

import java.io.Serializable;

/**
 * 打开商品详情时带入的商品信息
 */
public class IntentGoodsDetailBean implements Serializable {
    private String id;
    private String image;
    private int fromType;
    private String goodsName;
    private String price;
    private String coupon_value;
    private String sell_num;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }
}
