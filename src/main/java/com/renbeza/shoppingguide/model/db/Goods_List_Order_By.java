/*
 * Plain holder for one goods_list_order_by row; GoodsListDaoImpl copies both fields to and from
 * the matching columns.
 */
package com.renbeza.shoppingguide.model.db;

/**
 * 列表排序: goods_list 为列表键(如 cid_1)，list_order_by 为选中的排序
 */
public class Goods_List_Order_By {
    private String goodsList;
    private String listOrderBy;

    public String getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public String getListOrderBy() {
        return listOrderBy;
    }

    public void setListOrderBy(String listOrderBy) {
        this.listOrderBy = listOrderBy;
    }
}
