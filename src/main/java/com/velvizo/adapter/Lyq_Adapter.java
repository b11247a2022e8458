/*
 * Keeps only the Context passed to its constructor and has no other state or behaviour.
 */
package com.velvizo.adapter;

import android.content.Context;

/**
 * 粮友圈（列表由 LyqRecyclerView 显示）
 *
 */
public class Lyq_Adapter {

	private Context context;

	public Lyq_Adapter(Context context) {
		this.context = context;
	}
}
