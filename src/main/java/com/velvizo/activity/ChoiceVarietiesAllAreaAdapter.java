/*
 * Adapter that shows each CityInfo's area name as a centred grey row. A tap sends message what 2,
 * with arg1 set to the row position, to the handler given in the constructor, so the owner decides
 * what to do with the choice.
 */
package com.velvizo.activity;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.CityInfo;

import java.util.List;

/**
 * 全部地区：点一个地区，把它的位置（what 2，arg1）发给界面的 handler
 *
 */
public class ChoiceVarietiesAllAreaAdapter extends BaseAdapter {

	private Context context;
	private List<CityInfo> list;
	private Handler handler;

	public ChoiceVarietiesAllAreaAdapter(Context context, List<CityInfo> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled views are cast back to TextView, so every row must be created here as a
		// TextView; style and text are reset on each bind.
		TextView tv = convertView != null ? (TextView) convertView : new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 16, 0, 16);
		tv.setTextColor(context.getResources().getColor(R.color.black));
		tv.setBackgroundResource(R.color.bg_gray);
		tv.setText(list.get(position).getArea_name());
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is set on every bind, so a recycled row reports its current
				// position and not an old one.
				handler.obtainMessage(2, position, 0).sendToTarget();
			}
		});
		return tv;
	}
}
