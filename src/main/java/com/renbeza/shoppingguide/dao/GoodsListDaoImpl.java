/*
 * Stores per-list sort choices in goods_list_order_by. insert adds a row on every call without
 * looking for an existing key. update and delete pass the caller's where clause to SQLite with no
 * bound arguments, and query maps each row back to an object.
 */
package com.renbeza.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.renbeza.shoppingguide.dao.contract.GoodsListDao;
import com.renbeza.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;
import java.util.List;

public class GoodsListDaoImpl implements GoodsListDao {
    /**
     * Each DAO instance owns its own helper; the database opens on the first get call.
     */
    private DbHelper dbHelper = new DbHelper();

    @Override
    public void insert(Goods_List_Order_By orderBy) {
        ContentValues values = new ContentValues();
        values.put("goods_list", orderBy.getGoodsList());
        values.put("list_order_by", orderBy.getListOrderBy());
        dbHelper.getWritableDatabase().insert("goods_list_order_by", null, values);
    }

    @Override
    public void update(ContentValues values, String whereClause) {
        dbHelper.getWritableDatabase().update("goods_list_order_by", values, whereClause, null);
    }

    @Override
    public void delete(String whereClause) {
        // A null where clause deletes every row.
        dbHelper.getWritableDatabase().delete("goods_list_order_by", whereClause, null);
    }

    @Override
    public List<Goods_List_Order_By> query(String whereClause, String orderBy) {
        List<Goods_List_Order_By> list = new ArrayList<>();
        // A null where clause selects all rows. orderBy is SQL ORDER BY text such as "id DESC", or
        // null for table order.
        Cursor cursor = dbHelper.getReadableDatabase().query("goods_list_order_by", null, whereClause, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Goods_List_Order_By item = new Goods_List_Order_By();
            item.setGoodsList(cursor.getString(cursor.getColumnIndex("goods_list")));
            item.setListOrderBy(cursor.getString(cursor.getColumnIndex("list_order_by")));
            list.add(item);
        }
        cursor.close();
        return list;
    }
}
