/*
 * Holds one first-level category for the left tab column; only its title is read here, by
 * CategoryTabAdapter, to label a tab.
 */
package com.renbeza.shoppingguide.ui.index.category1.bean;

/**
 * 一级分类(左侧选项卡)
 */
public class CategoryLevel1 {
    private int c_id;
    private String title;

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
