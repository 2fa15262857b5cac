/*
 * Carries a list of goods together with a saving amount held as a long; both are only stored and
 * returned, and the list is null until set.
 */
package com.valdenia.shoppingguide.page.index.home.bean;

import com.valdenia.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods
{
	private List<NormGoodsBean> list;
	private long                saving;

	public List<NormGoodsBean> getList() {return list;}

	public long getSaving() {return saving;}

	public void setList(List<NormGoodsBean> list) {this.list = list;}

	public void setSaving(long saving) {this.saving = saving;}
}
