/*
 * Holds process-wide mutable flags. isEmpty treats null, whitespace-only strings and the literal
 * text "null" as empty.
 */
package com.velvizo.utils;

/**
 * 字符串工具与全局标记
 *
 */
public class StringUtils {

	// 环信登录正常；在其它设备登录时置为 false
	public static boolean huanxindenglu = true;
	// 粮友圈有未读消息
	public static boolean WEIDU = false;
	// 微信支付的 appId
	public static String appId;

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}
}
