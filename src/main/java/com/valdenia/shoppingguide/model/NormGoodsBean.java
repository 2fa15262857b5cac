/*
 * Filled by Gson from the goods lists; there are no setters, and no equals, so two beans with the
 * same id are still different objects.
 */
package com.valdenia.shoppingguide.model;

/**
 * One goods item of the API's goods lists.
 */
public class NormGoodsBean
{
	/**
	 * Used to match goods in the footprint and joined into the ids sent to user/collect-del.
	 */
	private String id;
	private String title;
	private String pic;
	private String cid;
	private double price;
	private double coupon;
	private int    sales;
	private String round;
	private String url;
	/**
	 * 1 marks invalid goods; other values are treated as valid.
	 */
	private int    invalid;

	public String getId() {return id;}

	public String getTitle() {return title;}

	public String getPic() {return pic;}

	public String getCid() {return cid;}

	public double getPrice() {return price;}

	public double getCoupon() {return coupon;}

	public int getSales() {return sales;}

	public String getRound() {return round;}

	public String getUrl() {return url;}

	public int getInvalid() {return invalid;}
}
