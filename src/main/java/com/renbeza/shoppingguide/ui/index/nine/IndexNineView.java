/*
 * Contract between the nine page and its presenter. The presenter reaches the host activity, the
 * fragment whose child fragment manager backs the pager, and each widget through these getters,
 * fetching them when it needs them instead of storing them.
 */
package com.renbeza.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexNineView {
    Activity getHostActivity();

    BaseFragment getBaseFragment();

    RecyclerView getNavigationRecycler();

    FrameLayout getIndicatorBase();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getLoadingView();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
