/*
 * Feeds a grid of image URLs. Each cell is an ImageView of fixed height that loads one URL from
 * the array through Universal Image Loader, with a default drawable as placeholder. The array is
 * held as given, so its length sets the cell count.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.utils.VelviZoUtil;

/**
 * 企业详情的图片九宫格
 *
 */
public class XqImageAdapter extends BaseAdapter {

	private Context context;
	private String[] arr;

	public XqImageAdapter(Context context, String[] arr) {
		this.context = context;
		this.arr = arr;
	}

	@Override
	public int getCount() {
		return arr.length;
	}

	@Override
	public Object getItem(int position) {
		return arr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is, keeping the scale type and height it got when first
		// built; only the image is reloaded.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 100 density-independent pixels converted to pixels; at density 2.0 a cell is 200 px
			// tall.
			int height = (int) (100 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		ImageLoader.getInstance().displayImage(arr[position], imageView, VelviZoUtil.getImageOptions(R.drawable.moren_item, false));
		return imageView;
	}
}
