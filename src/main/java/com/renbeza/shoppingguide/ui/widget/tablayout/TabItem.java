/*
 * A plain holder for one tab's title, read and written only through its getter and setter.
 */
package com.renbeza.shoppingguide.ui.widget.tablayout;

/**
 * 选项卡的一项
 */
public class TabItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
