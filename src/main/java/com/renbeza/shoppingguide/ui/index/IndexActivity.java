/*
 * The main screen. It builds parallel lists of tab keys, titles and fragments, shows the fragments
 * in a locked HackyViewPager with every page kept alive, and creates a row of equal-width buttons
 * that switch pages. The starting tab comes from EXTRA_TAB. onNewIntent handles a push to the
 * today page with a cid and then passes the intent to the current tab. The back key is passed to
 * the current tab's static handler.
 */
package com.renbeza.shoppingguide.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.cache.prefs.CidStore;
import com.renbeza.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.renbeza.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.renbeza.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.renbeza.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.renbeza.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.renbeza.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.renbeza.shoppingguide.ui.index.editor.IndexEditorSayFragment;
import com.renbeza.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.renbeza.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.renbeza.shoppingguide.ui.index.personal.IndexPersonalFragment;
import com.renbeza.shoppingguide.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: 每个一级页面一页，底部一排 Tab 按钮切换
 */
public class IndexActivity extends FragmentActivity {
    /**
     * Holds a tab key such as "today". A missing or unknown key opens the first tab.
     */
    public static final String EXTRA_TAB = "index_tab";
    /**
     * 推送: 打开今日页并定位到这个分类 cid
     */
    public static final String EXTRA_TODAY_CID = "today_cid";
    /**
     * 推送要求打开今日分类页
     */
    public static boolean pushToToday = false;

    /**
     * These four lists are aligned by index, so position i in each refers to the same tab. addTab
     * keeps the first three in step, and the button loop fills the fourth in the same order.
     */
    private final List<String> tabKeys = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private final List<Fragment> tabFragments = new ArrayList<>();
    private final List<TextView> tabButtons = new ArrayList<>();
    private HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // The order of the addTab calls fixes both the page order and the button order, and
        // tabKeys.indexOf lookups depend on it.
        addTab("home", "首页", IndexHomeNewFragment.newInstance("tab_home"));
        addTab("today", "今日", IndexTodayNewsFragment.newInstance("tab_today"));
        addTab("nine", "九块九", IndexNineNewFragment.newInstance("tab_nine"));
        addTab("ninenine", "9块9", IndexNineNineFragment.newInstance("tab_ninenine"));
        addTab("ddq", "咚咚抢", IndexDdqNewFragment.newInstance("tab_ddq"));
        addTab("category", "分类", IndexCategoryPro1Fg.newInstance());
        addTab("editor", "小编说", IndexEditorSayFragment.newInstance("tab_editor"));
        addTab("collect", "收藏", IndexCollectFragment.newInstance("tab_collect"));
        addTab("personal", "我的", IndexPersonalFragment.newInstance("tab_personal"));

        viewPager = (HackyViewPager) findViewById(R.id.viewpager_index);
        viewPager.setLocked(true);
        // The limit equals the tab count, so no page is destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance rather than creating a new fragment.
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs on every page change, including programmatic ones, so the buttons always
                // match the shown page.
                showTabSelected(position);
            }
        });

        LinearLayout tabRow = (LinearLayout) findViewById(R.id.linear_index_tabs);
        for (int i = 0; i < tabTitles.size(); i++) {
            final int position = i;
            TextView button = new TextView(this);
            button.setText(tabTitles.get(i));
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false switches pages immediately, without a smooth scroll.
                    viewPager.setCurrentItem(position, false);
                }
            });
            // A width of 0 with a weight of 1 gives every button an equal share of the row.
            tabRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabButtons.add(button);
        }
        // indexOf returns -1 for a null or unknown key, and the max clamps it to 0. For example,
        // "ddq" gives 4 and null gives 0.
        int start = Math.max(0, tabKeys.indexOf(getIntent().getStringExtra(EXTRA_TAB)));
        viewPager.setCurrentItem(start, false);
        // The buttons are coloured here directly instead of relying on the page-change listener to
        // run for the starting page.
        showTabSelected(start);
    }

    private void addTab(String key, String title, Fragment fragment) {
        tabKeys.add(key);
        tabTitles.add(title);
        tabFragments.add(fragment);
    }

    private void showTabSelected(int position) {
        for (int i = 0; i < tabButtons.size(); i++) {
            // Only the button at the given position is marked selected and given the selected
            // colour. All the others are reset to normal.
            tabButtons.get(i).setSelected(i == position);
            tabButtons.get(i).setTextColor(getResources().getColor(
                    i == position ? R.color.color_tab_selected : R.color.color_tab_normal));
        }
    }

    private Fragment currentTab() {
        return tabFragments.get(viewPager.getCurrentItem());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent.
        setIntent(intent);
        if (intent.getStringExtra(EXTRA_TODAY_CID) != null) {
            // The cid is saved and the flag is raised before the pager switches to today and
            // before autoScrollToClassify is called.
            CidStore.saveCid(this, intent.getStringExtra(EXTRA_TODAY_CID));
            pushToToday = true;
            viewPager.setCurrentItem(tabKeys.indexOf("today"), false);
            IndexTodayNewsFragment.autoScrollToClassify();
        }
        // This runs after any today switch, so a cid push is passed to the today page. Tabs that
        // are not BaseChildFragments get no intent.
        Fragment current = currentTab();
        if (current instanceof BaseChildFragment) {
            ((BaseChildFragment) current).handlePushIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is passed to the tab. A true result consumes it, and anything else
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && tabHandlesBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键交给当前 Tab 的按键处理
     */
    private boolean tabHandlesBackKey(int keyCode, KeyEvent event) {
        // Each branch returns the tab's static handler result unchanged. Tabs without a branch,
        // such as editor and collect, return false.
        Fragment current = currentTab();
        if (current instanceof IndexHomeNewFragment) {
            return IndexHomeNewFragment.handleBackKey(keyCode, event);
        }
        if (current instanceof IndexTodayNewsFragment) {
            return IndexTodayNewsFragment.onBackKeyPressed(keyCode, event);
        }
        if (current instanceof IndexNineNewFragment) {
            return IndexNineNewFragment.isNotBackKey(keyCode, event);
        }
        if (current instanceof IndexNineNineFragment) {
            return IndexNineNineFragment.isNotBackKey(keyCode, event);
        }
        if (current instanceof IndexDdqNewFragment) {
            return IndexDdqNewFragment.isNotBackKey(keyCode, event);
        }
        if (current instanceof IndexCategoryPro1Fg) {
            return IndexCategoryPro1Fg.isNotBackKey(keyCode, event);
        }
        if (current instanceof IndexPersonalFragment) {
            return IndexPersonalFragment.onKeyDown(keyCode, event);
        }
        return false;
    }
}
