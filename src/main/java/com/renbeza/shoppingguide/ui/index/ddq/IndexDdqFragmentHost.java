/*
 * Declares what a round-tab page host must expose: its base fragment and host activity, the tab
 * background layout, the RecyclerIndicatorView, the HackyViewPager, and the loading, error and
 * reload views. Callers reach these views through the getters, not by looking them up.
 */
package com.renbeza.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;
import com.renbeza.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqFragmentHost {

    BaseFragment getBaseFragment();

    RelativeLayout getTabBackgroundLayout();

    RecyclerIndicatorView getIndicatorView();

    HackyViewPager getViewPager();

    LinearLayout getLoadingView();

    LinearLayout getErrorReloadLayout();

    Button getReloadButton();

    Activity getHostActivity();


}
