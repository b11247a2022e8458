/*
 * Second-level menu list whose options can be swapped; replacing them clears the highlighted row
 * and redraws.
 */
package com.velvizo.home;

import android.content.Context;

import java.util.List;

/**
 * 二级菜单：可换一组选项
 *
 */
public class ErJiCaiDanAdapter extends YiJiCaiDanAdapter {

	public ErJiCaiDanAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public void setNewAdapter(List<String> list) {
		this.list = list;
		setSelectedPosition(-1);
		notifyDataSetChanged();
	}
}
