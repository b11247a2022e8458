/*
 * Company summary for a list: id, name, variety, price and head image. All are strings with
 * getters only, so each is null until filled from outside.
 */
package com.velvizo.bean;

/**
 * 首页企业（按企业类型）
 *
 */
public class HannanBean {

	private String company_id;
	private String company_name;
	private String company_pinzhong;
	private String company_price;
	private String company_tou;

	public String getCompany_id() {
		return company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getCompany_pinzhong() {
		return company_pinzhong;
	}

	public String getCompany_price() {
		return company_price;
	}

	public String getCompany_tou() {
		return company_tou;
	}
}
