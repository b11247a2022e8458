/*
 * Read-only news entry: id, title, image URL, static HTML page and time. ZiXunAdapter shows the
 * title and time, and hides the picture when news_img is empty.
 */
package com.velvizo.bean;

/**
 * 资讯条目
 *
 */
public class item_list {

	private String news_id;
	private String news_title;
	private String news_img;
	private String static_html;
	private String news_time;

	public String getNews_id() {
		return news_id;
	}

	public String getNews_title() {
		return news_title;
	}

	public String getNews_img() {
		return news_img;
	}

	public String getStatic_html() {
		return static_html;
	}

	public String getNews_time() {
		return news_time;
	}
}
