package com.valdenia.shoppingguide.model.db;

/**
 * A page of the home tab: the pick page or one category.
 */
public class Today_Classify {
    /**
     * Set only by the constructor; no setters follow.
     */
    private int cid;
    private String name;

    public Today_Classify(int cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    public int getCid() {return cid;}

    public String getName() {return name;}
}
