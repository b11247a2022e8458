/*
 * Generic reply wrapper: an int status code, a message and a payload typed by T.
 */
package com.velvizo.bean;

/**
 * 服务器统一返回：code 为 0 表示成功
 *
 */
public class BaseBean<T> {

	private int code;
	private String msg;
	private T content;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getContent() {
		return content;
	}
}
