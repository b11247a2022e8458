/*
 * Payment success screen whose only action is a button that closes it.
 */
package com.velvizo.an;

import android.os.Bundle;
import android.view.View;

import com.velvizo.R;
import com.velvizo.activity.BaseActivity;

/**
 * 支付成功页面
 *
 */
public class ZhiFuSucceed_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so views exist if the base class looks them up
		// during creation.
		setContentView(R.layout.zhifu_succeed);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		findViewById(R.id.succeed_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
