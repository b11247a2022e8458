/*
 * Grid adapter that shows the trade name of each variety, one text cell per item, reusing inflated
 * cells.
 */
package com.velvizo.an;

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
 * 首页资讯品种九宫格
 *
 */
public class ZiXunPinZhongAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list, so getCount is 0 before setList.
	 */
	private List<PinZhongBean> list = new ArrayList<PinZhongBean>();

	public ZiXunPinZhongAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<PinZhongBean> list) {
		// The given list is kept, not copied, so later changes to it show on the next refresh.
		this.list = list;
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
			convertView = View.inflate(context, R.layout.item_home_pz, null);
		}
		((TextView) convertView.findViewById(R.id.pz_name)).setText(list.get(position).getTradename());
		return convertView;
	}
}
