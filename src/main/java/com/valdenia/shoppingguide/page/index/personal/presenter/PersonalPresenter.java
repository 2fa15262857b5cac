/*
 * Actions of the personal tab: setup, loading, redraw on return, navigation by type code, sharing
 * and updates.
 */
package com.valdenia.shoppingguide.page.index.personal.presenter;

public interface PersonalPresenter {
    void initPageView();

    void loadPageData();

    void onPageVisible();

    void toPersonalPage(int type);

    void toShopPage(int type);

    void share();

    void updateOldVersion();

    void updateProVersion();
}
