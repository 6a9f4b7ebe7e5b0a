// Stand-in for the SwipeToLoadLayout library (no registry serves it): a pull-to-refresh
// container around its child swipe_target. Pulling down past the threshold while the child is
// at its top starts a refresh and calls the OnRefreshListener; setRefreshing(false) ends it.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeToLoadLayout extends FrameLayout {
    private final TextView header;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY = -1;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stub builds its own header here, whereas the library takes its header from a child
        // view with id swipe_refresh_header.
        header = new TextView(context);
        header.setText("正在刷新...");
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, threshold(), Gravity.TOP));
    }

    private int threshold() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        header.setVisibility(refreshing ? VISIBLE : GONE);
        header.bringToFront();
        if (start && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private boolean targetAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing
                && downY >= 0 && ev.getY() - downY > 0 && targetAtTop();
    }

    /**
     * Nothing moves while dragging in this stub, whereas the library scrolls the header and target
     * with the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (refreshEnabled && !refreshing && downY >= 0 && ev.getY() - downY >= threshold()) {
                    setRefreshing(true);
                }
                downY = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                return true;
            default:
                return true;
        }
    }
}
