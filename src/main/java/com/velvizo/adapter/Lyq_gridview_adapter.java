/*
 * Shows one cell per image URL in imgs. Tapping a cell opens Pv_imageview with the whole array,
 * the tapped index and page. From an Activity context the viewer is started for result with KANTU,
 * so that Activity's onActivityResult receives the outcome. From any other context it is started
 * plainly and no result comes back.
 */
package com.velvizo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.pengyouq.Pv_imageview;
import com.velvizo.utils.VelviZoUtil;

/**
 * 信息的多张图片；点一张进入看图（page 为 1 时只看，否则可删除）
 *
 */
public class Lyq_gridview_adapter extends BaseAdapter {

	// 看图界面的请求码（发布界面据此收到删除后的结果）
	public static final int KANTU = 3;
	private Context context;
	private String[] imgs;
	private int page;

	public Lyq_gridview_adapter(Context context, String[] imgs, int page) {
		this.context = context;
		this.imgs = imgs;
		this.page = page;
	}

	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_lyq_img, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.lyq_grid_img);
		// Every bind loads the URL at the cell's current position, so a recycled cell shows its
		// new image.
		ImageLoader.getInstance().displayImage(imgs[position], img,
				VelviZoUtil.getImageOptions(R.drawable.moren_item, false));
		// The listener is set again on each bind so a recycled cell opens its current position;
		// position is final so the anonymous listener can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Pv_imageview.class);
				intent.putExtra("str", imgs);
				intent.putExtra("index", position);
				intent.putExtra("page", page);
				// Only an Activity can call startActivityForResult, so the KANTU result exists
				// only on this branch.
				if (context instanceof Activity) {
					((Activity) context).startActivityForResult(intent, KANTU);
				} else {
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
