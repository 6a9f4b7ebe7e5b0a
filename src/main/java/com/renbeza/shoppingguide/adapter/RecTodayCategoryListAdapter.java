/*
 * Shows goods at positions 0 to size-1 and one footer at position size, whose text follows
 * loadStatus. The view type, the grid span and the bind branch all use the same test, position ==
 * list.size(). Under a GridLayoutManager this makes the footer fill a whole row. setData replaces
 * the list, addData appends and inserts only the new range, and setLoadStatus rebinds just the
 * footer.
 */
package com.renbeza.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.renbeza.shoppingguide.model.GoodsNormalBean;
import com.renbeza.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表: 每件商品一项(内容描述为它的位置)，末尾一项整行显示加载状态。
 * 加载状态: 0 加载中，2 全部加载完，4 加载失败，11 暂无更多，其他 上拉加载更多
 */
public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GoodsNormalBean> list = new ArrayList<>();
    /**
     * Starts at 3, which matches none of the named cases, so the footer first shows the default
     * text.
     */
    private int loadStatus = 3;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * presenter、listKey、classify 标明列表归属，显示只用商品
     */
    public RecTodayCategoryListAdapter(Context context, Object presenter, String listKey,
                                       Today_Classify classify, List<GoodsNormalBean> list) {
        this.context = context;
        // Copies the given list, so later changes to the caller's list do not reach the adapter; a
        // null list throws here.
        this.list.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoodsNormalBean getItem(int position) {
        return list.get(position);
    }

    /**
     * classify is not used here. The list is copied as in the constructor.
     */
    public void setData(Today_Classify classify, List<GoodsNormalBean> list) {
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * The footer shifts past the new items. E.g. 20 items plus 10 new fill positions 20 to 29 and
     * move the footer to 30.
     */
    public void addData(List<GoodsNormalBean> more) {
        int start = list.size();
        list.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        // list.size() is the footer's position, so only the footer is rebound.
        notifyItemChanged(list.size());
    }

    @Override
    public int getItemCount() {
        // The extra count is the footer, so an empty list still shows one row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Checked on each layout pass, so it follows the list as it grows; goods take one
                // span each.
                return position == list.size() ? manager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rec_today_goods, parent, false)) {
            };
        }
        TextView footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // Padding values are pixels, not dp.
        footer.setPadding(0, 30, 0, 30);
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == list.size()) {
            ((TextView) holder.itemView).setText(loadStatus == 0 ? "正在加载..." : loadStatus == 2 ? "已经全部加载完毕"
                    : loadStatus == 4 ? "加载失败，上拉重试" : loadStatus == 11 ? "暂无更多商品" : "上拉加载更多");
            return;
        }
        GoodsNormalBean goods = list.get(position);
        View view = holder.itemView;
        // The description is the adapter position as text, e.g. "5" for the sixth item.
        view.setContentDescription("" + position);
        ImageLoader.load(goods.getImage(), (ImageView) view.findViewById(R.id.image_goods_pic), 4);
        ((TextView) view.findViewById(R.id.tv_goods_title)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
        ((TextView) view.findViewById(R.id.tv_goods_coupon)).setText("券" + goods.getCoupon_value() + "元");
        ((TextView) view.findViewById(R.id.tv_goods_sell_num)).setText("已售" + goods.getSell_num());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read at click time, so the position stays right after inserts above this
                    // row. It can be NO_POSITION while an update is pending.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
