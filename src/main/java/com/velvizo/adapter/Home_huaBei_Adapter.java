/*
 * Binds price quotes to rows, showing at most the first 12 entries. Rows are banded in groups of
 * three consecutive positions with alternating backgrounds. Each row shows the price with a
 * per-jin unit, plus an arrow and a coloured number for the change, which is parsed from the old
 * price field. It also shows a logo, loaded through Universal Image Loader from a URL with
 * "small_" removed.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.an.HuaBeiBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;

import java.util.ArrayList;
import java.util.List;

public class Home_huaBei_Adapter extends BaseAdapter {

	private Context context;
	private List<HuaBeiBean> list;
	/**
	 * getView overwrites this on every call, so it only holds the band of the most recently bound
	 * row.
	 */
	private boolean whiteBackground=true;
	public Home_huaBei_Adapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<HuaBeiBean>();
	}

	public void setList(List<HuaBeiBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// For example, 20 entries give 12 rows and 5 entries give 5.
		return (list.size() <= 12) ? list.size() : 12;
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
		MyHolder holder;
		if (convertView == null) {
			holder = new MyHolder();
			convertView = View.inflate(context, R.layout.home_huabeilayout,
					null);
			holder.jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
			holder.zhangfu = (TextView) convertView
					.findViewById(R.id.tv_jiagezhangfu);
			holder.zhangfutupian = (ImageView) convertView
					.findViewById(R.id.iv_zhangjia);
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_waikuang);
			convertView.setTag(holder);
		} else {
			holder =  (MyHolder) convertView.getTag();
		}
		// Integer division groups positions in threes. Positions 0–2 give 0, which is the grey
		// band. Positions 3–5 give 1, which is white. Positions 6–8 are grey again.
		whiteBackground = position / 3 % 2 != 0;
		if(whiteBackground){
			holder.relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		}else{
			holder.relativeLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
		}
		
		HuaBeiBean huabei = list.get(position);
		String logourl = huabei.getCompany_tou();
		String jiage = huabei.getCompany_price();
		String zhangfu = huabei.getOld_price();
		// A parse failure is caught: that row's change views are cleared while the price and logo
		// below still bind.
		try {
		//获取涨跌数据
		double dzhangfu =0;
		// An empty or null value leaves the change at 0, which takes the falling branch below.
		if(!StringUtils.isEmpty(zhangfu)){
			// Text that is not numeric throws NumberFormatException here, which is caught below.
			dzhangfu = Double.valueOf(zhangfu);
		}
			// Only a strictly positive change shows the rising arrow and red. Zero and negative
			// values show green. dzhangfu+"" prints the double, so "2" displays as "2.0" and
			// "-0.3" as "-0.3".
			if(dzhangfu > 0.0){
				//显示涨
				holder.zhangfutupian.setImageResource(R.drawable.zhangjiatupian);
				holder.zhangfu.setTextColor(Color.parseColor("#ff2600"));
				holder.zhangfu.setText(dzhangfu+"");
			}
			else{
				//显示跌
				holder.zhangfutupian.setImageResource(R.drawable.diaojiatupian);
				holder.zhangfu.setTextColor(Color.parseColor("#009900"));
				holder.zhangfu.setText(dzhangfu+"");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// Clearing both views stops a recycled row from keeping the previous row's arrow and
			// number.
			holder.zhangfutupian.setImageDrawable(null);
			holder.zhangfu.setText("");
		}

		if (StringUtils.isEmpty(jiage)) {
			holder.jiage.setText("暂无报价！");
		} else {
			// For example, "1.25" becomes "1.25元/斤".
			holder.jiage.setText(jiage + "元/斤");//添加单位
		}
		if (!StringUtils.isEmpty(logourl)) {
			// String.replace removes every occurrence, so ".../small_a.jpg" loads ".../a.jpg".
			ImageLoader.getInstance().displayImage(logourl.replace("small_", ""),
					holder.logo, VelviZoUtil.getImageOptions(R.drawable.pic, false));
		} else {
			// The loader is still called with a null URI, so the same options handle the empty
			// case instead of leaving a recycled row's old logo in place.
			ImageLoader.getInstance().displayImage(null, holder.logo,
					VelviZoUtil.getImageOptions(R.drawable.pic, false));
		}

		return convertView;
	}

	class MyHolder {
		RelativeLayout relativeLayout;
		TextView  jiage, zhangfu;
		ImageView logo, zhangfutupian;

	}
}
