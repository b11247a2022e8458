/*
 * Event with a category id plus either a text or an int payload.
 */
package com.velvizo.bean;

/**
 * EventBus 消息：id 为类别
 *
 */
public class MsgBean {

	private String id;
	private String msg;
	private int foodid;

	public MsgBean(String id, String msg) {
		this.id = id;
		this.msg = msg;
	}

	/**
	 * This constructor leaves msg null; the other one leaves foodid at 0.
	 */
	public MsgBean(String id, int foodid) {
		this.id = id;
		this.foodid = foodid;
	}

	public String getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public int getFoodid() {
		return foodid;
	}
}
