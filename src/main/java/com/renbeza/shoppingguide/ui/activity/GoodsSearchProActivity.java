/*
 * Hosts the search screen. open() packs a Goods_Search_Hot_New under "intent_search_data_from" and
 * starts this activity. onCreate then places a DtkSearchFragment into frame_search_container, and
 * that fragment supplies all of the page content.
 */
package com.renbeza.shoppingguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * 搜索页: 以 intent_search_data_from 带入的热词打开，页面内容为 DtkSearchFragment
 */
public class GoodsSearchProActivity extends FragmentActivity {

    /**
     * 打开搜索页，搜索框显示 hotSearch
     */
    public static void open(Activity activity, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(activity, GoodsSearchProActivity.class);
        // The extra key is a string literal, so any code that reads this hot word back must use
        // exactly the same text.
        intent.putExtra("intent_search_data_from", hotSearch);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_pro);
        // The fragment is added only on first creation. After a recreation the FragmentManager
        // restores the existing fragment, and adding it again would stack a second search page on
        // top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_search_container, DtkSearchFragment.newInstance("search"))
                    .commit();
        }
    }
}
