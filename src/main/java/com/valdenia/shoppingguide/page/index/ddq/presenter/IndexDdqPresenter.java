package com.valdenia.shoppingguide.page.index.ddq.presenter;

/**
 * The retry button calls loadData again; the pager is built only on the first call.
 */
public interface IndexDdqPresenter {
    /** Loads ddq/rounds into the indicator and one goods page per round. */
    void loadData();
}
