/*
 * Drives a list's floating button from scroll callbacks. updatePageTip keeps the button hidden
 * until the position passes the first page. Past that point it fills in the one-based position and
 * the total, and wires a click that jumps to the top. updateFloatViews swaps between the
 * back-to-top view and the number panel according to the scroll state.
 */
package com.renbeza.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表悬浮按钮: 滑过一页(pageSize 项)后显示，滑动时显示“当前位置/总数”，停下时显示回顶部
 */
public class ListPageLoader {

    public static void updatePageTip(int position, String total, int pageSize, RelativeLayout floatBtn,
                                     TextView tvCurrent, TextView tvTotal, LinearLayout linearNum,
                                     final RecyclerView recyclerView) {
        // Example: with pageSize 20, position 19 hides the button and position 20 shows it with
        // "21".
        if (position < pageSize) {
            floatBtn.setVisibility(View.GONE);
            return;
        }
        floatBtn.setVisibility(View.VISIBLE);
        tvCurrent.setText("" + (position + 1));
        tvTotal.setText(total);
        // Each call sets a new listener, replacing the previous one. A click jumps straight to
        // item 0 without animation and hides the clicked button itself.
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                v.setVisibility(View.GONE);
            }
        });
    }

    public static void updateFloatViews(int scrollState, LinearLayout linearToTop, LinearLayout linearNum) {
        // Only the idle state shows the back-to-top view; dragging and settling both show the
        // count panel instead.
        boolean idle = scrollState == RecyclerView.SCROLL_STATE_IDLE;
        linearToTop.setVisibility(idle ? View.VISIBLE : View.GONE);
        linearNum.setVisibility(idle ? View.GONE : View.VISIBLE);
    }
}
