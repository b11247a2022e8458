/*
 * Binds news items to rows showing title, time and an optional picture, and can show a footer text
 * under the last row. The caller sets the list, then optionally the mode flag and footer. setList
 * clears any footer, so setDibuText must come after it. Rows are recycled, so each getView call
 * sets the picture and footer visibility again for its row.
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
import com.velvizo.bean.item_list;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;

import java.util.List;

/**
 * 资讯列表：标题、时间、配图；最后一行下方可显示底部提示
 *
 */
public class ZiXunAdapter extends BaseAdapter {

	private Context context;
	private List<item_list> list;
	// 1 推荐阅读不显示配图
	private int home_index;
	/**
	 * Footer text, shown only under the last row and only when non-empty.
	 */
	private String dibuText;

	public ZiXunAdapter(Context context) {
		this.context = context;
	}

	// 新的列表不带底部提示，调用方在 setList 之后按需设置
	public void setList(List<item_list> list) {
		this.list = list;
		this.dibuText = null;
		notifyDataSetChanged();
	}

	public void setHome_index(int home_index) {
		this.home_index = home_index;
	}

	/**
	 * Does not call notifyDataSetChanged, so the footer appears on the next redraw.
	 */
	public void setDibuText(String dibuText) {
		this.dibuText = dibuText;
	}

	@Override
	public int getCount() {
		// list stays null until setList is called, so the count is 0 before then.
		return list == null ? 0 : list.size();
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
			convertView = View.inflate(context, R.layout.item_zixun, null);
		}
		item_list item = list.get(position);
		((TextView) convertView.findViewById(R.id.zixun_title)).setText(item.getNews_title());
		((TextView) convertView.findViewById(R.id.zixun_time)).setText(item.getNews_time());
		ImageView img = (ImageView) convertView.findViewById(R.id.zixun_img);
		// Visibility is set on both branches because a recycled row may still carry the previous
		// item's state.
		if (home_index == 1 || StringUtils.isEmpty(item.getNews_img())) {
			img.setVisibility(View.GONE);
		} else {
			img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getNews_img(), img,
					VelviZoUtil.getImageOptions(R.drawable.moren_item, false));
		}
		TextView dibu = (TextView) convertView.findViewById(R.id.zixun_dibu);
		// Example: with 5 items and a footer set, only position 4 shows it; with an empty footer
		// no row does.
		boolean last = position == getCount() - 1 && !StringUtils.isEmpty(dibuText);
		dibu.setVisibility(last ? View.VISIBLE : View.GONE);
		dibu.setText(dibuText);
		return convertView;
	}
}
