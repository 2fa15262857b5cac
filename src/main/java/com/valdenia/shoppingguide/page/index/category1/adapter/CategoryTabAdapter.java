/*
 * Feeds a VerticalTabLayout from a CategoryLevel1 list. The count and tab titles come from that
 * list. Every tab reports height 0, no badge and depth 0, so VerticalTabLayout falls back to its
 * own tab height and draws plain, unindented tabs.
 */
package com.valdenia.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.FragmentActivity;

import com.valdenia.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.valdenia.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabDataSource;
import com.valdenia.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * The tabs of the category tab: one top-level tab per top category, with its title, no badge and
 * the layout's tab height.
 */
public class CategoryTabAdapter implements VerticalTabDataSource {
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(FragmentActivity activity, List<CategoryLevel1> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public int getTabHeight(int position) {
        // 0 is not above zero, so VerticalTabLayout uses the value given to its setTabHeight.
        return 0;
    }

    @Override
    public VerticalTabLayout.TabItem getTabItem(int position) {
        return new VerticalTabLayout.TabItem(categories.get(position).getTitle());
    }

    @Override
    public VerticalTabLayout.TabBadge getTabBadge(int position) {
        // null makes TabView add no mark.
        return null;
    }

    @Override
    public int getTabDepth(int position) {
        // Depth 0 gives a left padding of 0 × 12dp, so there is no indent.
        return 0;
    }
}
