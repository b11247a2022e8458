/*
 * Turns each VarietiesInfo into one tag: the variety name and, when it has areas, a full-width
 * colon followed by the area names joined with "、". getCount shows at most six tags unless isOpen
 * is true. setOpen only sets the flag, so the list changes when the adapter is next refreshed.
 */
package com.velvizo.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.VarietiesArea;
import com.velvizo.bean.VarietiesInfo;

import java.util.List;

/**
 * 经营品种标签：收起时最多显示 6 个；标签为品种名及其经营区域
 *
 */
public class VarietiesInfoAdapter extends BaseAdapter {

	private Context context;
	private List<VarietiesInfo> list;
	// true 展示全部
	public boolean isOpen;

	public VarietiesInfoAdapter(Context context, List<VarietiesInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	@Override
	public int getCount() {
		// For example, 9 varieties give 6 tags when closed and 9 when open; 4 varieties give 4
		// either way.
		return isOpen ? list.size() : Math.min(list.size(), 6);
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
		VarietiesInfo info = list.get(position);
		String text = info.getVarieties_name();
		List<VarietiesArea> areas = info.getAreas();
		// For example, name X with areas A and B gives "X：A、B"; a null or empty area list leaves
		// just "X".
		if (areas != null && areas.size() > 0) {
			text += "：";
			for (int i = 0; i < areas.size(); i++) {
				text += (i > 0 ? "、" : "") + areas.get(i).getArea_name();
			}
		}
		// A new TextView is built on every call and convertView is ignored, so each tag is styled
		// from scratch.
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(context.getResources().getColor(R.color.title_bg));
		tv.setBackgroundResource(R.drawable.profiles_tag_bg);
		// 6dp converted to pixels, with horizontal padding twice the vertical: at density 2, that
		// is 12px top and bottom and 24px left and right.
		int p = (int) (6 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(2 * p, p, 2 * p, p);
		return tv;
	}
}
