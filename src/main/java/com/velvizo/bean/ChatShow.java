/*
 * Three int flags: whether chat is allowed, and customer and card status codes.
 */
package com.velvizo.bean;

/**
 * 能否聊天及认证状态
 *
 */
public class ChatShow {

	private int isChat;
	private int cust_state;
	private int card_status;

	public int getIsChat() {
		return isChat;
	}

	public int getCust_state() {
		return cust_state;
	}

	public int getCard_status() {
		return card_status;
	}
}
