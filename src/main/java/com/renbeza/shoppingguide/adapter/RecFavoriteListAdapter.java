/*
 * Binds favorite goods to rows and tracks checked goods by id in a set that outlives view
 * recycling. On bind, checkbox state is always rebuilt from that set, and checkbox changes write
 * back to it. select changes many ids at once, and getSelectedIds hands out the ids in the order
 * they were first checked. Loading new data clears the selection.
 */
package com.renbeza.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.renbeza.shoppingguide.model.FavoriteGoodsBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏列表: 每件商品一行，失效的标明；管理模式下每行显示勾选框
 */
public class RecFavoriteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FavoriteGoodsBean> list = new ArrayList<>();
    /**
     * Insertion-ordered so getSelectedIds keeps the check order. Because it is a set, an id
     * checked twice is stored once, and goods that share an id share one check state.
     */
    private Set<String> selectedIds = new LinkedHashSet<>();
    private boolean editMode;

    public RecFavoriteListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FavoriteGoodsBean> list) {
        this.list = list;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Only shows or hides the checkboxes; the selection is kept.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * 勾选或取消全部商品，onlyInvalid 时只限失效的
     */
    public void select(boolean onlyInvalid, boolean checked) {
        for (FavoriteGoodsBean goods : list) {
            // With onlyInvalid false every item is affected; with it true, only items whose
            // invalid flag is 1.
            if (!onlyInvalid || goods.isInvalid()) {
                if (checked) {
                    selectedIds.add(goods.getId());
                } else {
                    selectedIds.remove(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedIds() {
        // Returns a copy, so the caller may change it without touching the selection.
        return new ArrayList<>(selectedIds);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rec_favorite_goods, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FavoriteGoodsBean goods = list.get(position);
        View view = holder.itemView;
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_favorite_goods);
        // The old listener is removed first. Otherwise setChecked on a recycled row would fire it
        // and change the previous item's id in the set.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selectedIds.contains(goods.getId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedIds.add(goods.getId());
                } else {
                    selectedIds.remove(goods.getId());
                }
            }
        });
        ImageLoader.load(goods.getImage(), (ImageView) view.findViewById(R.id.image_goods_pic), 4);
        ((TextView) view.findViewById(R.id.tv_goods_title)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
        view.findViewById(R.id.tv_favorite_goods_invalid).setVisibility(goods.isInvalid() ? View.VISIBLE : View.GONE);
    }
}
