/*
 * Contract for stored categories: append, clear all, or query with optional where and order.
 */
package com.renbeza.shoppingguide.dao.contract;

import com.renbeza.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * 今日分类
 */
public interface TodayClassifyDao {

    void insert(Today_Classify classify);

    void deleteAll();

    List<Today_Classify> query(String whereClause, String orderBy);
}
