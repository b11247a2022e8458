/*
 * Read-only news detail: time, title, variety name and id, type list, view count, follow flag and
 * an external share page. Every value, counts and flags included, is a String, so callers compare
 * text such as "0" rather than numbers.
 */
package com.velvizo.bean;

/**
 * 资讯详情
 *
 */
public class NewsContext {

	/** 发布时间 */
	private String oper_time;
	private String title;
	/** 品种名称与品种id */
	private String tradename_name;
	private String tradename_id;
	/** 类型，多个用 _ 分隔 */
	private String class_id;
	/** 浏览量 */
	private String click;
	/** 是否已关注，0 未关注 */
	private String isFollow;
	/** 不为空时分享文章的外部页面 */
	private String back_reason;

	public String getOper_time() {
		return oper_time;
	}

	public String getTitle() {
		return title;
	}

	public String getTradename_name() {
		return tradename_name;
	}

	public String getTradename_id() {
		return tradename_id;
	}

	public String getClass_id() {
		return class_id;
	}

	public String getClick() {
		return click;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public String getBack_reason() {
		return back_reason;
	}
}
