/*
 * Adds a no-op handlePushIntent hook, which IndexActivity calls on the current tab.
 */
package com.renbeza.shoppingguide.ui.fragment.base;

import android.content.Intent;

/**
 * 嵌套在其他页面或首页Tab中的页面，可接收推送Intent
 */
public abstract class BaseChildFragment extends BaseFragment {

    public void handlePushIntent(Intent intent) {
    }
}
