/*
 * Loads the home tab's pick page, all goods with cid 0, through one GoodsPageLoader that is
 * created on the first loadGoodsList and reused by every later refresh.
 */
package com.valdenia.shoppingguide.page.index.home.presenter;

import com.valdenia.shoppingguide.adapter.GoodsListAdapter;
import com.valdenia.shoppingguide.adapter.GoodsPageLoader;
import com.valdenia.shoppingguide.page.index.home.RecyclerListView;

public class PickPresenterImpl implements PickPresenter {
    private final RecyclerListView view;
    private GoodsPageLoader loader;

    public PickPresenterImpl(RecyclerListView view) {
        this.view = view;
    }

    @Override
    public void loadGoodsList() {
        // The first call builds the loader and binds the float views at position 0; later calls
        // reuse it.
        if (loader == null) {
            loader = new GoodsPageLoader(view.getHostActivity(), view.getRecyclerView(), view.getGridLayoutManager(),
                    new GoodsListAdapter(view.getHostActivity())).param("cid", "0");
            updatePosition(0);
        }
        loader.loadFirstPage(new GoodsPageLoader.Listener() {
            @Override
            public void onFirstPage(boolean ok) {
                // The screen closed before the answer came: its views are gone.
                if (view.getSwipeToLoadLayout() == null) return;
                // Success and failure alike only end the pull; no loading or error layout is shown
                // here.
                view.getSwipeToLoadLayout().setRefreshing(false);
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
