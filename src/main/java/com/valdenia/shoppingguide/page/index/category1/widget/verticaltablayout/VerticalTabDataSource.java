/*
 * Interface that supplies, for each tab position from zero up to getCount, the tab's height, item,
 * badge and depth.
 */
package com.valdenia.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * Tab数据源
 */

public interface VerticalTabDataSource {

    int getCount();

    int getTabHeight(int position);

    VerticalTabLayout.TabItem    getTabItem(int position);

    VerticalTabLayout.TabBadge    getTabBadge(int position);

    int getTabDepth(int position);
}
