package com.valdenia.shoppingguide.page.index.home.presenter;

import com.valdenia.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's data: the hot words and the category tabs.
 */
public class HomeCache {
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
