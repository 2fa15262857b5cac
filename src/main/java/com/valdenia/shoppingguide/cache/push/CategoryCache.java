package com.valdenia.shoppingguide.cache.push;

/**
 * The category id of a push, "-1" when there is none.
 */
public class CategoryCache {
    /**
     * Memory only: back to "-1" whenever the process starts.
     */
    private static String cid = "-1";

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        CategoryCache.cid = cid;
    }
}
