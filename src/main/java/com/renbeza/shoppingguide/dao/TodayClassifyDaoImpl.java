/*
 * Keeps the category list in today_classify. insert appends a cid and name row, deleteAll empties
 * the table, and query rebuilds Today_Classify objects from matching rows, sorted by orderBy.
 * insert never replaces a row, so the same cid can appear twice unless the table is cleared first.
 */
package com.renbeza.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.renbeza.shoppingguide.dao.contract.TodayClassifyDao;
import com.renbeza.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

public class TodayClassifyDaoImpl implements TodayClassifyDao {
    private DbHelper dbHelper = new DbHelper();

    @Override
    public void insert(Today_Classify classify) {
        ContentValues values = new ContentValues();
        values.put("cid", classify.getCid());
        values.put("name", classify.getName());
        dbHelper.getWritableDatabase().insert("today_classify", null, values);
    }

    @Override
    public void deleteAll() {
        dbHelper.getWritableDatabase().delete("today_classify", null, null);
    }

    @Override
    public List<Today_Classify> query(String whereClause, String orderBy) {
        List<Today_Classify> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query("today_classify", null, whereClause, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Today_Classify item = new Today_Classify();
            // Read as int, matching the INTEGER column.
            item.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
            item.setName(cursor.getString(cursor.getColumnIndex("name")));
            list.add(item);
        }
        cursor.close();
        return list;
    }
}
