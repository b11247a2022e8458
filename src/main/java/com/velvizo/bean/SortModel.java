/*
 * One address-book contact, fully mutable: phone, name, a state code, sort letter, company, image
 * and registered user id. inbook holds both selection state and registration in one int. Negative
 * values are selection flags and 0 or more marks a registered user, so setting a selection value
 * overwrites the registered marker.
 */
package com.velvizo.bean;

/**
 * 通讯录里的一个联系人
 *
 */
public class SortModel {

	/** 手机号 */
	private String phoneBookId;
	private String name;
	/** -1 未选中，-2 已选中，0 及以上为已注册的用户 */
	private int inbook;
	/** 姓名拼音首字母，非字母为 # */
	private String sortLetters;
	/** 公司 */
	private String info;
	/** 头像 */
	private String img;
	/** 已注册时的用户id */
	private String twoUserId;

	public String getPhoneBookId() {
		return phoneBookId;
	}

	public void setPhoneBookId(String phoneBookId) {
		this.phoneBookId = phoneBookId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getInbook() {
		return inbook;
	}

	public void setInbook(int inbook) {
		this.inbook = inbook;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTwoUserId() {
		return twoUserId;
	}

	public void setTwoUserId(String twoUserId) {
		this.twoUserId = twoUserId;
	}
}
