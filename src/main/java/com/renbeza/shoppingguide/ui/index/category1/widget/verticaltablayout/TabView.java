/*
 * Builds one tab cell: a centered title that fills the cell, with an optional left icon, an
 * optional background resource, and a number badge in the top-right corner. A single checked flag
 * drives both the title color and the view's drawable state, so a state_checked selector
 * background switches along with the text. VerticalTabLayout flips it through setChecked.
 */
package com.renbeza.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;

/**
 * 竖直选项卡的一项: 标题(可带图标)、背景与角标；选中时标题变色，背景按 state_checked 切换
 */
public class TabView extends CheckableTabView {
    /**
     * Merged into the drawable state only while checked, so selectors match their state_checked
     * item.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private final TextView titleView;
    /**
     * Read by onCreateDrawableState, so it must be set before refreshDrawableState runs.
     */
    private boolean checked;

    public TabView(Context context, TabItem.TabTitle title, int icon, int background, TabItem.TabBadge badge) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title.getContent());
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Zero is treated as no background, which keeps the view's default.
        if (background != 0) {
            setBackgroundResource(background);
        }
        // A null badge or a count of zero or less adds no view at all.
        if (badge != null && badge.getNumber() > 0) {
            TextView badgeView = new TextView(context);
            badgeView.setText(String.valueOf(badge.getNumber()));
            badgeView.setTextSize(10);
            badgeView.setTextColor(getResources().getColor(R.color.color_white));
            badgeView.setBackgroundColor(getResources().getColor(R.color.color_primary));
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        // Runs after titleView exists and gives every new tab the unselected color and state
        // before the layout checks one.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Sets the color first, then rebuilds the drawable state so the background selector
        // follows the new flag.
        titleView.setTextColor(getResources().getColor(checked ? R.color.color_tab_selected : R.color.color_tab_normal));
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to add state_checked to the
        // array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
