package com.valdenia.shoppingguide.page.favorite.presenter;

/**
 * The favourites list: init wires the views; loadCollectList loads the logged-in user's
 * favourites (70002 first load with the loading layout, 70001 refresh).
 */
public interface ICollectPresenter {
    /**
     * init wires the views that loadCollectList fills, so it runs first.
     */
    void init();

    void loadCollectList(int type);
}
