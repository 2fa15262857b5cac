/*
 * Search bar contract: wire its views, search a word, or search a clipboard word.
 */
package com.valdenia.shoppingguide.page.search.presenter;

import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;

public interface AllSearchPresenter {
    void setupViews();

    void search(Goods_Search_Hot_New hotNew);

    void searchClipboardKeyword(Goods_Search_Hot_New hotNew);
}
