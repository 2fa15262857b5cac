/*
 * Connects the ten view fields of a FooterViewHolder to its item layout and releases them again.
 * bind runs inside the holder's constructor through ButterKnife.bind. Each field is looked up by
 * its resource id, checked as required and cast to its declared type.
 */
package com.valdenia.shoppingguide.adapter.holder;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app852929.R;

public class FooterViewHolder$$ViewBinder<T extends FooterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every id here must exist in the footer layout, because findRequiredView rejects a
        // missing view with an error that cites the quoted field text. The loading, error and
        // three end panels bound here are the groups whose visibility setStatus switches.
        target.linear_foot_view_loading = finder.castView(finder.findRequiredView(source, R.id.linear_foot_view_loading, "field 'linear_foot_view_loading'"), R.id.linear_foot_view_loading, "field 'linear_foot_view_loading'");
        target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
        target.tv_load_prompt = finder.castView(finder.findRequiredView(source, R.id.tv_load_prompt, "field 'tv_load_prompt'"), R.id.tv_load_prompt, "field 'tv_load_prompt'");
        target.linear_foot_view_error = finder.castView(finder.findRequiredView(source, R.id.linear_foot_view_error, "field 'linear_foot_view_error'"), R.id.linear_foot_view_error, "field 'linear_foot_view_error'");
        target.iv_error_net = finder.castView(finder.findRequiredView(source, R.id.iv_error_net, "field 'iv_error_net'"), R.id.iv_error_net, "field 'iv_error_net'");
        target.tv_load_error = finder.castView(finder.findRequiredView(source, R.id.tv_load_error, "field 'tv_load_error'"), R.id.tv_load_error, "field 'tv_load_error'");
        target.linear_foot_view_end_normal = finder.castView(finder.findRequiredView(source, R.id.linear_foot_view_end_normal, "field 'linear_foot_view_end_normal'"), R.id.linear_foot_view_end_normal, "field 'linear_foot_view_end_normal'");
        target.tv_load_end_normal = finder.castView(finder.findRequiredView(source, R.id.tv_load_end_normal, "field 'tv_load_end_normal'"), R.id.tv_load_end_normal, "field 'tv_load_end_normal'");
        target.linear_foot_view_end_every_rush = finder.castView(finder.findRequiredView(source, R.id.linear_foot_view_end_every_rush, "field 'linear_foot_view_end_every_rush'"), R.id.linear_foot_view_end_every_rush, "field 'linear_foot_view_end_every_rush'");
        target.linear_foot_view_end_every_rush_new_year = finder.castView(finder.findRequiredView(source, R.id.linear_foot_view_end_every_rush_new_year, "field 'linear_foot_view_end_every_rush_new_year'"), R.id.linear_foot_view_end_every_rush_new_year, "field 'linear_foot_view_end_every_rush_new_year'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the ten references stops the holder from keeping its views. After this,
        // setStatus and its helpers would dereference null fields, so they must not be called
        // until bind runs again.
        target.linear_foot_view_loading = null;
        target.progress = null;
        target.tv_load_prompt = null;
        target.linear_foot_view_error = null;
        target.iv_error_net = null;
        target.tv_load_error = null;
        target.linear_foot_view_end_normal = null;
        target.tv_load_end_normal = null;
        target.linear_foot_view_end_every_rush = null;
        target.linear_foot_view_end_every_rush_new_year = null;
    }
}
