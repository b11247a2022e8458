/*
 * Lists companies, each row showing a name, the varieties with a label, a price and a logo.
 * setList swaps in both the list and the mode, then refreshes. Mode 1 limits the list to its first
 * three companies. A row with no price shows "暂无报价！", otherwise the price followed by "元/吨".
 */
package com.velvizo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.bean.HannanBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;

import java.util.List;

/**
 * 企业列表：首页（index 1）只显示前 3 家
 *
 */
public class Home_Qiye_Adapter extends BaseAdapter {

	private Context context;
	private List<HannanBean> list;
	private int index;

	public Home_Qiye_Adapter(Context context, List<HannanBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<HannanBean> list, int index) {
		this.list = list;
		this.index = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setList is called with data the list may be null, which shows no rows.
		if (list == null) {
			return 0;
		}
		// For example, 5 companies give 3 rows with index 1 and 5 rows with any other index; 2
		// companies give 2 rows either way.
		return index == 1 && list.size() > 3 ? 3 : list.size();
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
			convertView = View.inflate(context, R.layout.item_home_qiye, null);
		}
		HannanBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.qiye_name)).setText(bean.getCompany_name());
		((TextView) convertView.findViewById(R.id.qiye_pz)).setText("经营品种:" + bean.getCompany_pinzhong());
		((TextView) convertView.findViewById(R.id.qiye_price)).setText(
				StringUtils.isEmpty(bean.getCompany_price()) ? "暂无报价！" : bean.getCompany_price() + "元/吨");
		ImageView logo = (ImageView) convertView.findViewById(R.id.qiye_logo);
		// An empty logo URL shows the default drawable instead of starting a load.
		if (StringUtils.isEmpty(bean.getCompany_tou())) {
			logo.setImageResource(R.drawable.moren_item);
		} else {
			// String.replace removes every "small_" in the URL, so ".../small_a.png" loads
			// ".../a.png", with moren_item as the placeholder.
			ImageLoader.getInstance().displayImage(bean.getCompany_tou().replace("small_", ""), logo,
					VelviZoUtil.getImageOptions(R.drawable.moren_item, false));
		}
		return convertView;
	}
}
