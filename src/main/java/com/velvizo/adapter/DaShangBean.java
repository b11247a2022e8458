/*
 * Holds one futures quote row as Gson fills it from JSON fields of the same names. The price,
 * volume and change all stay strings.
 */
package com.velvizo.adapter;

/**
 * 期货行情
 *
 */
public class DaShangBean {

	private String futures_name;
	private String futures_price;
	private String transaction_volume;
	private String up_down;

	public String getFutures_name() {
		return futures_name;
	}

	public String getFutures_price() {
		return futures_price;
	}

	public String getTransaction_volume() {
		return transaction_volume;
	}

	public String getUp_down() {
		return up_down;
	}
}
