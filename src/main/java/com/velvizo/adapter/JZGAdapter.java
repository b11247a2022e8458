/*
 * Shows companies in a grid with a name and a logo each. The list starts empty, and setList
 * replaces the reference and refreshes. An empty logo URL shows the default drawable. Otherwise
 * the URL, with every "small_" removed, is loaded through ImageLoader using moren_item as the
 * placeholder.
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
import com.velvizo.an.JZGBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页锦州港、鲅鱼圈企业九宫格：标志与名称
 *
 */
public class JZGAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starting with an empty list lets getCount return 0 before any data arrives.
	 */
	private List<JZGBean> list = new ArrayList<JZGBean>();

	public JZGAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<JZGBean> list) {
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
			convertView = View.inflate(context, R.layout.item_jzg, null);
		}
		JZGBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.jzg_name)).setText(bean.getCompany_name());
		ImageView logo = (ImageView) convertView.findViewById(R.id.jzg_logo);
		if (StringUtils.isEmpty(bean.getCompany_tou())) {
			logo.setImageResource(R.drawable.moren_item);
		} else {
			// For example, ".../small_b.jpg" is loaded as ".../b.jpg".
			ImageLoader.getInstance().displayImage(bean.getCompany_tou().replace("small_", ""), logo,
					VelviZoUtil.getImageOptions(R.drawable.moren_item, false));
		}
		return convertView;
	}
}
