/*
 * Pages a vertical pager with one CategoryLevel2Fg per list entry, each built from that entry's
 * data; setData swaps in a new list and asks the pager to rebuild its pages.
 */
package com.renbeza.shoppingguide.ui.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renbeza.shoppingguide.ui.index.category1.CategoryLevel2Fg;
import com.renbeza.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * 二级分类页: 每个一级分类一页
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, not copied, so getCount and getItem always read whatever list was last
     * passed in.
     */
    private List<CategoryLevel2Base> list;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> list) {
        super(fm);
        this.list = list;
    }

    /**
     * Replaces the list and notifies the pager, which then calls getCount and getItem again for
     * the new entries.
     */
    public void setData(List<CategoryLevel2Base> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fg.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
