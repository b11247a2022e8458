/*
 * Single read-only int count that defaults to 0.
 */
package com.velvizo.bean;

/**
 * 粮友圈未读消息数
 *
 */
public class TuisongBean {

	private int count;

	public int getCount() {
		return count;
	}
}
