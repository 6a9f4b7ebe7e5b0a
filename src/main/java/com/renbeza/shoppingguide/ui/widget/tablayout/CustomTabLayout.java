/*
 * Horizontal scrolling strip of text tabs, one per ViewPager page. setupWithViewPager rebuilds the
 * tabs and attaches a single shared page listener. Every page change, and the setup itself, runs
 * showSelected. showSelected restyles all tabs and scrolls the chosen one to about a third of the
 * strip's width.
 */
package com.renbeza.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;

import java.util.List;

/**
 * 可横向滚动的文字选项卡: 一项对应 ViewPager 的一页，点击切页，选中项变色、放大
 */
public class CustomTabLayout extends HorizontalScrollView {
    /**
     * Only child of the scroll view; it holds the tabs in page order.
     */
    private LinearLayout tabRow;
    /**
     * Both sizes start equal, so selection changes only the color until setTabTextSize gives a
     * larger selected size.
     */
    private float selectedTextSize = 14, normalTextSize = 14;
    private int scrollOffset;
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            showSelected(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    /**
     * 选中项滚动停靠位置的偏移(px)，负值使选中项更靠右
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setupWithViewPager(final ViewPager viewPager, List<TabItem> tabItems) {
        tabRow.removeAllViews();
        for (int i = 0; i < tabItems.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabItems.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            // Padding is in pixels.
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab i always selects page i, so tabItems must be in the pager's page order.
                    viewPager.setCurrentItem(position, true);
                }
            });
            tabRow.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Removing first keeps a single listener even if setup runs again on the same pager.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        showSelected(viewPager.getCurrentItem());
    }

    private void showSelected(int position) {
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            TextView tab = (TextView) tabRow.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : normalTextSize);
            tab.setTextColor(getResources().getColor(i == position ? R.color.color_tab_selected : R.color.color_tab_normal));
        }
        if (position < tabRow.getChildCount()) {
            // The scroll target is the tab's left edge minus a third of the strip's width, plus
            // the offset. A tab at 600 in a 900-wide strip with offset 0 scrolls to 300, placing
            // the tab a third of the way in. The bounds check skips scrolling when the position
            // has no tab.
            smoothScrollTo(tabRow.getChildAt(position).getLeft() - getWidth() / 3 + scrollOffset, 0);
        }
    }
}
