/*
 * Sets the pay result code that WXAPIFactory reports: 0 for paid, -2 for cancelled.
 */
package com.tencent.mm.sdk.openapi;

/** 测试用：让微信替身回答已支付，或恢复为用户取消 */
public final class WeChatPayAnswer {

	private WeChatPayAnswer() {
	}

	public static void paid() {
		WXAPIFactory.payResult = 0;
	}

	public static void cancelled() {
		WXAPIFactory.payResult = -2;
	}
}
