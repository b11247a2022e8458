/*
 * Tints the status bar of an Activity context, by default with the title-bar colour. With a
 * non-Activity context, or below API 21, nothing happens.
 */
package com.velvizo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.velvizo.R;

/**
 * 状态栏颜色
 *
 */
public class SystemBarUtil {

	/** 标题栏颜色 */
	public static void setSystemBar(Context context) {
		setSystemBar(context, R.color.title_bg);
	}

	public static void setSystemBar(Context context, int colorRes) {
		if (context instanceof Activity && Build.VERSION.SDK_INT >= 21) {
			((Activity) context).getWindow().setStatusBarColor(context.getResources().getColor(colorRes));
		}
	}
}
