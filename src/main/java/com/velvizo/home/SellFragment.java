/*
 * Messages screen for type "2", reusing BuyFragment with only msgType changed.
 */
package com.velvizo.home;

/**
 * 我的消息：供应消息
 *
 */
public class SellFragment extends BuyFragment {

	public SellFragment() {
		msgType = "2";
	}
}
