/*
 * The search page's contract with its presenter. It exposes the host activity and its intent,
 * reading and applying the search-box keyword, and getters for each widget: the keyword box, the
 * associated-word list, and the hot, category and history tag flows, including the clear-history
 * button.
 */
package com.renbeza.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbeza.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 搜索页面: 宿主、搜索框关键字与各控件
 */
public interface SearchFragmentView {

    Activity getHostActivity();

    Intent getIntent();

    String getKeyword();

    void applyKeyword(String keyword);

    CleanableEditText getEdtSearchKeyword();

    LinearLayout getLinearSearchTvBac();

    TextView getTvSearchKeyword();

    LinearLayout getLinearRightIconSearch();

    RelativeLayout getLayoutSearchWordRelative();

    ListView getListRelativeSearchWord();

    LinearLayout getLinearHotList();

    TagFlowLayout getFlowlayoutSearchHot();

    LinearLayout getLinearCategoryList();

    TagFlowLayout getFlowlayoutSearchCategory();

    LinearLayout getLinearHistoryList();

    TagFlowLayout getFlowlayoutSearchHistory();

    LinearLayout getLinearClearHistory();
}
