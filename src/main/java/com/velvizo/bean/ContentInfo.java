/*
 * One custom section with id, title and body text; Serializable so it can be carried inside
 * Company.
 */
package com.velvizo.bean;

import java.io.Serializable;

/**
 * 公司自定义栏目：标题与内容
 *
 */
public class ContentInfo implements Serializable {

	private String id;
	private String title;
	private String customContent;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCustomContent() {
		return customContent;
	}
}
