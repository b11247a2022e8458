/*
 * Feeds up to four customer records into a list view, each row showing name, variety, position,
 * industry and avatar. setList swaps in a new list and refreshes the view. Because getCount caps
 * what the view asks for, records past the fourth are never bound. Rows are recycled through a
 * holder kept in the view's tag.
 */
package com.velvizo.an;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.bean.HomeBuyBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;

import java.util.ArrayList;
import java.util.List;

public class KeHuAdapter extends BaseAdapter {
	
	private Context context;
	private List<HomeBuyBean> list;
	/**
	 * Holds only the record bound most recently; every getView call overwrites it.
	 */
	private HomeBuyBean kehu;

	public KeHuAdapter(Context _context) {
		context = _context;
		list = new ArrayList<HomeBuyBean>();
	}

	public void setList(List<HomeBuyBean> _list) {
		list = _list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Caps the row count at four: ten records give 4 rows, three give 3, and an empty list
		// gives 0.
		return list.size()<=4?list.size():4;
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
		MHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_home_kehu, null);
			holder = new MHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon1);
			holder.name = (TextView) convertView.findViewById(R.id.kehu_name);
			holder.pinzhong = (TextView) convertView.findViewById(R.id.kehu_pinzhong);
			holder.zhiwei = (TextView) convertView.findViewById(R.id.kehu_work);
			holder.hangye = (TextView)convertView.findViewById(R.id.kuhu_company);
			convertView.setTag(holder);
		} else {
			holder = (MHolder) convertView.getTag();
		}
		kehu = list.get(position);
		String name = kehu.getContact_name();
		String pinzhong = kehu.getVarieties();
		String zhiwei = kehu.getCompany_position();
		String hangye = kehu.getIndustry_name();
		String icon = kehu.getPerson_img();

		// Industry is set as it is, with no placeholder, unlike the fields below.
		holder .hangye.setText(hangye);
		if (StringUtils.isEmpty(name)) {
			holder.name.setText("暂无");
		} else {
			holder.name.setText(name);
		}
		if (StringUtils.isEmpty(zhiwei)) {
			// The position placeholder carries a leading colon, unlike the other placeholders.
			holder.zhiwei.setText(":暂无");
		} else {
			holder.zhiwei.setText(zhiwei);
		}
		if (StringUtils.isEmpty(pinzhong)) {
			holder.pinzhong.setText("暂无");
		} else {
			holder.pinzhong.setText(pinzhong);
		}
		// With an address, the loader uses the default-avatar options; without one, a different
		// drawable is set directly, which also replaces any image left from a recycled row.
		if (!StringUtils.isEmpty(icon)) {
		ImageLoader.getInstance().displayImage(icon, holder.icon, // 显示用户头像
				VelviZoUtil.getImageOptions(R.drawable.morentouxiang, false));
		} else {
			holder.icon.setImageResource(R.drawable.moren_item);
		}
		return convertView;
	}

	class MHolder {
		TextView name, pinzhong,zhiwei,hangye;
		ImageView icon;
	}
}
