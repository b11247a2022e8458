/*
 * Serializable company profile: ids and names, three place names, logo, introduction, marketing
 * scope and a list of custom sections. Serializable lets it be put into an Intent or Bundle. The
 * ContentInfo elements are Serializable too, which that requires.
 */
package com.velvizo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公司信息（主页装修）
 *
 */
public class Company implements Serializable {

	private String cust_id;
	private String cust_name;
	private String short_name;
	private String province_name;
	private String area_name;
	private String county_name;
	private String company_logo;
	private String company_introduce;
	private String marketing_scope;
	private List<ContentInfo> contentInfos;

	public String getCust_id() {
		return cust_id;
	}

	public String getCust_name() {
		return cust_name;
	}

	public String getShort_name() {
		return short_name;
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

	public String getCompany_logo() {
		return company_logo;
	}

	public String getCompany_introduce() {
		return company_introduce;
	}

	public String getMarketing_scope() {
		return marketing_scope;
	}

	public List<ContentInfo> getContentInfos() {
		return contentInfos;
	}
}
