/*
 * Binds buy and sell listings to list rows and reuses each row's views through a holder stored as
 * the view tag. The member flag and the current user id are read once, in the constructor. getView
 * uses them to show either the real price or a masked one. The spec line is the listing's remark
 * when there is one; otherwise it is built from quality fields chosen by the variety name. setList
 * swaps in a new list and redraws. Until then the list is empty and getCount returns 0.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.an.App;
import com.velvizo.bean.BuAndSelBean;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BuAndSelAdapter extends BaseAdapter {
	private List<BuAndSelBean> list;
	private Context context;
	/**
	 * Both values are read once at construction. If App.HuiYuan is reassigned later, or the stored
	 * user id changes, an existing adapter does not see it.
	 */
	private String huiyuan,user_id;

	public BuAndSelAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<BuAndSelBean>();
		huiyuan = App.HuiYuan;
		user_id = SharedPreferencesUtil.readUserId(context);

	}

	/**
	 * The list is kept by reference, and later changes show on the next redraw. A null list makes
	 * getCount throw, because it calls size() directly.
	 */
	public void setList(List<BuAndSelBean> list) {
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
		MyHolder holder;
		// Inflation and the view lookups happen only for a new row. A recycled row takes its
		// holder back from the tag, so every field bound below must be set on each call.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = View.inflate(context, R.layout.buandseladapter, null);
			holder.pinzhong = (TextView) convertView
					.findViewById(R.id.tv_pinzhong);
			holder.jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
			holder.dizhi = (TextView) convertView.findViewById(R.id.tv_dizhi);
			holder.leixing = (TextView) convertView
					.findViewById(R.id.tv_leixing);
			holder.dengji = (TextView) convertView.findViewById(R.id.tv_dengji);
			holder.shuliang = (TextView) convertView
					.findViewById(R.id.tv_shuliang);
			holder.xuqiu = (TextView) convertView.findViewById(R.id.tv_xuqiu);
			holder.shijian = (TextView) convertView
					.findViewById(R.id.tv_shijian);
			holder.maimai = (ImageView) convertView
					.findViewById(R.id.iv_maimai);
			holder.guige = (TextView) convertView.findViewById(R.id.tv_guige);
			
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}

		// getCount returns list.size(), so getView is only asked for positions inside a non-empty
		// list.
		if (list != null && list.size() > 0) {
			final BuAndSelBean buselbean = list.get(position);
			String leixing = buselbean.getProduct_type();
			final String jiage = buselbean.getProduct_pricce();
			final int dengji = buselbean.getGrade();
			final String sheng = buselbean.getShengname();
			final String shi = buselbean.getShiname();
			final String qu = buselbean.getQuname();
			final String xuqiu = buselbean.getProduct_name();
			final String shuliang = buselbean.getProduct_number();
			final String shijian = buselbean.getOper_time();
			final String pinzhong = buselbean.getTradename();
			// 容重
			String bulk_density = "容重≥" + ":"
					+ buselbean.getBulk_density() + "g/L";
			// 水分
			String water_content = "水份≤" + ":"
					+ buselbean.getWater_content() + "%";
			// 不完整颗粒
			String imperfect_grain = "不完整颗粒≤" + ":"
					+ buselbean.getImperfect_grain() + "%";
			// 杂质
			String impurity = "杂质≤" + ":" + buselbean.getImpurity() + "%";
			// 霉变
			String mildew = "霉变≤" + ":" + buselbean.getMildew() + "%";
			// 色气、气味
			String color_smell = "色气、气味" + ":"
					+ buselbean.getColor_smell();
			// 粗灰分
			String crude_ash = "粗灰分≤" + ":"
					+ buselbean.getCrude_ash() + "%";
			// 粗纤维
			String crude_fiber = "粗纤维≤" + ":"
					+ buselbean.getCrude_fiber() + "%";
			// 粗蛋白
			String crude_protein = "粗蛋白≤" + ":"
					+ buselbean.getCrude_protein() + "%";
			// 是否含粉
			String isPowder = "是否含粉" + ":"
					+ buselbean.getIs_powder();
			// 麸皮片状
			String nowState = "麸皮片状" + ":" + buselbean.getNow_state();
			// A non-empty remark replaces the spec built from quality fields.
			String remark = buselbean.getRemark();
			if (!StringUtils.isEmpty(remark)) {
				holder.guige.setText( "规格：" + remark);
			} else {
				// For this variety the six parts are joined with no separator. The water part
				// comes first and has the form label:value%. The other two named varieties use
				// water, ash, fiber and protein. Any other variety gets a placeholder.
				if ("玉米".equals(pinzhong)) {
					holder.guige.setText("规格：" + water_content + bulk_density + impurity
							+ mildew + imperfect_grain + color_smell);

				} else if ("麸皮".equals(pinzhong) || "豆粕".equals(pinzhong)) {
					holder.guige.setText("规格：" + water_content + crude_ash
							+ crude_fiber + crude_protein);

				} else {
					holder.guige.setText("规格：暂无");
				}
			}

			holder.shijian.setText(shijian);
			holder.shuliang.setText("数量：" + shuliang + "吨");
			// An empty variety still gets the brackets, around a placeholder.
			if (StringUtils.isEmpty(pinzhong)) {
				holder.pinzhong.setText("【暂无】");
			} else {
				holder.pinzhong.setText("【" + pinzhong + "】");
			}

			// For example, 0 shows the out-of-grade label, -1 shows "other", and 2 shows "等级：2等".
			if (dengji == 0) {
				holder.dengji.setText("等级：等外");
			} else if (dengji < 0) {
				holder.dengji.setText("等级：其他");
			} else {
				holder.dengji.setText("等级：" + dengji + "等");
			}
			// Province, city and district are joined with no separator. A null part appears as the
			// text "null", through string concatenation.
			holder.dizhi.setText( "地址：" + sheng + shi
					+ qu);
			// The price shows only when the member flag is "1" or the current user added the
			// listing. Both branches set the text size, so a recycled row never keeps the other
			// branch's size.
			if("1".equals(huiyuan) || user_id.equals(buselbean.getAdd_user())){
				holder.jiage.setText( jiage + "元/吨");
				holder.jiage.setTextSize(14);
			}else{
				holder.jiage.setText( "***元/吨(付费后可见)");
				holder.jiage.setTextSize(28);
			}
			holder.xuqiu.setText(xuqiu);
			// Type "0" selects maimai_2. Any other value, including null, selects maimai_1.
			if("0".equals(leixing)){
				holder.maimai.setImageResource(R.drawable.maimai_2);
			}else{
				holder.maimai.setImageResource(R.drawable.maimai_1);
			}
		}

		return convertView;
	}

	class MyHolder {
		TextView jiage, pinzhong, dizhi, leixing, dengji, shuliang, xuqiu,
				shijian, guige;
		ImageView maimai;
	}

}
