/*
 * Renders the CategoryLevel2 list carried in the arguments as a three-column grid. newInstance
 * stores a CategoryLevel2Base, and initViews reads it back. initViews then sets a span lookup that
 * gives sub-classes one column and every other row the full width, and binds all types with a
 * single layout by toggling view visibility. A click goes to openJump, which acts only on the
 * search jump type and opens GoodsSearchProActivity with the item's title.
 */
package com.renbeza.shoppingguide.ui.index.category1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app4016.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.renbeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renbeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.renbeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.renbeza.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.renbeza.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * 二级分类页: 标题行、banner(有时)、子分类(图标+名称，每行三个)
 */
public class CategoryLevel2Fg extends BaseFragment {
    /**
     * These values are compared with item_type from the data. The same constants drive both the
     * span size and which views are visible.
     */
    static final int ITEM_TYPE_SUB_CLASS = 1;
    static final int ITEM_TYPE_BANNER = 2;
    static final int ITEM_TYPE_TITLE = 4;
    //跳转类型: 以本项名称搜索
    private static final int JUMP_TYPE_SEARCH = 1;

    public static CategoryLevel2Fg newInstance(CategoryLevel2Base categoryLevel2Base) {
        Bundle bundle = new Bundle();
        // Stored as Serializable in the arguments and read back under the same key in initViews.
        bundle.putSerializable("category_level2", categoryLevel2Base);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of this layout must be a RecyclerView, or the cast fails.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_category_level2, container, false);
        rootView = recyclerView;
        final List<CategoryLevel2> items = ((CategoryLevel2Base) getArguments().getSerializable("category_level2")).getCategoryLevel2();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any type other than 1, including unknown ones, takes the full width. For
                // example, a title, a banner and 5 sub-classes produce one full-width title row,
                // one banner row, and then sub-class rows of 3 and 2.
                return items.get(position).getItem_type() == ITEM_TYPE_SUB_CLASS ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<ItemHolder>() {
            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // There is only one view type, so every holder shares one layout and can be
                // recycled for any row type.
                return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_level2, parent, false));
            }

            @Override
            public void onBindViewHolder(ItemHolder holder, int position) {
                final CategoryLevel2 item = items.get(position);
                int type = item.getItem_type();
                // Every visibility is set on each bind because holders are reused across types. A
                // row with an unknown type shows none of the four views.
                holder.tvTitle.setVisibility(type == ITEM_TYPE_TITLE ? View.VISIBLE : View.GONE);
                holder.imageBanner.setVisibility(type == ITEM_TYPE_BANNER ? View.VISIBLE : View.GONE);
                holder.imageIcon.setVisibility(type == ITEM_TYPE_SUB_CLASS ? View.VISIBLE : View.GONE);
                holder.tvName.setVisibility(type == ITEM_TYPE_SUB_CLASS ? View.VISIBLE : View.GONE);
                // The title is written to both text views, and only the one made visible for this
                // type shows it.
                holder.tvTitle.setText(item.getTitle());
                holder.tvName.setText(item.getTitle());
                // Title rows load no image. Their image views keep their old content but are
                // hidden.
                if (type == ITEM_TYPE_BANNER) {
                    ImageLoader.load(item.getPic(), holder.imageBanner, 4);
                } else if (type == ITEM_TYPE_SUB_CLASS) {
                    ImageLoader.load(item.getPic(), holder.imageIcon, 4);
                }
                // The listener is rebound on every bind so that it always refers to the item now
                // in this holder.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openJump(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    //按跳转设置打开: 搜索类型以本项名称为搜索词打开搜索页
    private void openJump(CategoryLevel2 item) {
        // Any other jump type does nothing when tapped.
        if (item.getJump_type() == JUMP_TYPE_SEARCH) {
            Goods_Search_Hot_New hotSearch = new Goods_Search_Hot_New();
            // Both the name and the description of the search word are set to the item title.
            hotSearch.setName(item.getTitle());
            hotSearch.setDescribe(item.getTitle());
            GoodsSearchProActivity.open(getActivity(), hotSearch);
        }
    }

    /**
     * Looks up the four child views once per holder so that binding does not search for them
     * again.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imageBanner;
        ImageView imageIcon;
        TextView tvName;

        ItemHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_category_level2_title);
            imageBanner = (ImageView) itemView.findViewById(R.id.image_category_level2_banner);
            imageIcon = (ImageView) itemView.findViewById(R.id.image_category_level2_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_category_level2_name);
        }
    }
}
