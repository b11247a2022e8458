/*
 * One unread notice: sender name and image, time, first image of the post, text, a type code, post
 * id and the poster's user id. type is a string, so checks compare against "1" or "2" as text.
 */
package com.velvizo.bean;

/**
 * 粮友圈的一条未读消息：评论或点赞
 *
 */
public class WeiDuBean {

	private String contact_name;
	private String person_img;
	private String oper_time;
	// 信息的第一张图片
	private String information_img;
	private String content;
	// "1" 评论，"2" 点赞
	private String type;
	private String foodcircle_id;
	// 信息发布人的用户ID
	private String cust_id;

	public String getContact_name() {
		return contact_name;
	}

	public String getPerson_img() {
		return person_img;
	}

	public String getOper_time() {
		return oper_time;
	}

	public String getInformation_img() {
		return information_img;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getFoodcircle_id() {
		return foodcircle_id;
	}

	public String getCust_id() {
		return cust_id;
	}
}
