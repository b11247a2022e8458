/*
 * Company id, name and head image for one entry, exposed read-only with no setters.
 */
package com.velvizo.an;

/**
 * 锦州港、鲅鱼圈企业
 *
 */
public class JZGBean {

	private String company_id;
	private String company_name;
	private String company_tou;

	public String getCompany_id() {
		return company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getCompany_tou() {
		return company_tou;
	}
}
