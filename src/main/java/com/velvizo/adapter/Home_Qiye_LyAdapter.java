/*
 * Shows grain market names, one per row. setList swaps the list and refreshes, and a null list
 * shows no rows.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.LiangYouShiChangBean;

import java.util.List;

/**
 * 粮油市场列表
 *
 */
public class Home_Qiye_LyAdapter extends BaseAdapter {

	private Context context;
	private List<LiangYouShiChangBean> list;

	public Home_Qiye_LyAdapter(Context context, List<LiangYouShiChangBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<LiangYouShiChangBean> list) {
		this.list = list;
		notifyDataSetChanged();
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
		// Only a new row inflates item_home_liangyou; recycled rows just get new text.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_home_liangyou, null);
		}
		((TextView) convertView.findViewById(R.id.ly_name)).setText(list.get(position).getGrain_market_name());
		return convertView;
	}
}
