/*
 * Guide screen: tapping yindao_start opens LoginActivity and finishes this screen, so pressing
 * back from login does not return here.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvizo.R;

/**
 * 首次启动的引导页，进入登录
 *
 */
public class YinDaoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yindao);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		findViewById(R.id.yindao_start).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, LoginActivity.class));
				finish();
			}
		});
	}
}
