/*
 * Hides the soft keyboard of the window that holds the given view, passing the flags straight to
 * InputMethodManager.
 */
package com.renbeza.shoppingguide.util.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /*收起 view 所在窗口的软键盘*/
    public static void hideSoftInput(View view, int flags) {
        // The input method service is fetched from the view's own context on every call, and the
        // view's window token picks the window.
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}
