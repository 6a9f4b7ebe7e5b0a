/*
 * ScrollView that stretches its header while the user drags down from the top and snaps it back on
 * release. setHeaderLayoutParams must run first to pick the header; until then, touches pass
 * straight through.
 */
package com.renbeza.shoppingguide.ui.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉放大头部的ScrollView: 头部是内容布局的第一个子控件，在顶部下拉时头部变高，松手后恢复
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private View headerView;
    private int headerHeight;
    private float startY = -1;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*设置头部大小*/
    public void setHeaderLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Expects the only child to be a ViewGroup whose first child is the header. The given
        // height must be in pixels and becomes the resting height.
        headerView = ((ViewGroup) getChildAt(0)).getChildAt(0);
        headerView.setLayoutParams(layoutParams);
        headerHeight = layoutParams.height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Zoom arms only when the touch starts with the content scrolled to the top. A
                    // value of -1 disables it for the rest of the gesture.
                    startY = getScrollY() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY >= 0 && ev.getY() > startY) {
                        // The header grows by half the downward drag: resting 400, start 100 and
                        // now 300 gives 500. Moves above the start do nothing.
                        setHeaderHeight(headerHeight + (int) ((ev.getY() - startY) / 2));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    setHeaderHeight(headerHeight);
                    break;
            }
        }
        // Events always reach the ScrollView too, so normal scrolling still runs.
        return super.dispatchTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.requestLayout();
    }
}
