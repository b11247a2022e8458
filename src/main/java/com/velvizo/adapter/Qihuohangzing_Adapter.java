/*
 * Builds one row per futures quote: the name, the latest price, the volume and the change. The
 * change text is green when it starts with "-" and red otherwise. The rows come from the list
 * given to the constructor.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;

import java.util.List;

/**
 * 期货行情：名称、最新价、成交量、涨跌（涨红跌绿）
 *
 */
public class Qihuohangzing_Adapter extends BaseAdapter {

	private Context context;
	private List<DaShangBean> list;

	public Qihuohangzing_Adapter(Context context, List<DaShangBean> list) {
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
			convertView = View.inflate(context, R.layout.item_qihuo, null);
		}
		DaShangBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.qh_name)).setText(bean.getFutures_name());
		((TextView) convertView.findViewById(R.id.qh_price)).setText(bean.getFutures_price());
		((TextView) convertView.findViewById(R.id.qh_volume)).setText(bean.getTransaction_volume());
		TextView upDownView = (TextView) convertView.findViewById(R.id.qh_updown);
		String upDown = bean.getUp_down();
		upDownView.setText(upDown);
		// For example, "-1.2" is green, while "+0.5", "0" and a null value are all red.
		upDownView.setTextColor(upDown != null && upDown.startsWith("-") ? Color.parseColor("#009900") : Color.parseColor("#ff2600"));
		return convertView;
	}
}
