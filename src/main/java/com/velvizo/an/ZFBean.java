/*
 * Alipay order data: an order-info string and the matching order number, both read-only.
 */
package com.velvizo.an;

/**
 * 支付宝订单：订单信息串与订单号
 *
 */
public class ZFBean {

	private String zfbOrderInfo;
	private String order_number;

	public String getZfbOrderInfo() {
		return zfbOrderInfo;
	}

	public String getOrder_number() {
		return order_number;
	}
}
