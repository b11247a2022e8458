/*
 * Lets the user submit one of two verification forms, picked with two tabs, and posts it to the
 * server. onClick flips geren and swaps which field group is visible. tijiao reads only the
 * visible group, adds the stored user id and posts. The handler parses the reply; on code 0 it
 * saves the returned cust and card states to shared preferences and closes the screen. The layout
 * is set before super.onCreate because BaseActivity calls initView from there.
 */
package com.velvizo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.User;
import com.velvizo.utils.Const;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

/**
 * 认证：个人认证（姓名、身份证号）或企业认证（企业名称、营业执照号）
 *
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

	private MyTitleView titleview;
	private TextView tv_geren, tv_qiye;
	private LinearLayout ll_geren, ll_qiye;
	private EditText et_card_name, et_card_num, et_comp_name, et_comp_num;
	private Button btn_tijiao;
	// true 个人认证，false 企业认证
	private boolean geren = true;
	/**
	 * Message what for the submit reply; the handler switches on it together with
	 * VelviZoHttp.FAIL, so the two values must differ.
	 */
	private final int TIJIAO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout goes in first: super.onCreate runs initView, and its findViewById calls need
		// the views to exist already.
		setContentView(R.layout.activity_authentication);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		titleview = (MyTitleView) findViewById(R.id.titleview);
		titleview.getTv_title().setText("认证");
		tv_geren = (TextView) findViewById(R.id.tv_geren);
		tv_qiye = (TextView) findViewById(R.id.tv_qiye);
		ll_geren = (LinearLayout) findViewById(R.id.ll_geren);
		ll_qiye = (LinearLayout) findViewById(R.id.ll_qiye);
		et_card_name = (EditText) findViewById(R.id.et_card_name);
		et_card_num = (EditText) findViewById(R.id.et_card_num);
		et_comp_name = (EditText) findViewById(R.id.et_comp_name);
		et_comp_num = (EditText) findViewById(R.id.et_comp_num);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		titleview.getBack().setOnClickListener(this);
		tv_geren.setOnClickListener(this);
		tv_qiye.setOnClickListener(this);
		btn_tijiao.setOnClickListener(this);
		// geren starts true, so the first tab is marked selected to match it; which field group
		// shows before any tap is left to the layout.
		tv_geren.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tv_geren:
			case R.id.tv_qiye:
				// Both tab ids share this case. geren is true only for tv_geren, and both groups
				// and both tab states are set from it, so one group is shown and one tab is
				// selected.
				geren = v.getId() == R.id.tv_geren;
				ll_geren.setVisibility(geren ? View.VISIBLE : View.GONE);
				ll_qiye.setVisibility(geren ? View.GONE : View.VISIBLE);
				tv_geren.setSelected(geren);
				tv_qiye.setSelected(!geren);
				break;
			case R.id.btn_tijiao:
				tijiao();
				break;
		}
	}

	private void tijiao() {
		// Without a connection nothing is posted; only the error toast is shown.
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			RequestParams params;
			// Only the visible group's two fields are sent, each trimmed; text typed into the
			// hidden group is ignored.
			if (geren) {
				params = new RequestParams(Const.URL_SAVA_AUTH_CARD);
				params.addBodyParameter("card_name", et_card_name.getText().toString().trim());
				params.addBodyParameter("card_num", et_card_num.getText().toString().trim());
			} else {
				params = new RequestParams(Const.URL_SAVA_AUTH_COMP);
				params.addBodyParameter("comp_name", et_comp_name.getText().toString().trim());
				params.addBodyParameter("comp_num", et_comp_num.getText().toString().trim());
			}
			// user_id is added after the branch, so both forms carry it.
			params.addBodyParameter("user_id", SharedPreferencesUtil.readUserId(context));
			VelviZoHttp.postHttp(handler, params, TIJIAO, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed first for every reply, success or failure.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
				case TIJIAO:
					try {
						BaseBean<User> baseBean = gson.fromJson((String) msg.obj, new TypeToken<BaseBean<User>>() {
						}.getType());
						// Code 0 is success: the content is a User, and its states are written
						// locally before the screen closes.
						if (baseBean != null && baseBean.getCode() == 0) {
							User user = baseBean.getContent();
							SharedPreferencesUtil.writeCustState(user.getCust_state(), context);
							SharedPreferencesUtil.writeCardState(user.getCard_status(), context);
							VelviZoUtil.getToast(context, "提交成功");
							finish();
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case VelviZoHttp.FAIL:
					VelviZoUtil.getToast(context, "服务器连接失败");
					break;
			}
		}
	};
}
