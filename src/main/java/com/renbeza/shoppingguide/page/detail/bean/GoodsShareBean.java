/*
 * Holds the read-only data for a goods share poster. Only getters exist, so nothing in this class
 * sets the fields. Serializable lets the object be passed as an Intent or Bundle extra.
 */
package com.renbeza.shoppingguide.page.detail.bean;

import java.io.Serializable;

/**
 * 商品分享海报的数据
 */
public class GoodsShareBean implements Serializable {
    private String title;
    private String price;
    private String original_price;
    private String quan_price;
    private String goods_price_text;// 有券时价格前缀, 如 "券后"
    private String goods_price_type;// 无券时价格前缀, 如 "在售价"
    private int is_tmall;
    /**
     * The value is in seconds, not milliseconds, so multiply it by 1000 before comparing it with
     * System.currentTimeMillis().
     */
    private long goods_end_time;// 券结束时间(秒)

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }
}
