/*
 * Shows a scrollable column of TabView cells built from a TabAdapter. setTabAdapter rebuilds the
 * strip and selects the first tab; clicks and outside calls both go through setTabSelected, which
 * moves the checked state, scrolls the tab toward the middle and notifies the listeners. The
 * selected index is the only shared state and is -1 while nothing is selected.
 */
package com.renbeza.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直排列、可滚动的选项卡: 每项由 TabAdapter 给出，点击或 setTabSelected 选中，并通知监听者
 */
public class VerticalTabLayout extends ScrollView {
    /**
     * Single child of the ScrollView; all tabs are stacked in it.
     */
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Read only while setTabAdapter builds the tabs, so setTabHeight must come before it to take
     * effect.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // Reset so that selecting tab 0 after a rebuild counts as a new selection, not a reselect.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy so each click listener captures its own index.
            final int position = i;
            TabView tabView = new TabView(getContext(), adapter.getTitle(i), adapter.getIcon(i),
                    adapter.getBackground(i), adapter.getBadge(i));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tabView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Listeners added before this call receive onTabSelected for tab 0; listeners added later
        // do not.
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Choosing the tab that is already selected only fires onTabReselected; the checked state and
     * scroll stay as they are.
     */
    public void setTabSelected(int position) {
        CheckableTabView tab = (CheckableTabView) tabStrip.getChildAt(position);
        if (position == selected) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selected >= 0) {
            ((CheckableTabView) tabStrip.getChildAt(selected)).setChecked(false);
        }
        tab.setChecked(true);
        selected = position;
        //选中项滚动到中间
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        // Listeners run after the state update, so they see the new selection.
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab, position);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabView tab, int position);

        void onTabReselected(CheckableTabView tab, int position);
    }
}
