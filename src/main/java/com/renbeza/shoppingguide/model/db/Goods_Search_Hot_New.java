/*
 * Mutable serializable holder for one hot search word; requestHotSearch returns a list of these
 * inside ResponseData. Every field is a plain int or string with a getter and setter and no
 * checks. So assign and the other ints take whatever the response gives.
 */
package com.renbeza.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 搜索热词: assign 为 1 时是指定显示在搜索框的词
 */
public class Goods_Search_Hot_New implements Serializable {
    private int id;
    private String name;
    private String describe;
    private int type;
    private int assign;
    private int act;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
