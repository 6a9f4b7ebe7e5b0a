/*
 * Contract for stored sort choices; update and delete pick rows by a raw SQL where clause, not by
 * key.
 */
package com.renbeza.shoppingguide.dao.contract;

import android.content.ContentValues;

import com.renbeza.shoppingguide.model.db.Goods_List_Order_By;

import java.util.List;

/**
 * 各列表选中的排序
 */
public interface GoodsListDao {

    void insert(Goods_List_Order_By orderBy);

    void update(ContentValues values, String whereClause);

    void delete(String whereClause);

    List<Goods_List_Order_By> query(String whereClause, String orderBy);
}
