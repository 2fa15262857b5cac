package com.valdenia.shoppingguide.page.index.home.presenter;

/**
 * The pick page of the home tab: all goods of goods/list.
 */
public interface PickPresenter {

    /** Loads the first page (again); a pull to refresh ends when it has arrived. */
    void loadGoodsList();

    /** The float counter for this list position. */
    void updatePosition(int position);
}
