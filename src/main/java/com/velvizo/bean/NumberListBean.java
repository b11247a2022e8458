/*
 * Event holding an int type and a list of contact strings, both set once in the constructor.
 */
package com.velvizo.bean;

import java.util.List;

/**
 * 每月首次读到手机通讯录时发出的事件：联系人“姓名,手机号,”列表
 *
 */
public class NumberListBean {

	private int type;
	private List<String> list;

	public NumberListBean(int type, List<String> list) {
		this.type = type;
		this.list = list;
	}
}
