/*
 * Describes one user who liked a post. It has getters only, so it is filled without setters.
 */
package com.velvizo.pengyouq;

/**
 * 点赞的人
 *
 */
public class Lyq_User {

	private int userid;
	private String username;
	// 点赞的ID，取消点赞时用
	private int praiseId;

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public int getPraiseId() {
		return praiseId;
	}
}
