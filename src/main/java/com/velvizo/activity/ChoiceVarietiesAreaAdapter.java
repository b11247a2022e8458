/*
 * Adapter that shows the chosen VarietiesArea names as centred rows, white text on the title
 * colour, with no click handling.
 */
package com.velvizo.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.VarietiesArea;

import java.util.List;

/**
 * 已选的经营区域
 *
 */
public class ChoiceVarietiesAreaAdapter extends BaseAdapter {

	private Context context;
	private List<VarietiesArea> list;

	public ChoiceVarietiesAreaAdapter(Context context, List<VarietiesArea> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setData(List<VarietiesArea> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows, so setData(null) empties the view after a refresh.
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
		TextView tv = convertView != null ? (TextView) convertView : new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 16, 0, 16);
		tv.setTextColor(context.getResources().getColor(R.color.white));
		tv.setBackgroundResource(R.color.title_bg);
		tv.setText(list.get(position).getArea_name());
		return tv;
	}
}
