/*
 * Shows PinZhongBean trade names in a grid, one cell each. index picks the text colour: 1 gives
 * blue and any other value gives black. setIndex does not refresh the grid, so it must be called
 * before the grid is drawn or followed by a refresh.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.PinZhongBean;

import java.util.List;

/**
 * 首页资讯分类九宫格
 *
 */
public class Home_PZ_Adapter extends BaseAdapter {

	private Context context;
	private List<PinZhongBean> list;
	// 1 资讯分类（蓝字）
	private int index;

	public Home_PZ_Adapter(Context context, List<PinZhongBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setIndex(int index) {
		this.index = index;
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
		// Recycled cells are reused; only a new cell inflates item_home_pz.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_home_pz, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.pz_name);
		name.setText(list.get(position).getTradename());
		// The colour is set on every bind so a recycled cell never keeps a colour from its
		// previous use.
		name.setTextColor(index == 1 ? Color.parseColor("#3998ed") : Color.BLACK);
		return convertView;
	}
}
