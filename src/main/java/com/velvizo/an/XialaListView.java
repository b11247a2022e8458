/*
 * ListView subclass that only passes the XML-inflation constructor through, adding no behaviour.
 */
package com.velvizo.an;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 我的主页里的下拉列表
 *
 */
public class XialaListView extends ListView {

	public XialaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
