package com.valdenia.shoppingguide.page.index.home.presenter;

/**
 * A category page of the home tab: the goods of one category in the sort of the sort bar.
 */
public interface HomeCategoryPresenter {

    /**
     * Builds the loader with this page's cid and sort 0. It must run before setupViews and any
     * load.
     */
    void setupList();

    /** The sort bar and the retry button. */
    void setupViews();

    /** 70002: first load with the loading layout, 70001: pull to refresh. */
    void loadGoodsList(int type);

    /** The float counter for this list position. */
    void updatePosition(int position);
}
