/*
 * Gives RecyclerView items spacing. Every item gets a bottom gap. Single-span grid items also get
 * side gaps, so the outer edges get the full space and the two half gaps between columns add up to
 * the full space.
 */
package com.renbeza.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbeza.shoppingguide.util.common.DensityUtil;

/**
 * 列表间距(dp): 每项下方留 space；两列网格的左右边与两列之间也留 space。type 为列表编号，各列表同一规则
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(Context context, int type, int space) {
        // Converted from dp to pixels once, using the context's density; for example, 10dp at
        // density 2 gives 20px.
        this.space = DensityUtil.dpToPx(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // Only items spanning one column get side insets; full-width items keep zero sides.
            // With 20px, the column at index 0 gets 20 left and 10 right, and the other column
            // gets 10 left and 20 right.
            if (params.getSpanSize() == 1) {
                outRect.left = params.getSpanIndex() == 0 ? space : space / 2;
                outRect.right = params.getSpanIndex() == 0 ? space / 2 : space;
            }
        }
        // Applied to every item, whether or not it is in a grid.
        outRect.bottom = space;
    }
}
