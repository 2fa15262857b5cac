/*
 * Keeps one list of goods and always shows one extra last row after it, which is either a footer
 * that shows a status code or, when a tip is set and the list is empty, the empty row. setData,
 * addData and setFooterStatus each notify the RecyclerView. setEmptyTip does not notify, so the
 * new tip shows at the next bind. Goods rows remember their bean while bound, so a tap can save it
 * to FootprintCache and then open its url with an ACTION_VIEW intent.
 */
package com.valdenia.shoppingguide.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.adapter.holder.EmptyNormalVH;
import com.valdenia.shoppingguide.adapter.holder.FooterViewHolder;
import com.valdenia.shoppingguide.cache.footprint.FootprintCache;
import com.valdenia.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods adapter of every goods list: a two-column grid of goods, then one full-width row, the
 * load-more footer, or the empty row when an empty tip is set and there are no goods. A goods tap
 * opens its url and records it in the footprint.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private so that CollectListAdapter can choose its own layout for goods rows.
     */
    static final int TYPE_GOODS = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    private final Activity activity;
    private final List<NormGoodsBean> goods = new ArrayList<>();
    /**
     * Starts at 1, the status that GoodsPageLoader sets after a page when more may follow.
     */
    private int footerStatus = 1;
    /**
     * While this is null, the last row is always the footer, even with no goods.
     */
    private String emptyTip;

    public GoodsListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<NormGoodsBean> data) {
        goods.clear();
        // Goes through addData so that the replacement notifies the RecyclerView only once.
        addData(data);
    }

    public void addData(List<NormGoodsBean> data) {
        goods.addAll(data);
        notifyDataSetChanged();
    }

    public List<NormGoodsBean> getData() {
        return goods;
    }

    /** A FooterViewHolder status code. */
    public void setFooterStatus(int status) {
        footerStatus = status;
        // The footer is always at index goods.size(); for example, with 20 goods only row 20 is
        // redrawn.
        notifyItemChanged(goods.size());
    }

    /** Shows the empty row with this tip in place of the footer while there are no goods. */
    public void setEmptyTip(String tip) {
        emptyTip = tip;
    }

    /** Makes the last row span the grid. */
    public void attachTo(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the last row spans the grid. With 20 goods and a span count of 2, rows 0 to
                // 19 take one cell each and row 20 takes both.
                return position == goods.size() ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer or empty row, so the count is never below 1.
        return goods.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < goods.size()) {
            return TYPE_GOODS;
        }
        // With no goods and a tip set, row 0 is the empty row. With no goods and no tip, row 0 is
        // the footer.
        return emptyTip != null && goods.isEmpty() ? TYPE_EMPTY : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.layout_recycler_footer, parent, false), activity);
        } else if (viewType == TYPE_EMPTY) {
            return new EmptyNormalVH(inflater.inflate(R.layout.layout_empty_normal, parent, false), activity);
        }
        // Any other view type, which here means TYPE_GOODS, gets the grid goods layout.
        return new GoodsViewHolder(inflater.inflate(R.layout.item_goods_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer and empty cases are tested first, so the cast in the else branch only meets
        // goods holders, including CollectViewHolder.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setStatus(footerStatus, null);
        } else if (holder instanceof EmptyNormalVH) {
            ((EmptyNormalVH) holder).updateEmptyView(goods, emptyTip);
        } else {
            ((GoodsViewHolder) holder).bind(goods.get(position));
        }
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvTitle;
        private final TextView tvPrice;
        private final TextView tvCoupon;
        private final TextView tvSales;
        /**
         * Set on each bind, because a recycled holder shows a different goods item; onClick reads
         * it.
         */
        private NormGoodsBean item;

        GoodsViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_goods_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tvCoupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
            tvSales = (TextView) itemView.findViewById(R.id.tv_goods_sales);
            itemView.setOnClickListener(this);
        }

        void bind(NormGoodsBean goods) {
            item = goods;
            tvTitle.setText(goods.getTitle());
            tvPrice.setText("¥" + goods.getPrice());
            // The coupon is cast to int, which drops the fraction: 5.8 shows as 券 5. A coupon of 0
            // or less leaves the text empty.
            tvCoupon.setText(goods.getCoupon() > 0 ? "券 " + (int) goods.getCoupon() : "");
            tvSales.setText("已售 " + goods.getSales());
        }

        @Override
        public void onClick(View view) {
            // The visit is stored before the url is opened, so it is recorded even when the new
            // activity covers this one.
            FootprintCache.add(activity, item);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
        }
    }
}
