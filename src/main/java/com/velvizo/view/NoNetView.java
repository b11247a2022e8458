/*
 * A centred TextView that shows a default no-data message only when the layout supplies no text of
 * its own.
 */
package com.velvizo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 无网络或无数据时显示的提示
 *
 */
public class NoNetView extends TextView {

	public NoNetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		if (getText().length() == 0) {
			setText("暂无数据");
		}
	}
}
