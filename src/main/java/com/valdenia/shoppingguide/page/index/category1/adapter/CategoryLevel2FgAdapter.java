/*
 * Feeds the category pager. Each time the pager asks for a page, it builds a new CategoryLevel2Fg
 * from the item list at that position. setData swaps in a new list and notifies the pager.
 */
package com.valdenia.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdenia.shoppingguide.page.index.category1.CategoryLevel2Fg;
import com.valdenia.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * The pages of the category tab: one CategoryLevel2Fg per top category.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    /**
     * The list is kept by reference; getCount and getItem read it live.
     */
    private List<CategoryLevel2Base> data;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> data) {
        super(fm);
        this.data = data;
    }

    public void setData(List<CategoryLevel2Base> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The page's items go through CategoryLevel2Fg.newInstance, which copies them into its
        // arguments.
        return CategoryLevel2Fg.newInstance(data.get(position).getCategoryLevel2());
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
