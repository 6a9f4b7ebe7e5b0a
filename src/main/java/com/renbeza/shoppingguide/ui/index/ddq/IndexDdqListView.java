/*
 * Lists the views and data a goods-list page hands to its presenter: the recycler and its layout
 * manager, the empty, loading and error views with the reload button, the swipe-to-refresh layout,
 * the outer coordinator, app bar and floating buttons, and the RushBuyRoundBean being shown.
 * IndexDdqNewListFragment implements it and passes itself to IndexDdqListPresenterImpl, so the
 * presenter reaches the fragment's UI through these getters.
 */
package com.renbeza.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renbeza.shoppingguide.model.RushBuyRoundBean;
import com.renbeza.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {

    BetterRecyclerView getRecyclerView();

    RelativeLayout getEmptyBaseView();

    RelativeLayout getOuterEmptyLayout();

    LinearLayoutManager getLayoutManager();

    Activity getHostActivity();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingView();

    Button getReloadButton();

    CoordinatorLayout getCoordinatorLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getFloatToTopLayout();

    AppBarLayout getAppBarLayout();

    SwipeToLoadLayout getSwipeLayout();

    RushBuyRoundBean getRushBuyRound();
}
