/*
 * Creates both tables on first open. onUpgrade does nothing. Each table has an autoincrement id
 * that the DAOs here do not read.
 */
package com.renbeza.shoppingguide.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renbeza.shoppingguide.GuideApplication;

/**
 * 本地数据库: 今日分类 today_classify，列表排序 goods_list_order_by
 */
class DbHelper extends SQLiteOpenHelper {

    DbHelper() {
        // Needs GuideApplication.onCreate to have run, since the context comes from its static
        // field.
        super(GuideApplication.getContext(), "shopping_guide.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE today_classify (id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE goods_list_order_by (id INTEGER PRIMARY KEY AUTOINCREMENT, goods_list TEXT, list_order_by TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
