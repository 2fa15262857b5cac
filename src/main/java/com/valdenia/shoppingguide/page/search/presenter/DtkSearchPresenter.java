/*
 * Search page contract: wire views, load tags, redraw the history, search a word.
 */
package com.valdenia.shoppingguide.page.search.presenter;

import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;

public interface DtkSearchPresenter {
    void setupViews();

    void loadData();

    /** Shows the search history again. */
    void refreshData();

    void search(Goods_Search_Hot_New hotNew);
}
