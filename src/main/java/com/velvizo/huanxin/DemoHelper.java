/*
 * Lazily created single instance that reports whether the Hyphenate client has a previously
 * logged-in chat account.
 */
package com.velvizo.huanxin;

import com.hyphenate.chat.EMClient;

/**
 * 环信帮助类：聊天帐号的登录状态
 *
 */
public class DemoHelper {

	private static DemoHelper instance;

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public boolean isLoggedIn() {
		return EMClient.getInstance().isLoggedInBefore();
	}
}
