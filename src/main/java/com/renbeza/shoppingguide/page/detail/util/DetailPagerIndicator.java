/*
 * Restyles a list of indicator dot views whenever the ViewPager selects a page. The selected dot
 * becomes a 15×5 dp bar with the selected background. Every other dot becomes a 5×5 dp box with
 * the normal background, and all dots get 2.5 dp side margins. Only page selection is handled; the
 * scroll callbacks do nothing.
 */
package com.renbeza.shoppingguide.page.detail.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.util.common.DensityUtil;

import java.util.List;

/**
 * ViewPager 指示点：选中项显示为长条，其余为圆点
 */
public class DetailPagerIndicator implements ViewPager.OnPageChangeListener {

    private int pageCount;
    private List<View> dots;

    /**
     * pageCount is also used as the modulus for positions, so it must be nonzero. dots must hold
     * at least pageCount views, or the list lookup in onPageSelected fails.
     */
    public DetailPagerIndicator(int pageCount, List<View> dots) {
        this.pageCount = pageCount;
        this.dots = dots;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < this.pageCount; i++) {
            // The modulo wraps pager positions onto the dots: with 3 dots, position 4 gives 4 % 3
            // = 1, so dot 1 is highlighted.
            if ((position % (this.pageCount)) == i) {
                // New params replace the old ones on every selection, so any size or margin set
                // elsewhere on a dot is overwritten.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                params.leftMargin = DensityUtil.dpToPx(2.5d);
                params.rightMargin = DensityUtil.dpToPx(2.5d);
                params.height = DensityUtil.dpToPx(5d);
                params.width = DensityUtil.dpToPx(15d);
                dots.get(i).setLayoutParams(params);
                dots.get(i).setBackgroundResource(R.drawable.shape_view_pager_dot_selected);
            } else {
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                params.leftMargin = DensityUtil.dpToPx(2.5d);
                params.rightMargin = DensityUtil.dpToPx(2.5d);
                params.height = DensityUtil.dpToPx(5d);
                // Unselected dots get equal width and height, so they are 5 dp squares before the
                // normal shape background is drawn.
                params.width = DensityUtil.dpToPx(5d);
                dots.get(i).setLayoutParams(params);
                dots.get(i).setBackgroundResource(R.drawable.shape_view_pager_dot_normal);
            }
        }
    }
}
