/*
 * Gives IndexHomePresenter the home page widgets. Through them it fills the search hint, switches
 * the sign and unread-dot states, sets up the category tabs, pager and grid, shows the reload
 * panel and runs the floating ad. The presenter calls these getters each time rather than storing
 * the widgets.
 */
package com.renbeza.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;
import com.renbeza.shoppingguide.ui.widget.MyGridView;
import com.renbeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页: IndexHomePresenter 通过它取首页的控件
 */
public interface IndexHomeView {

    Activity getHostActivity();

    /**
     * Its child fragment manager hosts the category pages, so those pages belong to this fragment
     * rather than to the activity.
     */
    Fragment getSupportFragment();

    /**
     * 搜索框推荐热词
     */
    TextView getSearchRecommend();

    View getPlaceholderView();

    /**
     * 签到: 按钮、未签、已签
     */
    RelativeLayout getSignBaseRelative();

    LinearLayout getNotSignBase();

    LinearLayout getSignBase();

    /**
     * 消息提醒红点
     */
    View getMsgPointView();

    LinearLayout getStrategyBase();

    LinearLayout getStrategyButton();

    /**
     * 分类 Tab 与分页
     */
    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    MyGridView getCategoryGrid();

    /**
     * 网络错误重新加载
     */
    LinearLayout getErrorReloadBase();

    /**
     * 漂浮广告
     */
    LinearLayout getFloatBase();

    SuperDraweeView getFloatContent();

    LinearLayout getFloatCloseBase();
}
