package com.valdenia.shoppingguide.page.index.nine.presenter;

/**
 * Loads the 9.9 tab: the categories as the navigation row and the tabs, one goods page per tab.
 */
public interface NineNewPresenter
{
	/** 70002: the first load, with the loading layout; 70001: a load without it. */
	void loadPageData(int type);

	/** Reloads the goods of the shown tab (the categories while there are no tabs) and ends the pull. */
	void refresh();
}
