/*
 * Shows variety trade names in a grid and marks the cell at index as selected. setList and
 * setIndex both refresh. index starts at 0, so the first item is selected until setIndex is
 * called, and an index past the end selects nothing.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.PinZhongBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 品种筛选的格子，选中项高亮
 *
 */
public class PinZhongAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starting with an empty list lets getCount return 0 before setList is called.
	 */
	private List<PinZhongBean> list = new ArrayList<PinZhongBean>();
	private int index;

	public PinZhongAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<PinZhongBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_caidan, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.caidan_name);
		name.setText(list.get(position).getTradename());
		// Selection is set to true or false on every bind so a recycled cell drops any highlight
		// from its previous position.
		name.setSelected(position == index);
		return convertView;
	}
}
