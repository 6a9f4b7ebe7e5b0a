/*
 * Makes the horizontal ViewPager page vertically. Every touch event is remapped so that vertical
 * drags look horizontal to the base class, and a page transformer cancels the base horizontal
 * slide and moves pages vertically instead; over-scroll glow is turned off.
 */
package com.renbeza.shoppingguide.ui.index.category1.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager: 触摸坐标横竖对调，页面按纵向位移排布
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The base pager lays page n at n widths across; this undoes that shift and moves
                // the page by position heights instead, so position 1 sits one full height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales as well as swaps so the point stays inside the view: on a 300x600 view, a touch
        // at (30, 300) becomes (300/600*300, 30/300*600) = (150, 60). The event is changed in
        // place.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, since the same event object
        // may still go on to the children after this check.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
