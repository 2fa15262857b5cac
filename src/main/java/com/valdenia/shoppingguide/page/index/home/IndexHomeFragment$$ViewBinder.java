/*
 * Connects IndexHomeFragment's @Bind fields to views in its inflated layout and clears them again.
 * bind runs when the fragment calls ButterKnife.bind in onCreateView, and unbind runs when it
 * calls ButterKnife.unbind in onDestroyView. The fields are therefore usable only between those
 * two calls.
 */
package com.valdenia.shoppingguide.page.index.home;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app852929.R;

/**
 * The bound type T lets this binder serve IndexHomeFragment and its subclasses. Because the fields
 * are written directly on target, the fragment's bound fields cannot be private.
 */
public class IndexHomeFragment$$ViewBinder<T extends IndexHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Each lookup uses findRequiredView, which throws when the id is missing from source, and
        // the quoted field text names the field in that message. castView then casts to the
        // field's type, so a layout view of the wrong class also fails here rather than later.
        target.linearTitleSearchBac = finder.castView(finder.findRequiredView(source, R.id.linear_title_search_bac, "field 'linearTitleSearchBac'"), R.id.linear_title_search_bac, "field 'linearTitleSearchBac'");

        // Field names and ids do not match one to one: tv_search_keyword fills tvTitleSearchDesc,
        // and the float ids below fill dragFloatViewBase and imageFloatContent.
        target.tvTitleSearchDesc = finder.castView(finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvTitleSearchDesc'"), R.id.tv_search_keyword, "field 'tvTitleSearchDesc'");

        target.linearTitleFoot = finder.castView(finder.findRequiredView(source, R.id.linear_title_foot, "field 'linearTitleFoot'"), R.id.linear_title_foot, "field 'linearTitleFoot'");

        target.linearTodayDeploy = finder.castView(finder.findRequiredView(source, R.id.linear_today_deploy, "field 'linearTodayDeploy'"), R.id.linear_today_deploy, "field 'linearTodayDeploy'");

        target.tab = finder.castView(finder.findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'");

        target.linearTab = finder.castView(finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'"), R.id.linear_tab, "field 'linearTab'");

        target.linear_tab_pick = finder.castView(finder.findRequiredView(source, R.id.linear_tab_pick, "field 'linear_tab_pick'"), R.id.linear_tab_pick, "field 'linear_tab_pick'");

        target.tv_tab_pick = finder.castView(finder.findRequiredView(source, R.id.tv_tab_pick, "field 'tv_tab_pick'"), R.id.tv_tab_pick, "field 'tv_tab_pick'");

        target.imageErrorReminder = finder.castView(finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");

        target.tvErrorReminder = finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");

        target.btnErrorReload = finder.castView(finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");

        target.linearErrorReload = finder.castView(finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");

        target.dragFloatViewBase = finder.castView(finder.findRequiredView(source, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'"), R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");

        target.linearFloatClose = finder.castView(finder.findRequiredView(source, R.id.linear_float_close, "field 'linearFloatClose'"), R.id.linear_float_close, "field 'linearFloatClose'");

        target.imageFloatContent = finder.castView(finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatContent'"), R.id.image_float_index_ad, "field 'imageFloatContent'");

        // Only this lookup skips castView, because the field is a plain View and needs no cast.
        target.viewCutLineIndicator = finder.findRequiredView(source, R.id.view_cut_line_indicator, "field 'viewCutLineIndicator'");
    }

    /**
     * Setting the fields to null drops the fragment's references into the destroyed view tree.
     */
    @Override
    public void unbind(T target) {

        // Unbind clears exactly the fields that bind sets. The static views set in
        // inflateViews are left alone.
        target.linearTitleSearchBac = null;

        target.tvTitleSearchDesc = null;

        target.linearTitleFoot = null;

        target.linearTodayDeploy = null;

        target.tab = null;

        target.linearTab = null;

        target.linear_tab_pick= null;

        target.tv_tab_pick= null;

        target.imageErrorReminder = null;

        target.tvErrorReminder = null;

        target.btnErrorReload = null;

        target.linearErrorReload = null;

        target.dragFloatViewBase = null;

        target.linearFloatClose = null;

        target.imageFloatContent = null;

        target.viewCutLineIndicator = null;
    }
}
