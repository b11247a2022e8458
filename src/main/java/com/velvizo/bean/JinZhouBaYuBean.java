/*
 * Company price entry: id, name, variety, current and old price, head image and a time, all
 * strings. Prices are strings, so any comparison of old_price and company_price must parse them
 * first.
 */
package com.velvizo.bean;

/**
 * 锦州港、鲅鱼圈企业收购价
 *
 */
public class JinZhouBaYuBean {

	private String company_id;
	private String company_name;
	private String company_pinzhong;
	private String company_price;
	private String company_tou;
	private String old_price;
	private String company_time;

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

	public String getOld_price() {
		return old_price;
	}

	public String getCompany_time() {
		return company_time;
	}
}
