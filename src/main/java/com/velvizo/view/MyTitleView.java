/*
 * Inflates the view_title layout into itself and exposes its back image and title text. Each
 * screen wires up the click and sets the text itself.
 */
package com.velvizo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvizo.R;

/**
 * 标题栏：返回键与标题
 *
 */
public class MyTitleView extends RelativeLayout {

	private ImageView back;
	private TextView tv_title;

	public MyTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the parent makes the layout's views children of this
		// RelativeLayout. The ids looked up next must exist in that layout, or the getters return
		// null.
		LayoutInflater.from(context).inflate(R.layout.view_title, this);
		back = (ImageView) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.title_text);
	}

	public ImageView getBack() {
		return back;
	}

	public TextView getTv_title() {
		return tv_title;
	}
}
