/*
 * Banner entry with an image URL and a link.
 */
package com.velvizo.bean;

/**
 * 轮播图
 *
 */
public class ImgBean {

	private String img_url;
	private String img_link;

	public String getImg_url() {
		return img_url;
	}

	public String getImg_link() {
		return img_link;
	}
}
