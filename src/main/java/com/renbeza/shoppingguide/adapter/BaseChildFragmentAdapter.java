/*
 * Feeds a ViewPager from two parallel lists: fragments give the pages and names give the tab
 * titles at the same index. The context argument is not kept.
 */
package com.renbeza.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renbeza.shoppingguide.ui.fragment.base.BaseChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 子页面 ViewPager 适配器: 一页一个 BaseChildFragment，标题为对应名称。
 * 换上新适配器时旧页移除、显示新页(不按位置复用旧页)
 */
public class BaseChildFragmentAdapter extends FragmentStatePagerAdapter {
    private List<String> names = new ArrayList<>();
    private List<BaseChildFragment> fragments = new ArrayList<>();

    public BaseChildFragmentAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The lists are stored, not copied. names must be at least as long as fragments, or
     * getPageTitle throws for the extra pages.
     */
    public void setData(List<String> names, List<BaseChildFragment> fragments) {
        this.names = names;
        this.fragments = fragments;
        // Without this notify the pager would keep the old page count.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
}
