/*
 * Read-only comment record. Whether it is a reply depends only on r_cust_name being empty or not.
 */
package com.velvizo.bean;

/**
 * 粮友圈的一条评论
 *
 */
public class PingLunBean {

	private String comment_id;
	// 评论人的用户ID与名字
	private String c_cust_id;
	private String c_cust_name;
	// 被回复的人的名字，直接评论时为空
	private String r_cust_name;
	private String content;

	public String getComment_id() {
		return comment_id;
	}

	public String getC_cust_id() {
		return c_cust_id;
	}

	public String getC_cust_name() {
		return c_cust_name;
	}

	public String getR_cust_name() {
		return r_cust_name;
	}

	public String getContent() {
		return content;
	}
}
