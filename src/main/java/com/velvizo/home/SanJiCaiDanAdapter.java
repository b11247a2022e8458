/*
 * Third-level menu list that behaves exactly like YiJiCaiDanAdapter, highlight included.
 */
package com.velvizo.home;

import android.content.Context;

import java.util.List;

/**
 * 三级菜单
 *
 */
public class SanJiCaiDanAdapter extends YiJiCaiDanAdapter {

	public SanJiCaiDanAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
