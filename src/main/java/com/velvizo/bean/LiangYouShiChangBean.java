/*
 * Market id and name pair with getters only and no setters.
 */
package com.velvizo.bean;

/**
 * 粮油市场
 *
 */
public class LiangYouShiChangBean {

	private String grain_market_id;
	private String grain_market_name;

	public String getGrain_market_id() {
		return grain_market_id;
	}

	public String getGrain_market_name() {
		return grain_market_name;
	}
}
