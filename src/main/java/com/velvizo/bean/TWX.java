/*
 * Mutable pair of a joined phone string and a contact list. The setters do not keep the two
 * consistent with each other.
 */
package com.velvizo.bean;

import java.util.List;

/**
 * 读到的手机通讯录：手机号用逗号连起来，和联系人列表
 *
 */
public class TWX {

	private String phone;
	private List<SortModel> list;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public List<SortModel> getList() {
		return list;
	}

	public void setList(List<SortModel> list) {
		this.list = list;
	}
}
