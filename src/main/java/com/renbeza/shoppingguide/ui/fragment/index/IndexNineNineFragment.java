/*
 * Hosts a fragment that shows a two-page ViewPager driven by a custom tab strip. initViews
 * inflates the root layout and stores the floating-button views in static fields. onCreateView
 * then binds the annotated views, and initView fills the tab strip, children and adapter from a
 * string array resource. Other code can reach the floating-button views through static getters.
 * onVisible and onInvisible set a static selected flag.
 */
package com.renbeza.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.renbeza.shoppingguide.ui.fragment.NineNineListFragment;
import com.renbeza.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.renbeza.shoppingguide.ui.widget.tablayout.TabItem;
import com.renbeza.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so it is shared across all instances: onVisible sets it and onInvisible clears it.
     */
    public static boolean selected = false;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private CustomTabLayout tabLayout;
    private BaseChildFragmentAdapter pagerAdapter;
    private List<TabItem> tabItems = new ArrayList<>();
    private String[] tabNames;
    private List<BaseChildFragment> childFragments = new ArrayList<>();
    //悬浮按钮
    private static RelativeLayout floatButtonLayout;
    private static TextView currentNumText, totalNumText;
    private static LinearLayout floatToTopLayout, floatNumLayout;

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    /**
     * Only the back key gives false; event is not read, so any other key code gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * The tag is stored in the arguments bundle under the key "tag".
     */
    public static IndexNineNineFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNineFragment fragment = new IndexNineNineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        // The layout is inflated with attachToRoot false and then added by hand. The next line's
        // lookup relies on the view already being inside tab.
        tab.addView(
                LayoutInflater.from(getActivity())
                        .inflate(R.layout.layout_indicator_tab_nine, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        //初始化数据源
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        //初始化子Fragment
        childFragments.add(NineNineListFragment.newInstance(tabNames[0]));
        childFragments.add(NineNineListFragment.newInstance(tabNames[1]));

        //初始化Adapter
        pagerAdapter = new BaseChildFragmentAdapter(getActivity(), fragmentManager);
        // Arrays.asList gives a fixed-size list backed by tabNames. The same list feeds both the
        // adapter titles and the tab items.
        List<String> tabNamesList = Arrays.asList(tabNames);
        pagerAdapter.setData(tabNamesList, childFragments);
        viewpager.setAdapter(pagerAdapter);

        //初始化tabItem
        for (String tabName : tabNamesList) {
            TabItem tabItem = new TabItem();
            tabItem.setTitle(tabName);
            tabItems.add(tabItem);
        }
        //绑定tabLayout
        tabLayout.setupWithViewPager(viewpager, tabItems);
        //设置缓存页面数量
        viewpager.setOffscreenPageLimit(2);
    }

    public void onDataRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView uses tab and viewpager, so it depends on this bind having run on the created
        // view first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        //当前Tab选中
        selected = true;
        // Logs the visibility change and then the list fragment's stat tag, in that order.
        LogUtil.log("IndexNineNineFragment_onVisible--START-->tab_nine");
        LogUtil.log("STAT_LOG_TAG-->");
        NineNineListFragment.logStatTag();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The flag is only cleared while the inherited isVisibleToUser field is true. In any other
        // case selected keeps its last value.
        if (isVisibleToUser) {
            //当前Tab未被选中
            selected = false;
            LogUtil.log("IndexNineNineFragment_onInvisible---END->tab_nine");
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout becomes rootView, and the floating-button views are looked up inside
        // it.
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart, onResume and onPause only log their lifecycle step after calling super.
        LogUtil.log("IndexNineNineFragment_onStart---->tab_nine");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexNineNineFragment_onResume---->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexNineNineFragment_onPause---->tab_nine");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView() and nulls the four bound views, so they must not be used after
        // this.
        ButterKnife.unbind(this);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

    }
}
