/*
 * Holds the favourites rows on top of the plain goods adapter: it keeps a set of selected goods
 * and a manage flag, and swaps in a goods layout with a check box and an invalid mark. Rows are
 * bound by the base class first, and then the box and the mark are set from the flag and the set.
 * A tap in manage mode toggles that goods in the set and then runs onSelect, so the owner can
 * recount. Outside manage mode the tap opens the goods as the base class does.
 */
package com.valdenia.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourites list: goods rows that mark the invalid goods. In manage mode each row shows a
 * check box and a tap selects the goods instead of opening it; onSelect runs on each change.
 */
public class CollectListAdapter extends GoodsListAdapter {
    /**
     * Membership is by object identity, because NormGoodsBean defines no equals or hashCode. Goods
     * objects that come from a later setData never match entries selected before.
     */
    private final Set<NormGoodsBean> selected = new HashSet<>();
    private final Runnable onSelect;
    private boolean manage;

    public CollectListAdapter(Activity activity, Runnable onSelect) {
        super(activity);
        this.onSelect = onSelect;
    }

    /** Enters or leaves manage mode with nothing selected. */
    public void setManage(boolean manage) {
        this.manage = manage;
        // Selection is cleared both on entering and on leaving manage mode, so a mode switch
        // always starts with nothing selected.
        selected.clear();
        notifyDataSetChanged();
    }

    /** Selects or deselects these goods. */
    public void select(List<NormGoodsBean> goods, boolean on) {
        if (on) {
            selected.addAll(goods);
        } else {
            selected.removeAll(goods);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, not a copy. A caller that changes the data while iterating it should
     * copy it first, as the presenter's delete does.
     */
    public Set<NormGoodsBean> getSelected() {
        return selected;
    }

    public List<NormGoodsBean> getInvalid() {
        List<NormGoodsBean> invalid = new ArrayList<>();
        for (NormGoodsBean goods : getData()) {
            // Only the value 1 counts as invalid; any other value is treated as valid.
            if (goods.getInvalid() == 1) {
                invalid.add(goods);
            }
        }
        return invalid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only goods rows get the check-box layout; the footer and empty rows come from the base
        // class.
        if (viewType == TYPE_GOODS) {
            return new CollectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_goods, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds the title, price, coupon and sales first; only after that are the
        // box and the invalid mark set.
        super.onBindViewHolder(holder, position);
        if (holder instanceof CollectViewHolder) {
            NormGoodsBean goods = getData().get(position);
            CollectViewHolder row = (CollectViewHolder) holder;
            row.cbxGoods.setVisibility(manage ? View.VISIBLE : View.GONE);
            row.cbxGoods.setChecked(selected.contains(goods));
            row.tvInvalid.setVisibility(goods.getInvalid() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    class CollectViewHolder extends GoodsViewHolder {
        final CheckBox cbxGoods;
        final View tvInvalid;

        /**
         * The base constructor already registers this holder as the row's click listener, so the
         * onClick override below receives the taps.
         */
        CollectViewHolder(View itemView) {
            super(itemView);
            cbxGoods = (CheckBox) itemView.findViewById(R.id.cbx_collect_goods);
            tvInvalid = itemView.findViewById(R.id.tv_collect_goods_invalid);
        }

        @Override
        public void onClick(View view) {
            if (!manage) {
                super.onClick(view);
                return;
            }
            NormGoodsBean goods = getData().get(getAdapterPosition());
            // Toggles the tapped goods: if it was selected it is removed, otherwise added. select
            // then redraws every row.
            select(Collections.singletonList(goods), !selected.contains(goods));
            // Runs after select so that the callback reads the updated set.
            onSelect.run();
        }
    }
}
