/*
 * One hot word as Gson or the setters fill it. Because it is Serializable, it can be put into an
 * Intent extra or a Bundle.
 */
package com.valdenia.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A hot search word of search/hot; assign 1 marks a word for the search bars.
 */
public class Goods_Search_Hot_New implements Serializable
{
	private String name;
	private String describe;
	private int    act;
	/**
	 * Compared against 1 to pick words for the search bars.
	 */
	private int    assign;
	private int    type;

	public String getName() {return name;}

	public String getDescribe() {return describe;}

	public int getAssign() {return assign;}

	public int getType() {return type;}

	public void setName(String name) {this.name = name;}

	public void setDescribe(String describe) {this.describe = describe;}

	/**
	 * act can be set here, but no getter for it is defined.
	 */
	public void setAct(int act) {this.act = act;}
	public void setAssign(int assign) {this.assign = assign;}

	public void setType(int type) {this.type = type;}
}
