/*
 * Trade variety id and name. Both are readable and writable with no validation, and
 * ZiXunPinZhongAdapter displays the name.
 */
package com.velvizo.bean;

/**
 * 交易品种
 *
 */
public class PinZhongBean {

	private String tradename_id;
	private String tradename;

	public String getTradename_id() {
		return tradename_id;
	}

	public void setTradename_id(String tradename_id) {
		this.tradename_id = tradename_id;
	}

	public String getTradename() {
		return tradename;
	}

	public void setTradename(String tradename) {
		this.tradename = tradename;
	}
}
