/*
 * List adapter over FocusBean items whose rows are blank. getView returns the recycled view or a
 * new empty View, so the row count follows the list but nothing from the items is drawn.
 */
package com.velvizo.an;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 我的主页里的关注列表（只建了，没有显示）
 *
 */
public class FocusAdapter extends BaseAdapter {

	private Context context;
	private List<FocusBean> list;

	public FocusAdapter(Context context, List<FocusBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A plain View has no content, so each row renders empty.
		return convertView != null ? convertView : new View(context);
	}
}
