package com.renbeza.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * 搜索页: 以 intent_search_data_from 带入的热词打开，页面内容为 DtkSearchFragment
 */
public class GoodsSearchProActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_pro);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_search_container, DtkSearchFragment.newInstance("search"))
                    .commit();
        }
    }
}
