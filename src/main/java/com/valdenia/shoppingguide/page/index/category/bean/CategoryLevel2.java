/*
 * Serializable so that lists of it can travel in a fragment's Bundle, which is how
 * CategoryLevel2Fg receives them. In that fragment, item_type chooses both the row layout and the
 * column span, and the jump pair decides what a tap does.
 */
package com.valdenia.shoppingguide.page.index.category.bean;

import java.io.Serializable;

/**
 * One item of a category page: item_type 4 title, 2 banner, 1 sub-category; a tap follows
 * jump_type / jump_value.
 */
public class CategoryLevel2 implements Serializable {
    private int parentPosition;
    private String c_id;
    private int item_type;
    private String title;
    private String pic;
    /**
     * CategoryLevel2Fg acts only on value 1, a keyword search with jump_value; it ignores any
     * other value.
     */
    private int jump_type;
    private String jump_value;

    public void setParentPosition(int parentPosition) {this.parentPosition = parentPosition;}

    public void setC_id(String c_id) {this.c_id = c_id;}

    public int getItem_type() {return item_type;}

    public void setItem_type(int item_type) {this.item_type = item_type;}

    public String getTitle() {return title;}

    public void setTitle(String title) {this.title = title;}

    public void setPic(String pic) {this.pic = pic;}

    public int getJump_type() {return jump_type;}

    public void setJump_type(int jump_type) {this.jump_type = jump_type;}

    public String getJump_value() {return jump_value;}

    public void setJump_value(String jump_value) {this.jump_value = jump_value;}
}
