/*
 * Read-only holder for the fields needed to launch a WeChat Pay request, plus the order number.
 * Nothing here assigns the fields, so each stays null until the object is filled from outside.
 */
package com.velvizo.an;

/**
 * 微信支付订单：调起微信支付的参数与订单号
 *
 */
public class WXZhiFu {

	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String packageValue;
	private String sign;
	private String order_number;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}

	public String getOrder_number() {
		return order_number;
	}
}
