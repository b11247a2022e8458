/*
 * Single read-only order unit price, kept as a string.
 */
package com.velvizo.bean;

/**
 * 会员价格
 *
 */
public class GetPriceBean {

	private String orderUnitPrice;

	public String getOrderUnitPrice() {
		return orderUnitPrice;
	}
}
