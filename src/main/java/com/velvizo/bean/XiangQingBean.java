/*
 * Serializable detail record for one company's quote. It holds ids, name, area, variety, price and
 * further company_* strings, the grain type, quality measures (grade, water content, bulk density,
 * mildew, imperfect grain, impurity, other), head and cover images, and an int follow flag.
 * Serializable lets the whole record be written to an Intent or Bundle as one object.
 */
package com.velvizo.bean;

import java.io.Serializable;

/**
 * 企业（报价）详情
 *
 */
public class XiangQingBean implements Serializable {

	private String company_id;
	private String oper_id;
	private String company_name;
	private String company_diqu;
	private String company_pinzhong;
	private String company_price;
	private String company_gang;
	private String company_flag;
	private String company_need;
	private String grain_type;
	/**
	 * grade here is a String, while BuAndSelBean stores grade as an int, so values moved between
	 * the two need converting.
	 */
	private String grade;
	private String water_content;
	private String bulk_density;
	private String mildew;
	private String imperfect_grain;
	private String impurity;
	private String other;
	private String company_tou;
	private String company_cover_image;
	private String company_lianxiren1;
	private String company_renzheng;
	private String company_img1;
	private String company_gonggao;
	private String company_jieshao;
	/**
	 * isFollow is the only int field and defaults to 0; every other field is a String and defaults
	 * to null.
	 */
	private int isFollow;

	public String getCompany_id() {
		return company_id;
	}

	public String getOper_id() {
		return oper_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getCompany_diqu() {
		return company_diqu;
	}

	public String getCompany_pinzhong() {
		return company_pinzhong;
	}

	public String getCompany_price() {
		return company_price;
	}

	public String getCompany_gang() {
		return company_gang;
	}

	public String getCompany_flag() {
		return company_flag;
	}

	public String getCompany_need() {
		return company_need;
	}

	public String getGrain_type() {
		return grain_type;
	}

	public String getGrade() {
		return grade;
	}

	public String getWater_content() {
		return water_content;
	}

	public String getBulk_density() {
		return bulk_density;
	}

	public String getMildew() {
		return mildew;
	}

	public String getImperfect_grain() {
		return imperfect_grain;
	}

	public String getImpurity() {
		return impurity;
	}

	public String getOther() {
		return other;
	}

	public String getCompany_tou() {
		return company_tou;
	}

	public String getCompany_cover_image() {
		return company_cover_image;
	}

	public String getCompany_lianxiren1() {
		return company_lianxiren1;
	}

	public String getCompany_renzheng() {
		return company_renzheng;
	}

	public String getCompany_img1() {
		return company_img1;
	}

	public String getCompany_gonggao() {
		return company_gonggao;
	}

	public String getCompany_jieshao() {
		return company_jieshao;
	}

	public int getIsFollow() {
		return isFollow;
	}
}
