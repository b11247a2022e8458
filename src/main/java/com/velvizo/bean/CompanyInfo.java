/*
 * Combines a user's profile, their company, the varieties they deal in with areas, the custom
 * sections and an int isInPhoneBook1 flag into one read-only object.
 */
package com.velvizo.bean;

import java.util.List;

/**
 * 用户主页：个人信息、公司信息、经营品种、自定义栏目
 *
 */
public class CompanyInfo {

	private User userInfo;
	private Company companyInfo;
	private List<VarietiesInfo> varieties;
	private List<ContentInfo> contentInfos;
	private int isInPhoneBook1;

	public User getUserInfo() {
		return userInfo;
	}

	public Company getCompanyInfo() {
		return companyInfo;
	}

	public List<VarietiesInfo> getVarieties() {
		return varieties;
	}

	public List<ContentInfo> getContentInfos() {
		return contentInfos;
	}

	public int getIsInPhoneBook1() {
		return isInPhoneBook1;
	}
}
