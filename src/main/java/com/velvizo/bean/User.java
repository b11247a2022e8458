/*
 * Read-only user profile: user and customer ids, phone, image, contact name, app state, customer
 * and card status codes, score, an untyped scoreShowBean, company name and position, industry and
 * three place names.
 */
package com.velvizo.bean;

/**
 * 登录用户及个人信息
 *
 */
public class User {

	private String user_id;
	private String cust_id;
	private String phone;
	private String person_img;
	private String contact_name;
	private String app_state;
	/**
	 * cust_state and card_status are ints and default to 0, unlike the String fields, which
	 * default to null.
	 */
	private int cust_state;
	private int card_status;
	private String score;
	/**
	 * Declared as Object, so its shape is whatever the filler puts there; callers must cast or
	 * inspect it.
	 */
	private Object scoreShowBean;
	private String cust_name;
	private String company_position;
	private String industry_name;
	private String province_name;
	private String area_name;
	private String county_name;

	public String getUser_id() {
		return user_id;
	}

	public String getCust_id() {
		return cust_id;
	}

	public String getPhone() {
		return phone;
	}

	public String getPerson_img() {
		return person_img;
	}

	public String getContact_name() {
		return contact_name;
	}

	public String getApp_state() {
		return app_state;
	}

	public int getCust_state() {
		return cust_state;
	}

	public int getCard_status() {
		return card_status;
	}

	public String getScore() {
		return score;
	}

	public Object getScoreShowBean() {
		return scoreShowBean;
	}

	public String getCust_name() {
		return cust_name;
	}

	public String getCompany_position() {
		return company_position;
	}

	public String getIndustry_name() {
		return industry_name;
	}

	public String getProvince_name() {
		return province_name;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getCounty_name() {
		return county_name;
	}
}
