/*
 * Goods page response. Unlike ResponseData, data is a bare list beside total and cac_id, and stays
 * null when the response omits it.
 */
package com.renbeza.shoppingguide.model.response;

import com.renbeza.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * 商品列表 list/cid 等: 本页商品、总数，以及取下一页要带上的 cac_id
 */
public class ResponseGoods {
    private int status;
    private List<GoodsNormalBean> data;
    private int total;
    private String cac_id;

    public int getStatus() {
        return status;
    }

    public List<GoodsNormalBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getCac_id() {
        return cac_id;
    }
}
