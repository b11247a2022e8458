/*
 * One message: id, title, content, date and read state. Only readState has a setter, so marking a
 * message read changes that one field on the object and nothing else.
 */
package com.velvizo.bean;

/**
 * 我的消息
 *
 */
public class XiaoXiBean {

	private String msgId;
	private String msgTitle;
	private String msgContent;
	private String addDate;
	private String readState;

	public String getMsgId() {
		return msgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getAddDate() {
		return addDate;
	}

	public String getReadState() {
		return readState;
	}

	public void setReadState(String readState) {
		this.readState = readState;
	}
}
