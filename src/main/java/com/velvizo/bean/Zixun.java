/*
 * Wraps one list of news items, which is null if never filled.
 */
package com.velvizo.bean;

import java.util.List;

/**
 * 资讯列表
 *
 */
public class Zixun {

	private List<item_list> itemList;

	public List<item_list> getItemList() {
		return itemList;
	}
}
