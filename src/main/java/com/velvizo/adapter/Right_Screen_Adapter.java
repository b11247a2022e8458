/*
 * Shows option strings in a grid and highlights the cell at background_index. The selected cell
 * gets a title_bg background with white text; the others get bg_gray with black text. setList and
 * setBackground_index both refresh, and the highlight starts on the first cell.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页的选项格子：选中项高亮
 *
 */
public class Right_Screen_Adapter extends BaseAdapter {
	private Context context;
	private List<String> list = new ArrayList<String>();
	// 选中项的位置
	private int background_index;

	public Right_Screen_Adapter(Context context) {
		super();
		this.context = context;
	}

	public void setList(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setBackground_index(int background_index) {
		this.background_index = background_index;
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
			convertView = View.inflate(context, R.layout.item_right_screen, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.right_screen_name);
		name.setText(list.get(position));
		// An index past the end of the list leaves every cell unhighlighted.
		boolean selected = position == background_index;
		name.setSelected(selected);
		// Both branches set the background and text colour so a recycled cell never keeps an old
		// highlight.
		name.setBackgroundResource(selected ? R.color.title_bg : R.color.bg_gray);
		name.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.black));
		return convertView;
	}
}
