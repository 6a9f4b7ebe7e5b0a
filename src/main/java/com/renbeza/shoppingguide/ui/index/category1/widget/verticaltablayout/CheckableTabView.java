/*
 * Abstract base for a tab view: a FrameLayout that each subclass must also give Checkable's
 * checked-state methods.
 */
package com.renbeza.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabView extends FrameLayout implements Checkable {

    public CheckableTabView(Context context) {
        super(context);
    }

}
