/*
 * Row of four equal-width sort options built in code. Tapping one highlights it and passes its
 * order key to the listener. ORDERS and TITLES are parallel arrays, and child i of the row is
 * option i.
 */
package com.renbeza.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;

/**
 * 商品列表排序栏: 综合 average、最新 new、销量 sell、价格 price，点选一项通知监听者
 */
public class GoodsListOrderByView extends LinearLayout {
    /**
     * Keys sent to the listener; entry i pairs with TITLES[i] and with child view i.
     */
    private static final String[] ORDERS = {"average", "new", "sell", "price"};
    private static final String[] TITLES = {"综合", "最新", "销量", "价格"};
    private OrderSelectListener orderSelectListener;

    public interface OrderSelectListener {
        void onOrderSelected(String orderBy);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < ORDERS.length; i++) {
            final String orderBy = ORDERS[i];
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight is set before the listener runs, and a null listener is
                    // allowed.
                    setSelectedOrder(true, orderBy);
                    if (orderSelectListener != null) {
                        orderSelectListener.onOrderSelected(orderBy);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among the four options.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 标出选中的排序
     */
    public void setSelectedOrder(boolean selected, String orderBy) {
        // Assumes the first four children are the option views. Passing false, or a key not in
        // ORDERS, leaves none selected; (true, "sell") selects only the third option.
        for (int i = 0; i < ORDERS.length; i++) {
            TextView item = (TextView) getChildAt(i);
            item.setSelected(selected && ORDERS[i].equals(orderBy));
            item.setTextColor(getResources().getColor(item.isSelected() ? R.color.color_tab_selected : R.color.color_tab_normal));
        }
    }

    public void setOnOrderSelectListener(OrderSelectListener orderSelectListener) {
        this.orderSelectListener = orderSelectListener;
    }
}
