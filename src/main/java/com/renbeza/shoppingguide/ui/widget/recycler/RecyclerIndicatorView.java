/*
 * Horizontal list of fixed-width text items that mirrors a ViewPager. setTitles supplies the
 * labels, setViewPager links the pages, and selectedPosition decides which item is drawn
 * highlighted. A tap calls setCurrentItem on the pager, whose page listener then calls
 * setSelectedPosition. That rebinds every item and scrolls the chosen one into view.
 */
package com.renbeza.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.renbeza.shoppingguide.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向指示条: 每项一个标题，选中项高亮；绑定 ViewPager 后点一项翻到对应页，翻页时选中对应项
 */
public class RecyclerIndicatorView extends RecyclerView {
    /**
     * Own copy of the titles. setTitles replaces its contents, so later changes to the caller's
     * list have no effect here.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Index of the highlighted item; it is not checked against the title count.
     */
    private int selectedPosition;
    private ViewPager viewPager;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(getContext());
                item.setGravity(Gravity.CENTER);
                // Each item is 80 dp wide and fills the row's height.
                item.setLayoutParams(new LayoutParams(DensityUtil.dpToPx(getContext(), 80), LayoutParams.MATCH_PARENT));
                return new ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                TextView item = (TextView) holder.itemView;
                boolean selected = position == selectedPosition;
                item.setText(titles.get(position));
                item.setSelected(selected);
                item.setTextColor(getResources().getColor(selected ? R.color.color_white : R.color.color_black));
                item.setBackgroundColor(selected ? getResources().getColor(R.color.color_primary) : Color.TRANSPARENT);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires setViewPager to have run first. getAdapterPosition gives the
                        // item's current position at click time.
                        viewPager.setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });
    }

    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        getAdapter().notifyDataSetChanged();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Page changes, from swipes or taps, move the highlight. The call below syncs the
        // highlight to the page already showing, since no page change event fires for it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedPosition(position);
            }
        });
        setSelectedPosition(viewPager.getCurrentItem());
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full rebind is used so both the old and the new item redraw their colors.
        getAdapter().notifyDataSetChanged();
        scrollToPosition(position);
    }
}
