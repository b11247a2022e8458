/*
 * Shows each string in the list as one tag row and reuses recycled rows. The list is held by
 * reference, so the caller's changes show after notifyDataSetChanged.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;

import java.util.List;

/**
 * 资讯详情的标签：品种和类型
 *
 */
public class News_biaoqian_Adapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public News_biaoqian_Adapter(Context context, List<String> list) {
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_news_biaoqian, null);
		}
		((TextView) convertView.findViewById(R.id.news_biaoqian)).setText(list.get(position));
		return convertView;
	}
}
