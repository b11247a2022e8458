/*
 * Holds one changed order number read from a payment notification reply.
 */
package com.velvizo.an;

/**
 * 支付结果通知的回答：改过的订单号
 *
 */
public class CuanCanBean {

	private String editOrderNum;

	public String getEditOrderNum() {
		return editOrderNum;
	}
}
