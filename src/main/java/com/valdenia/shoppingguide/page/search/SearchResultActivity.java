/*
 * Lists the goods for a keyword in a two-column grid. GoodsPageLoader fetches ten items per page,
 * with the keyword and scope from the intent as its parameters. The header shows the keyword, and
 * the back layout closes the screen.
 */
package com.valdenia.shoppingguide.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.adapter.GoodsListAdapter;
import com.valdenia.shoppingguide.adapter.GoodsPageLoader;

/**
 * The results screen: the goods found for a keyword, with a coupon, or all goods (scope "all"),
 * ten a page.
 */
public class SearchResultActivity extends FragmentActivity {

    /**
     * Scope "coupon" is the same scope DtkSearchPresenterImpl passes.
     */
    public static void start(Context context, String keyword) {
        start(context, keyword, "coupon");
    }

    public static void start(Context context, String keyword, String scope) {
        // The "keyword" and "scope" extras are read back in onCreate and passed to the loader as
        // parameters of the same names.
        context.startActivity(new Intent(context, SearchResultActivity.class).putExtra("keyword", keyword).putExtra("scope", scope));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String keyword = getIntent().getStringExtra("keyword");
        ((TextView) findViewById(R.id.tv_search_result_keyword)).setText(keyword);
        findViewById(R.id.linear_search_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_search_result);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The listener is null: nothing here waits for the first page to arrive.
        new GoodsPageLoader(this, recyclerView, layoutManager, new GoodsListAdapter(this)).pageSize(10)
                .param("keyword", keyword).param("scope", getIntent().getStringExtra("scope")).loadFirstPage(null);
    }
}
