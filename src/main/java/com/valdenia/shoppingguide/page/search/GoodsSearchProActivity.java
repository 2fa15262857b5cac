package com.valdenia.shoppingguide.page.search;

import android.support.v4.app.FragmentActivity;

/**
 * The search page, opened with the extra intent_search_data_from (a Goods_Search_Hot_New).
 */
public class GoodsSearchProActivity extends FragmentActivity {
}
