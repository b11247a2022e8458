/*
 * Holds one popup menu entry's title, which the popups copy into their labels.
 */
package com.velvizo.pengyouq;

/**
 * 弹出菜单的一项
 *
 */
public class ActionItem {

	public String mTitle;

	public ActionItem(String title) {
		this.mTitle = title;
	}
}
