/*
 * Sets and clears the single relative_empty_base field of an EmptyViewHolder, or of any subclass
 * since T extends it. The layout must hold that id, or findRequiredView fails.
 */
package com.valdenia.shoppingguide.adapter.holder;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app852929.R;

public class EmptyViewHolder$$ViewBinder<T extends EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.relative_empty_base = finder.castView(finder.findRequiredView(source, R.id.relative_empty_base, "field 'relative_empty_base'"), R.id.relative_empty_base, "field 'relative_empty_base'");
    }

    @Override
    public void unbind(T target) {
        target.relative_empty_base = null;
    }
}
