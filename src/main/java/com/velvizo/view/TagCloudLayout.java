/*
 * A flow layout fed by a BaseAdapter. Every data change rebuilds all child views. Measuring and
 * layout walk the children left to right and start a new row when a child would cross the right
 * edge. A fixed gap of 8 dp separates items and rows.
 */
package com.velvizo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 标签云：按行排列适配器给出的标签，一行排不下换行
 *
 */
public class TagCloudLayout extends ViewGroup {

	private BaseAdapter adapter;
	/**
	 * Converted from 8 dp to pixels once; at density 2 that is 16 px.
	 */
	private final int spacing;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public TagCloudLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Leaving the old adapter first stops its changes from rebuilding this view. A null adapter
	 * throws at registerDataSetObserver.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		// All children are dropped and requested again with no convertView, so no view is reused.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// The x > 0 check lets a child wider than the row sit alone on it, instead of leaving
			// an empty row before it.
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			// The gap is added after every child, and that pushes the wrap test. With width 300,
			// children 100 wide and a 16 px gap, x goes 116, then 232; the third child gives 332 >
			// 300 and wraps, so each row holds two.
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The height is the last row's top plus its tallest child; resolveSize then applies an
		// EXACTLY or AT_MOST height spec.
		setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// This must repeat onMeasure's wrap rule exactly, using the laid-out width, or the rows
		// would no longer match the measured height.
		int width = r - l, x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > 0 && x + w > width) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
