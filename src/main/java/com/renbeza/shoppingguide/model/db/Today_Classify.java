/*
 * Category of int cid and name. TodayClassifyDaoImpl maps it to the today_classify table, and
 * requestTodayClassify returns a list of it.
 */
package com.renbeza.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 今日分类
 */
public class Today_Classify implements Serializable {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
