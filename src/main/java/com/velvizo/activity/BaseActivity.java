/*
 * Base for the app's activities: onCreate stores this as context, creates a Gson and the loading
 * dialog, then calls initView and init in that order. Subclasses must therefore set their layout
 * before calling super.onCreate, or at the start of initView.
 */
package com.velvizo.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.velvizo.utils.VelviZoUtil;

/**
 * 界面基类：子类先 setContentView，再调用 super.onCreate，依次执行 initView() 与 init()
 *
 */
public class BaseActivity extends FragmentActivity {

	protected Context context;
	// 加载提示框
	protected Dialog dialog;
	protected Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		gson = new Gson();
		dialog = VelviZoUtil.createLoadingDialog(context);
		initView();
		init();
	}

	/** 查找控件 */
	public void initView() {
	}

	/** 初始化数据 */
	public void init() {
	}
}
