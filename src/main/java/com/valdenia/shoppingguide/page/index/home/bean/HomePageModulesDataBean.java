package com.valdenia.shoppingguide.page.index.home.bean;

/**
 * One module's data entry; no member of it is read yet.
 */
public class HomePageModulesDataBean
{
}
