/*
 * Drives one category page of the home tab through a GoodsPageLoader that holds its cid and sort
 * parameters. setupList must run first, because it creates the loader that the listeners of
 * setupViews and loadGoodsList use. A sort change or a retry reloads the first page with the
 * loading layout; a pull to refresh reloads it without that layout.
 */
package com.valdenia.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.valdenia.shoppingguide.adapter.GoodsListAdapter;
import com.valdenia.shoppingguide.adapter.GoodsPageLoader;
import com.valdenia.shoppingguide.page.index.home.OrderedGoodsListView;
import com.valdenia.shoppingguide.ui.widget.GoodsListOrderByView;

public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {
    private final OrderedGoodsListView view;
    private GoodsPageLoader loader;

    public HomeCategoryPresenterImpl(OrderedGoodsListView view) {
        this.view = view;
    }

    @Override
    public void setupList() {
        // The list tag is sent as cid; sort starts at 0 until the sort bar changes it.
        loader = new GoodsPageLoader(view.getHostActivity(), view.getRecyclerView(), view.getGridLayoutManager(),
                new GoodsListAdapter(view.getHostActivity())).param("cid", view.getListTag()).param("sort", "0");
        updatePosition(0);
    }

    @Override
    public void setupViews() {
        view.getOrderByView().setOnOrderChangedListener(new GoodsListOrderByView.OnOrderChangedListener() {
            @Override
            public void onOrderChanged(int sort) {
                // The new sort replaces the old parameter on the same loader before the first page
                // is loaded again.
                loader.param("sort", String.valueOf(sort));
                loadGoodsList(70002);
            }
        });
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoodsList(70002);
            }
        });
    }

    @Override
    public void loadGoodsList(final int type) {
        if (type == 70002) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        loader.loadFirstPage(new GoodsPageLoader.Listener() {
            @Override
            public void onFirstPage(boolean ok) {
                // The screen closed before the answer came: its views are gone.
                if (view.getSwipeToLoadLayout() == null) return;
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                // Only a first load turns a failure into the error layout; a failed pull to
                // refresh just ends the spinner and keeps the list.
                if (type == 70002 && !ok) {
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void updatePosition(int position) {
        // The float views are the home tab's, shared by its pages: the page shown takes them.
        if (loader != null) {
            loader.bindFloatViews(view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getFloatNumCurrentText(), view.getFloatNumTotalText(), view.getFloatToTopLayout());
            loader.updatePosition(position);
        }
    }
}
