/*
 * Collects the user's name, company and optional position and posts them with the stored user id.
 * The handler expects a User back. On code 0 with content, it saves that user's contact name as
 * the nickname in shared preferences, opens the home screen through VelviZoUtil.intentToShouYe and
 * finishes. Any other reply shows the server message.
 */
package com.velvizo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.User;
import com.velvizo.utils.Const;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;

import org.xutils.http.RequestParams;

/**
 * 完善个人信息：姓名、公司、职位；提交后进入首页
 *
 */
public class RegisterUserInfoActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_name;
	private EditText et_company;
	private EditText et_position;
	private final int SUBMIT = 1;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dismiss has no check because the only request, SUBMIT, is sent right after
			// dialog.show().
			dialog.dismiss();
			if (msg.what == VelviZoHttp.FAIL) {
				VelviZoUtil.getErroToast(context);
				return;
			}
			BaseBean<User> bean = gson.fromJson((String) msg.obj, new TypeToken<BaseBean<User>>() {
			}.getType());
			// A code of 0 with null content falls through to the else branch and shows msg.
			if (bean.getCode() == 0 && bean.getContent() != null) {
				SharedPreferencesUtil.writeNickName(bean.getContent().getContact_name(), context);
				VelviZoUtil.intentToShouYe(context);
				finish();
			} else {
				VelviZoUtil.getToast(context, bean.getMsg());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register_userinfo);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		et_name = (EditText) findViewById(R.id.et_name);
		et_company = (EditText) findViewById(R.id.et_company);
		et_position = (EditText) findViewById(R.id.et_position);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = et_name.getText().toString().trim();
		String company = et_company.getText().toString().trim();
		// Name and company are required; position is optional and is sent as an empty string when
		// left blank.
		if (StringUtils.isEmpty(name)) {
			VelviZoUtil.getToast(context, "请输入姓名");
		} else if (StringUtils.isEmpty(company)) {
			VelviZoUtil.getToast(context, "请输入公司名称");
		} else {
			dialog.show();
			RequestParams params = new RequestParams(Const.URL_ADD_USERINFO);
			// The user id is read from shared preferences, so the request carries whatever id
			// SharedPreferencesUtil last stored.
			params.addBodyParameter("user_id", SharedPreferencesUtil.readUserId(context));
			params.addBodyParameter("contact_name", name);
			params.addBodyParameter("cust_name", company);
			params.addBodyParameter("company_position", et_position.getText().toString().trim());
			VelviZoHttp.postHttp(handler, params, SUBMIT, 2);
		}
	}
}
