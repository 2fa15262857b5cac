/*
 * Finds each view the favorites fragment uses in its inflated layout, stores it in the matching
 * fragment field, and later clears those fields. bind resolves every field in two steps.
 * findRequiredView locates the view by resource id, and castView converts it to the field's
 * declared type. Each step receives a description naming the field, so a failure message says
 * which field could not be filled. unbind sets the same fields back to null, so the fragment no
 * longer holds views from a destroyed view tree.
 */
package com.valdenia.shoppingguide.page.index.favorite;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app852929.R;

/**
 * Generic over T, so the same binder also fills these fields on any subclass of the fragment. It
 * writes the fields directly from another class, so each one must stay non-private and in the same
 * package. Each must also keep its name, and its type must still match the widget in the layout.
 */
public class IndexCollectFragment$$ViewBinder<T extends IndexCollectFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the root view handed to ButterKnife.bind. findRequiredView throws when an id is
     * absent instead of returning null, so a layout that loses any of these ids fails here rather
     * than later at first use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView's result type is inferred from the assigned field. If the widget in the layout
        // is not assignable to the field's type, the cast fails, and the description string names
        // the field in the error.
        target.tvGoodsListTitle = finder.castView(finder.findRequiredView(source,
                R.id.tv_goods_list_title, "field 'tvGoodsListTitle'"), R.id.tv_goods_list_title,
                "field 'tvGoodsListTitle'");
        // Each id is passed twice: once to locate the view and once to castView. The error message
        // can then name the id as well as the field.
        target.linearLeftBack = finder.castView(finder.findRequiredView(source,
                R.id.linear_left_back, "field 'linearLeftBack'"), R.id.linear_left_back, "field 'linearLeftBack'");
        target.linear_collect_manage = finder.castView(finder.findRequiredView(source,
                R.id.linear_collect_manage, "field 'linear_collect_manage'"), R.id.linear_collect_manage,
                "field 'linear_collect_manage'");
        target.tv_collect_manage = finder.castView(finder.findRequiredView(source,
                R.id.tv_collect_manage, "field 'tv_collect_manage'"), R.id.tv_collect_manage,
                "field 'tv_collect_manage'");

        // 可失效商品 头部
        target.linear_invalid_base = finder.castView(finder.findRequiredView(source,
                R.id.linear_invalid_base, "field 'linear_invalid_base'"), R.id.linear_invalid_base,
                "field 'linear_invalid_base'");
        // The header group and the footer group below follow the same pattern: a container, a
        // checkbox wrapper, a checkbox, and four text views for the label, the opening bracket,
        // the count and the closing bracket.
        target.linear_invalid_cbx = finder.castView(finder.findRequiredView(source,
                R.id.linear_invalid_cbx, "field 'linear_invalid_cbx'"), R.id.linear_invalid_cbx,
                "field 'linear_invalid_cbx'");
        target.checkbox_collect_invalid = finder.castView(finder.findRequiredView(source,
                R.id.checkbox_collect_invalid, "field 'checkbox_collect_invalid'"), R.id.checkbox_collect_invalid,
                "field 'checkbox_collect_invalid'");
        target.tv_collect_invalid_remind = finder.castView(finder.findRequiredView(source,
                R.id.tv_collect_invalid_remind, "field 'tv_collect_invalid_remind'"), R.id.tv_collect_invalid_remind,
                "field 'tv_collect_invalid_remind'");
        target.tv_collect_invalid_bracket1 = finder.castView(finder.findRequiredView(source,
                R.id.tv_collect_invalid_bracket1, "field 'tv_collect_invalid_bracket1'"),
                R.id.tv_collect_invalid_bracket1, "field 'tv_collect_invalid_bracket1'");
        target.tv_collect_invalid_num = finder.castView(finder.findRequiredView(source,
                R.id.tv_collect_invalid_num, "field 'tv_collect_invalid_num'"), R.id.tv_collect_invalid_num,
                "field 'tv_collect_invalid_num'");
        target.tv_collect_invalid_bracket2 = finder.castView(finder.findRequiredView(source,
                R.id.tv_collect_invalid_bracket2, "field 'tv_collect_invalid_bracket2'"),
                R.id.tv_collect_invalid_bracket2, "field 'tv_collect_invalid_bracket2'");

        // 已选择数量 尾部
        target.linear_all_base = finder.castView(finder.findRequiredView(source,
                R.id.linear_all_base, "field 'linear_all_base'"), R.id.linear_all_base, "field 'linear_all_base'");
        // The footer fields mirror the header ones one for one. An id renamed on one side must be
        // renamed in both bind and unbind.
        target.linear_all_cbx = finder.castView(finder.findRequiredView(source,
                R.id.linear_all_cbx, "field 'linear_all_cbx'"), R.id.linear_all_cbx, "field 'linear_all_cbx'");
        target.checkbox_collect_all = finder.castView(finder.findRequiredView(source,
                R.id.checkbox_collect_all, "field 'checkbox_collect_all'"), R.id.checkbox_collect_all,
                "field 'checkbox_collect_all'");
        target.tv_collect_all_remind = finder.castView(finder.findRequiredView(source,
                R.id.tv_collect_all_remind, "field 'tv_collect_all_remind'"), R.id.tv_collect_all_remind,
                "field 'tv_collect_all_remind'");
        target.tv_collect_all_bracket1 = finder.castView(finder.findRequiredView(source,
                R.id.tv_collect_all_bracket1, "field 'tv_collect_all_bracket1'"), R.id.tv_collect_all_bracket1,
                "field 'tv_collect_all_bracket1'");
        target.tv_collect_all_num = finder.castView(finder.findRequiredView(source,
                R.id.tv_collect_all_num, "field 'tv_collect_all_num'"), R.id.tv_collect_all_num,
                "field 'tv_collect_all_num'");
        target.tv_collect_all_bracket2 = finder.castView(finder.findRequiredView(source,
                R.id.tv_collect_all_bracket2, "field 'tv_collect_all_bracket2'"), R.id.tv_collect_all_bracket2,
                "field 'tv_collect_all_bracket2'");


        // Views are resolved in the order written, and the first missing id stops the method. Any
        // field after that id is left unassigned.
        target.linear_collect_delete = finder.castView(finder.findRequiredView(source,
                R.id.linear_collect_delete, "field 'linear_collect_delete'"), R.id.linear_collect_delete,
                "field 'linear_collect_delete'");

        // The list field is bound from swipe_target, not from an id named after the field. A
        // rename in the layout must therefore change this id, not the field name.
        target.recyclerGoodsList = finder.castView(finder.findRequiredView(source,
                R.id.swipe_target, "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");

        // 自定义下拉上拉加载
        target.mSwipeToLoadLayout = finder.castView(finder.findRequiredView(source,
                R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout,
                "field 'mSwipeToLoadLayout'");
        // 底部 操作按钮
        target.relativeFloatBtn = finder.castView(finder.findRequiredView(source,
                R.id.relative_float_btn, "field 'relativeFloatBtn'"), R.id.relative_float_btn,
                "field 'relativeFloatBtn'");
        // 底部左侧 顯示ITEM数量
        target.linearFloatBtnNum = finder.castView(finder.findRequiredView(source,
                R.id.linear_float_btn_num, "field 'linearFloatBtnNum'"), R.id.linear_float_btn_num,
                "field 'linearFloatBtnNum'");
        // The current and total labels are looked up separately. Both must exist even if only one
        // is shown.
        target.tvFloatBtnNumCurrent = finder.castView(finder.findRequiredView(source,
                R.id.tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'"), R.id.tv_float_btn_num_current,
                "field 'tvFloatBtnNumCurrent'");
        target.tvFloatBtnNumTotal = finder.castView(finder.findRequiredView(source,
                R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'"), R.id.tv_float_btn_num_total,
                "field 'tvFloatBtnNumTotal'");
        // 底部右侧 顯示回到顶部
        target.linearFloatBtnToTop = finder.castView(finder.findRequiredView(source,
                R.id.linear_float_btn_to_top, "field 'linearFloatBtnToTop'"), R.id.linear_float_btn_to_top,
                "field 'linearFloatBtnToTop'");
        // 异常处理
        target.imageErrorReminder = finder.castView(finder.findRequiredView(source,
                R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder,
                "field 'imageErrorReminder'");
        target.tvErrorReminder = finder.castView(finder.findRequiredView(source,
                R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        // The reload button is bound to a Button field, so the layout widget must be a Button or a
        // subclass of it.
        target.btnErrorReload = finder.castView(finder.findRequiredView(source,
                R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = finder.castView(finder.findRequiredView(source,
                R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload,
                "field 'linearErrorReload'");
        target.linearLoading = finder.castView(finder.findRequiredView(source,
                R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
        // tvLoadingMessage comes from custom_dialog_progress_message, an id shared in name with a
        // dialog layout. That id must be present inside this fragment's own view tree for the
        // lookup to succeed.
        target.tvLoadingMessage = finder.castView(finder.findRequiredView(source,
                R.id.custom_dialog_progress_message, "field 'tvLoadingMessage'"), R.id.custom_dialog_progress_message,
                "field 'tvLoadingMessage'");

        target.linear_not_login = finder.castView(finder.findRequiredView(source,
                R.id.linear_not_login, "field 'linear_not_login'"), R.id.linear_not_login, "field 'linear_not_login'");
        // The login control is bound to a TextView field. A Button in the layout also satisfies
        // the cast, since Button extends TextView.
        target.btn_to_login = finder.castView(finder.findRequiredView(source,
                R.id.btn_to_login, "field 'btn_to_login'"), R.id.btn_to_login, "field 'btn_to_login'");
    }

    /**
     * Clears every field that bind assigned, and only those fields. Listeners already set on the
     * views are left attached. Until bind runs again, each field reads null.
     */
    @Override
    public void unbind(T target) {
        target.tvGoodsListTitle = null;
        target.linearLeftBack = null;
        target.linear_collect_manage = null;
        target.tv_collect_manage = null;

        // 可失效商品 头部
        target.linear_invalid_base = null;
        // Header fields are cleared in the same grouping as in bind. A field bound there but
        // missing here would keep its old view after destruction.
        target.linear_invalid_cbx = null;
        target.checkbox_collect_invalid = null;
        target.tv_collect_invalid_remind = null;
        target.tv_collect_invalid_bracket1 = null;
        target.tv_collect_invalid_num = null;
        target.tv_collect_invalid_bracket2 = null;
        // 已选择数量 尾部
        target.linear_all_base = null;
        target.linear_all_cbx = null;
        target.checkbox_collect_all = null;
        target.tv_collect_all_remind = null;
        target.tv_collect_all_bracket1 = null;
        target.tv_collect_all_num = null;
        target.tv_collect_all_bracket2 = null;

        target.linear_collect_delete = null;

        // The list and the swipe layout are dropped together. Anything still holding them beyond
        // this point refers to views no longer on screen.
        target.recyclerGoodsList = null;
        // 自定义下拉上拉加载
        target.mSwipeToLoadLayout = null;
        // 底部 操作按钮
        target.relativeFloatBtn = null;

        // 底部左侧 顯示ITEM数量
        target.linearFloatBtnNum = null;
        // Both counter labels are nulled even though the container above them is also nulled. Each
        // is a separate field with its own reference.
        target.tvFloatBtnNumCurrent = null;
        target.tvFloatBtnNumTotal = null;

        // 底部右侧 顯示回到顶部
        target.linearFloatBtnToTop = null;

        // 异常处理
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        // The loading container and its message label are separate fields, so both must be
        // cleared.
        target.linearLoading = null;
        target.tvLoadingMessage = null;

        target.linear_not_login = null;
        // Last of the fields set in bind. Adding a bound view means adding a line both here and in
        // bind.
        target.btn_to_login = null;
    }
}
