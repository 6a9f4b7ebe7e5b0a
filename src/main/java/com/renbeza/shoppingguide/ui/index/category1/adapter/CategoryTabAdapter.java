/*
 * Supplies the vertical tab layout with one tab per first-level category: the category title as
 * text, a shared selector drawable as background, no icon and no badge.
 */
package com.renbeza.shoppingguide.ui.index.category1.adapter;

import android.content.Context;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.renbeza.shoppingguide.ui.index.category1.widget.verticaltablayout.TabAdapter;
import com.renbeza.shoppingguide.ui.index.category1.widget.verticaltablayout.TabItem;

import java.util.List;

/**
 * 一级分类选项卡: 标题为分类名，无图标、无角标
 */
public class CategoryTabAdapter implements TabAdapter {
    private Context context;
    /**
     * Held by reference; getCount and getTitle read it on every call, so the layout sees the list
     * as it stands when setTabAdapter runs.
     */
    private List<CategoryLevel1> list;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TabItem.TabTitle getTitle(int position) {
        return new TabItem.TabTitle(list.get(position).getTitle());
    }

    @Override
    public int getIcon(int position) {
        // Zero means no drawable: TabView passes it as the left compound drawable, so the title
        // shows without an icon.
        return 0;
    }

    @Override
    public int getBackground(int position) {
        // Every tab gets the same selector, which TabView switches through its state_checked
        // drawable state.
        return R.drawable.selector_category_tab;
    }

    @Override
    public TabItem.TabBadge getBadge(int position) {
        // Null makes TabView skip creating a badge view.
        return null;
    }
}
