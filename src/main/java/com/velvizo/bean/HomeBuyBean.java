/*
 * Read-only card data for one customer: user id, contact name, person image, position, industry
 * and a varieties string. The values stay null until something outside the class fills them.
 */
package com.velvizo.bean;

/**
 * 会员客户
 *
 */
public class HomeBuyBean {

	private String user_id;
	private String contact_name;
	private String person_img;
	private String company_position;
	private String industry_name;
	private String varieties;

	public String getUser_id() {
		return user_id;
	}

	public String getContact_name() {
		return contact_name;
	}

	public String getPerson_img() {
		return person_img;
	}

	public String getCompany_position() {
		return company_position;
	}

	public String getIndustry_name() {
		return industry_name;
	}

	public String getVarieties() {
		return varieties;
	}
}
