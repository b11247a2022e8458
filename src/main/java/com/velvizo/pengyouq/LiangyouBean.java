/*
 * Holds one feed post. Most fields have only getters, so they are filled without setters. The page
 * index and the comment and like lists do have setters, so callers can replace them after a like
 * or comment changes them. Nothing here redraws a view.
 */
package com.velvizo.pengyouq;

import com.velvizo.bean.PingLunBean;

import java.util.List;

/**
 * 粮友圈的一条信息
 *
 */
public class LiangyouBean {

	private int foodCircle_Id;
	// 信息所在的页（客户端设置）
	private int index;
	// 发布人的用户ID
	private String cust_id;
	// 0 销售，1 采购
	private int information_type;
	private String CONTACT_NAME;
	private String CUST_NAME;
	private String company_position;
	private String person_img;
	private String information_body;
	// 品种ID
	private String varieties;
	// 图片地址，逗号分隔
	private String information_img1;
	private String beginTime;
	/**
	 * Passed to the comment list view, which treats a null list as empty.
	 */
	private List<PingLunBean> commentedArray;
	private List<Lyq_User> thumbupnameArray;

	public int getFoodCircle_Id() {
		return foodCircle_Id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCust_id() {
		return cust_id;
	}

	public int getInformation_type() {
		return information_type;
	}

	public String getCONTACT_NAME() {
		return CONTACT_NAME;
	}

	public String getCUST_NAME() {
		return CUST_NAME;
	}

	public String getCompany_position() {
		return company_position;
	}

	public String getPerson_img() {
		return person_img;
	}

	public String getInformation_body() {
		return information_body;
	}

	public String getVarieties() {
		return varieties;
	}

	public String getInformation_img1() {
		return information_img1;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public List<PingLunBean> getCommentedArray() {
		return commentedArray;
	}

	/**
	 * Replacing the list does not update the screen; the comment list view must be given it again
	 * through setDatas.
	 */
	public void setCommentedArray(List<PingLunBean> commentedArray) {
		this.commentedArray = commentedArray;
	}

	public List<Lyq_User> getThumbupnameArray() {
		return thumbupnameArray;
	}

	public void setThumbupnameArray(List<Lyq_User> thumbupnameArray) {
		this.thumbupnameArray = thumbupnameArray;
	}
}
