/*
 * Hosts the two search pages in a ViewPager. The page from DtkSearchFragment.newInstance("dtk")
 * sits at position 0 and the page from AllSearchFragment.newInstance("all") at position 1.
 */
package com.valdenia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.util.common.ClipboardUtil;

/**
 * The search page, opened with the extra intent_search_data_from (a Goods_Search_Hot_New): a pager
 * of the search page and the all-goods search page.
 */
public class GoodsSearchProActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_pro);
        // Runs before either page fragment is created or the pager is set.
        ClipboardUtil.init(this);
        // The array is built once per onCreate, and the adapter hands out these same instances;
        // its length, 2, is the page count.
        final Fragment[] pages = {DtkSearchFragment.newInstance("dtk"), AllSearchFragment.newInstance("all")};
        ((ViewPager) findViewById(R.id.viewpager_search)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager asks only for positions 0 to getCount()-1, so the index is always in
                // range.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }
}
