/*
 * Membership status and expiry, both held as strings, with getters only.
 */
package com.velvizo.an;

/**
 * 会员状态：subFlag 0 = 未开通，1 = 已开通，2 = 已过期；zuihouTime 有效期
 *
 */
public class HuiYuanBean {

	private String subFlag;
	private String zuihouTime;

	public String getSubFlag() {
		return subFlag;
	}

	public String getZuihouTime() {
		return zuihouTime;
	}
}
