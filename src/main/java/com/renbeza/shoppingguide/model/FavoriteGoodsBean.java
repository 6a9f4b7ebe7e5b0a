/*
 * Adds an int flag; every value except 1 counts as still valid.
 */
package com.renbeza.shoppingguide.model;

/**
 * 收藏的商品: 商品信息，invalid 为 1 时已失效(过期)
 */
public class FavoriteGoodsBean extends GoodsNormalBean {
    private int invalid;

    public boolean isInvalid() {
        return invalid == 1;
    }
}
