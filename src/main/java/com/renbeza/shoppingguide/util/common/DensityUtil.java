/*
 * Converts between dp and pixels and reads the status bar height. The methods without a context
 * use the system display metrics; the others use the given context's metrics.
 */
package com.renbeza.shoppingguide.util.common;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕密度换算
 */
public class DensityUtil {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(double dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest integer: 23dp at
        // density 1.5 is 34.5, plus 0.5 gives 35.
        return (int) (dp * density() + 0.5f);
    }

    public static int dp2px(double dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The inverse conversion divides by the density and uses the same round-half-up truncation.
     */
    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the platform dimen by name; an id of 0 means it was not found, and the method
        // then returns 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
