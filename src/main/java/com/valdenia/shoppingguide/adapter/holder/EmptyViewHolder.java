package com.valdenia.shoppingguide.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.dataoke.shoppingguide.app852929.R;

/**
 * The constructor passes no item view and nothing binds relative_empty_base here, so the field
 * stays null unless a subclass binds it.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.relative_empty_base)
    RelativeLayout relative_empty_base;

    protected EmptyViewHolder() {
        super(null);
    }
}
