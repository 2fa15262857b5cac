package com.valdenia.shoppingguide.page.footprint;

import android.support.v4.app.FragmentActivity;

/**
 * The footprint: the goods the user opened, newest first.
 */
public class BrowseGoodsActivity extends FragmentActivity {
}
