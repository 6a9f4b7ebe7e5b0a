/*
 * Contract between the home page fragment and its presenter. IndexTodayNewsFragment implements it
 * and passes itself to HotSearchCache, which reaches the pager, tab strip, title bar, hot-search
 * hint, error area, float ad, category grid and divider through these getters.
 */
package com.renbeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.widget.DragFloatView;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;
import com.renbeza.shoppingguide.ui.widget.MyGridView;
import com.renbeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface TodayNewsView {


    /**
     * In the fragment this returns a static pager shared by all instances.
     */
    HackyViewPager getViewPager();

    /**
     * 返回本身的上下文
     */
    Activity getHostActivity();

    BaseFragment getFragment();

    /**
     * Title
     */
    ImageView getTitleLogoImage();

    TextView getHotSearchDesc();

    LinearLayout getTitleLogoLayout();

    /**
     * Null until the fragment's initView has inflated the tab strip.
     */
    CustomTabLayout getTabLayout();


    /**
     * 加载错误提示
     */
    LinearLayout getErrorReloadLayout();

    /**
     * 悬浮广告
     */
    DragFloatView getDragFloatView();

    ImageView getFloatContentImage();

    LinearLayout getFloatCloseLayout();


    /**
     * 二级分类
     */
    MyGridView getGridView();

    /**
     * 分割线
     */
    View getCutLineIndicator();


}
