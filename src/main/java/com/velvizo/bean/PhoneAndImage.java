/*
 * Mutable phone-and-image pair with plain getters and setters and no checks on either value.
 */
package com.velvizo.bean;

/**
 * 手机号与头像地址，登录界面按手机号显示头像
 *
 */
public class PhoneAndImage {

	private String phone;
	private String image;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
