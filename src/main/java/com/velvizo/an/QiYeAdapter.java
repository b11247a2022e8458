/*
 * Binds a list of company price rows to list item views. Each row shows the company name, trade
 * varieties, price and a price change taken from `old_price`. `setList` swaps in new data and
 * refreshes the list. Rows reuse a cached `MHolder`, and only the last row shows the `jb_final_go`
 * footer. A confirmation dialog that opens `My_HuiYuanActivity` is defined as a private helper.
 */
package com.velvizo.an;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.bean.JinZhouBaYuBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;

import java.util.ArrayList;
import java.util.List;

public class QiYeAdapter extends BaseAdapter {
	private Context context;
	private List<JinZhouBaYuBean> list;
	private JinZhouBaYuBean jinzhou;

	public QiYeAdapter(Context context) {
		this.context = context;
		list = new ArrayList<JinZhouBaYuBean>();
	}

	/**
	 * Keeps the given list reference rather than copying it. It must be non-null, because
	 * `getCount` calls `size()` on it.
	 */
	public void setList(List<JinZhouBaYuBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MHolder mviewHolder = null;
		if (convertView == null) {
			mviewHolder = new MHolder();
			convertView = View.inflate(context, R.layout.jzbyqlayout, null);
			mviewHolder.qiye_icon = (ImageView) convertView.findViewById(R.id.qiye_icon);
			mviewHolder.qiye_shichang = (TextView) convertView.findViewById(R.id.qiye_shichang);
			mviewHolder.qiye_pinzhong = (TextView) convertView.findViewById(R.id.qiye_pinzhong);
			mviewHolder.qiye_jiage = (TextView) convertView.findViewById(R.id.qiye_jiage);
			mviewHolder.biandong = (TextView) convertView.findViewById(R.id.tv_biandong);
			mviewHolder.jb_final_go = (LinearLayout) convertView.findViewById(R.id.jb_final_go);
			convertView.setTag(mviewHolder);
		} else {
			mviewHolder = (MHolder) convertView.getTag();
		}
		// A shared field reused on every bind; it holds the row most recently bound.
		jinzhou = list.get(position);

		// Only the final position shows the footer. Recycled views are reset to GONE, so the
		// footer cannot leak into other rows.
		if(position==list.size()-1){
			mviewHolder.jb_final_go.setVisibility(View.VISIBLE);
		}else {
			mviewHolder.jb_final_go.setVisibility(View.GONE);
		}
		String qiye_Name = jinzhou.getCompany_name();
		String qiye_Pinzhong = jinzhou.getCompany_pinzhong();
		String qiye_jiage = jinzhou.getCompany_price();
		String qiye_icon = jinzhou.getCompany_tou();
		String old_price = jinzhou.getOld_price();

		if (!StringUtils.isEmpty(qiye_icon)) {
			mviewHolder.qiye_icon.setVisibility(View.VISIBLE);
			// Removes every "small_" in the URL before loading the image, with `register_touxiang`
			// as the placeholder. With no URL the icon is made INVISIBLE, so it still takes up
			// space.
			ImageLoader.getInstance()
					.displayImage(qiye_icon.replace("small_", ""), mviewHolder.qiye_icon,
							VelviZoUtil.getImageOptions(R.drawable.register_touxiang, false));
		} else {
			mviewHolder.qiye_icon.setVisibility(View.INVISIBLE);
		}
		mviewHolder.qiye_jiage.setTextColor(Color.parseColor("#fc7218"));

		Double change = 0.0;
		// A missing or unparsable `old_price` leaves `change` at 0.0 because the exception is
		// swallowed. Examples: "12.5" gives red "+12.5", "-3" gives green "-3.0", and "abc" gives
		// green "0.0".
		try {
			if (!StringUtils.isEmpty(old_price)) {
				change = Double.valueOf(old_price);
			} else {
				change = 0.0;
			}
		} catch (Exception e) {

		}
		if (change > 0.0) {
			mviewHolder.biandong.setTextColor(Color.parseColor("#ff2600"));
			mviewHolder.biandong.setText("涨幅：+" + change + "元/吨");
		} else {
			mviewHolder.biandong.setTextColor(Color.parseColor("#009900"));
			mviewHolder.biandong.setText("涨幅：" + change + "元/吨");
		}

		// An empty price shows "停收！" instead of a number.
		if (!StringUtils.isEmpty(qiye_jiage)) {
			mviewHolder.qiye_jiage.setText(qiye_jiage + "元/吨");
		} else {
			mviewHolder.qiye_jiage.setText("停收！");
		}

		mviewHolder.qiye_pinzhong.setText("经营品种:" + qiye_Pinzhong);
		mviewHolder.qiye_shichang.setText(qiye_Name);

		return convertView;
	}

	/**
	 * On OK it opens `My_HuiYuanActivity` and closes. Cancel or a touch outside closes it without
	 * navigating.
	 */
	private void zhifuDialog() {
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.dialog_exit);
		TextView et_name = (TextView) dialog.findViewById(R.id.et_name);
		TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		et_name.setText("确定跳转到支付界面?");

		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, My_HuiYuanActivity.class);
				context.startActivity(intent);

				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Holds one row's views, stored as the view tag, so recycled rows skip `findViewById`.
	 */
	class MHolder {

		ImageView qiye_icon;
		TextView qiye_shichang;
		TextView qiye_pinzhong;
		TextView qiye_jiage;
		TextView biandong;
		LinearLayout jb_final_go;
	}

}
