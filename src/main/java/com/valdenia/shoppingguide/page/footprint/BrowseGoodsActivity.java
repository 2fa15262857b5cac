/*
 * Shows the goods held by FootprintCache in a two-column grid with a fixed empty tip. The adapter
 * is built once in onCreate. onResume reloads the list from the cache each time the screen comes
 * back, so the grid follows any change to the cache made while the screen was away.
 */
package com.valdenia.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.adapter.GoodsListAdapter;
import com.valdenia.shoppingguide.cache.footprint.FootprintCache;

/**
 * The footprint: the goods the user opened, newest first; the empty row when there are none.
 */
public class BrowseGoodsActivity extends FragmentActivity {
    private GoodsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_goods);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_browse_goods);
        // Two columns per row, and the adapter is tied to this same manager on the next lines.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsListAdapter(this);
        adapter.setEmptyTip("暂无浏览足迹");
        adapter.setFooterStatus(2);
        adapter.attachTo(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the cache again on every resume, not only on the first show.
        adapter.setData(FootprintCache.getGoods(this));
    }
}
