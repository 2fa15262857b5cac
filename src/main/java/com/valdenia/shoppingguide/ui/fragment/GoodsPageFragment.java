package com.valdenia.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app852929.R;
import com.valdenia.shoppingguide.adapter.GoodsListAdapter;
import com.valdenia.shoppingguide.adapter.GoodsPageLoader;
import com.valdenia.shoppingguide.ui.fragment.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of goods from goods/list with the given parameters, loaded when first shown, paged at
 * its end; it drives the float counter views that its host hands on.
 */
public class GoodsPageFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private GoodsPageLoader loader;
    private boolean loaded;
    private View[] floatViews;

    public static GoodsPageFragment newInstance(HashMap<String, String> params) {
        Bundle args = new Bundle();
        // The parameters go into the arguments, so a fragment remade from its arguments loads with
        // the same ones.
        args.putSerializable("params", params);
        GoodsPageFragment fragment = new GoodsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The float counter: its frame, the position/total part, the two texts and the to-top control. */
    public void setFloatViews(View floatBtn, View floatNum, TextView tvCurrent, TextView tvTotal, View floatToTop) {
        // The views are kept so that a view made again can bind them to its new loader. Before
        // initView there is no loader, so the views are only stored.
        floatViews = new View[]{floatBtn, floatNum, tvCurrent, tvTotal, floatToTop};
        if (loader != null) {
            loader.bindFloatViews(floatBtn, floatNum, tvCurrent, tvTotal, floatToTop);
        }
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_page, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_goods);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        loader = new GoodsPageLoader(getActivity(), recyclerView, layoutManager, new GoodsListAdapter(getActivity()));
        // Every parameter is handed to the loader before its first page is loaded.
        for (Map.Entry<String, String> entry : ((Map<String, String>) getArguments().getSerializable("params")).entrySet()) {
            loader.param(entry.getKey(), entry.getValue());
        }
        if (floatViews != null) {
            // Binds the stored counter views to the loader just made.
            setFloatViews(floatViews[0], floatViews[1], (TextView) floatViews[2], (TextView) floatViews[3], floatViews[4]);
        }
        // A view made again (the pager detached this page) has a new, empty list to load.
        loaded = false;
        isPrepared = true;
    }

    @Override
    protected void loadData() {
        // The first show loads the first page. Later shows only update the counter's position from
        // the last visible item.
        if (isPrepared && !loaded) {
            loaded = true;
            loader.loadFirstPage(null);
        } else if (isPrepared) {
            loader.updatePosition(layoutManager.findLastVisibleItemPosition());
        }
    }

    /** Loads the first page again; the listener hears when it has arrived. */
    public void refresh(GoodsPageLoader.Listener listener) {
        if (loader != null) {
            // Marked as loaded so that a later show does not load the first page over this
            // refresh. Before initView this call does nothing.
            loaded = true;
            loader.loadFirstPage(listener);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
