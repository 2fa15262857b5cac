package com.valdenia.shoppingguide.page.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * The results screen: the goods found for a keyword.
 */
public class SearchResultActivity extends FragmentActivity {

    public static void start(Context context, String keyword) {
        context.startActivity(new Intent(context, SearchResultActivity.class).putExtra("keyword", keyword));
    }
}
