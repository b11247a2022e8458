/*
 * Registers an account by phone number. btn_code asks the server for a verification code;
 * btn_register sends the phone, the code and the hashed password. Both requests share one handler,
 * which first handles a network failure and a non-zero server code, then tells the replies apart
 * by msg.what. After REGISTER succeeds, the phone number goes back to the caller as the "phone"
 * extra with RESULT_OK and the screen closes.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.utils.Const;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;

import org.xutils.http.RequestParams;

/**
 * 注册：手机号、验证码、密码；注册成功回到登录并填入手机号
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_phone;
	private EditText et_code;
	private EditText et_password;
	private final int CODE = 1;
	private final int REGISTER = 2;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The isShowing check matters because the code request is sent without showing the
			// dialog.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (msg.what == VelviZoHttp.FAIL) {
				VelviZoUtil.getErroToast(context);
				return;
			}
			// The reply is parsed only for its code and msg; the content is typed as Object and
			// never read.
			BaseBean<Object> bean = gson.fromJson((String) msg.obj, new TypeToken<BaseBean<Object>>() {
			}.getType());
			if (bean.getCode() != 0) {
				VelviZoUtil.getToast(context, bean.getMsg());
			} else if (msg.what == CODE) {
				VelviZoUtil.getToast(context, "验证码已发送");
			} else if (msg.what == REGISTER) {
				VelviZoUtil.getToast(context, "注册成功，请登录");
				Intent intent = new Intent();
				// The field is read again when the reply arrives, so any edit made after tapping
				// register is what the caller receives.
				intent.putExtra("phone", et_phone.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_code).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone check runs before either button's branch, so no request is sent with a number
		// that isMobileNO rejects.
		String phone = et_phone.getText().toString().trim();
		if (!VelviZoUtil.isMobileNO(phone)) {
			VelviZoUtil.getToast(context, "手机号格式不正确");
			return;
		}
		if (v.getId() == R.id.btn_code) {
			RequestParams params = new RequestParams(Const.URL_REGISTER_CODE);
			params.addBodyParameter("phone", phone);
			VelviZoHttp.postHttp(handler, params, CODE, 2);
			return;
		}
		String code = et_code.getText().toString().trim();
		String password = et_password.getText().toString().trim();
		if (StringUtils.isEmpty(code)) {
			VelviZoUtil.getToast(context, "请输入验证码");
		} else if (password.length() < 6) {
			VelviZoUtil.getToast(context, "密码至少6位");
		} else {
			dialog.show();
			RequestParams params = new RequestParams(Const.URL_REGISTER);
			params.addBodyParameter("phone", phone);
			params.addBodyParameter("code", code);
			// Only the MD5 value from VelviZoUtil.getMd5Value goes into the request, under the key
			// "passwd".
			params.addBodyParameter("passwd", VelviZoUtil.getMd5Value(password));
			VelviZoHttp.postHttp(handler, params, REGISTER, 2);
		}
	}
}
