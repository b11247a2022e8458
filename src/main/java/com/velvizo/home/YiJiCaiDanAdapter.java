/*
 * Lists menu option strings and highlights the one row whose index matches selectedPosition.
 */
package com.velvizo.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;

import java.util.List;

/**
 * 一级菜单：选中项高亮
 *
 */
public class YiJiCaiDanAdapter extends BaseAdapter {

	protected Context context;
	protected List<String> list;
	/**
	 * -1 matches no row because positions start at 0, so nothing is highlighted until a row is
	 * chosen.
	 */
	private int selectedPosition = -1;

	public YiJiCaiDanAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only stores the index; the caller must call notifyDataSetChanged for the highlight to move.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_caidan, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.caidan_name);
		name.setText(list.get(position));
		// Set on every bind, to true or false, so a recycled row never keeps an old highlight.
		name.setSelected(position == selectedPosition);
		return convertView;
	}
}
