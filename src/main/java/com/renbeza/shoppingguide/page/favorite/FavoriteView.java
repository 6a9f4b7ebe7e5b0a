/*
 * Gives the favorites presenter direct access to this screen's widgets: login and manage controls,
 * paired "all" and "invalid" selection rows with their counts, the delete bar, the list with
 * pull-to-refresh, and the loading and reload panels. FavoritePresenterImpl calls these getters
 * again on every use instead of caching the widgets. Each getter should therefore keep returning
 * the same bound widget, because listeners are attached only once, in init.
 */
package com.renbeza.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 首页 - 收藏页: 交给presenter的控件
 */
public interface FavoriteView {

    /**
     * Supplies the Context used for adapters, toasts and login checks. The presenter reads it
     * once, in its constructor.
     */
    Activity getHostActivity();

    LinearLayout getLinearNotLogin();

    LinearLayout getLinearCollectManage();

    TextView getTvCollectManage();

    LinearLayout getLinearAllBase();

    LinearLayout getLinearAllCbx();

    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    TextView getTvCollectAllBracket1();

    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();

    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearInvalidCbx();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidNum();

    TextView getTvCollectInvalidBracket2();

    LinearLayout getLinearCollectDelete();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
