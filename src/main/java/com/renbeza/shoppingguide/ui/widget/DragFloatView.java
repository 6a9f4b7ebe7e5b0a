/*
 * Frame that follows the finger: each move shifts its translation by the change in raw screen
 * position since the previous event.
 */
package com.renbeza.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 悬浮层: 手指按住可拖动位置
 */
public class DragFloatView extends FrameLayout {
    private float lastX, lastY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are screen based, so they do not shift as the view moves. Last 100,
            // now 130 and translationX 20 gives 50.
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming here.
        return true;
    }
}
