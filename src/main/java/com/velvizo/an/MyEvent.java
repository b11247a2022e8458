/*
 * Event carrying one text message, fixed at construction and read back by getmMsg.
 */
package com.velvizo.an;

/**
 * EventBus 消息
 *
 */
public class MyEvent {

	private String mMsg;

	public MyEvent(String msg) {
		mMsg = msg;
	}

	public String getmMsg() {
		return mMsg;
	}
}
