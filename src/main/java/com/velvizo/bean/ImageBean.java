/*
 * Holds an id and an image list, both fixed at construction; the list is stored as passed, not
 * copied.
 */
package com.velvizo.bean;

import java.util.List;

/**
 * EventBus 消息：看图界面关闭时剩下的图片
 *
 */
public class ImageBean {

	private String id;
	private List<String> list;

	public ImageBean(String id, List<String> list) {
		this.id = id;
		this.list = list;
	}

	public String getId() {
		return id;
	}

	public List<String> getList() {
		return list;
	}
}
