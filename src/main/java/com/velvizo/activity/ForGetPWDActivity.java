/*
 * Resets a password on the register layout, with the password hint and button text changed. The
 * code button requests a code. The submit button first checks the phone format, a non-empty code
 * and a password of at least six characters, then posts a code check; only when that succeeds does
 * the handler post the password change. Every request sends the phone, the code and the MD5 of the
 * password through request.
 */
package com.velvizo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
 * 忘记密码：手机号、验证码、新密码；先核对验证码再修改
 *
 */
public class ForGetPWDActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_phone;
	private EditText et_code;
	private EditText et_password;
	private final int CODE = 1;
	private final int CHECK = 2;
	private final int FIND = 3;

	/**
	 * The dialog stays up across the CHECK-then-FIND chain. It is dismissed on FAIL, on a non-zero
	 * code, or after FIND succeeds; the CODE path never shows it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == VelviZoHttp.FAIL) {
				dialog.dismiss();
				VelviZoUtil.getErroToast(context);
				return;
			}
			BaseBean<Object> bean = gson.fromJson((String) msg.obj, new TypeToken<BaseBean<Object>>() {
			}.getType());
			if (bean.getCode() != 0) {
				dialog.dismiss();
				VelviZoUtil.getToast(context, bean.getMsg());
			} else if (msg.what == CODE) {
				VelviZoUtil.getToast(context, "验证码已发送");
			} else if (msg.what == CHECK) {
				// A successful CHECK chains straight into the FIND request, re-reading the same
				// fields.
				request(Const.URL_FIND_PWD, FIND);
			} else if (msg.what == FIND) {
				dialog.dismiss();
				VelviZoUtil.getToast(context, "密码修改成功，请登录");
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
		et_password.setHint("请输入新密码");
		findViewById(R.id.btn_code).setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		((Button) findViewById(R.id.btn_register)).setText("修改密码");
	}

	@Override
	public void onClick(View v) {
		// The phone format is checked before every action, including sending the code.
		if (!VelviZoUtil.isMobileNO(et_phone.getText().toString().trim())) {
			VelviZoUtil.getToast(context, "手机号格式不正确");
		} else if (v.getId() == R.id.btn_code) {
			request(Const.URL_FORGET_CODE, CODE);
		} else if (StringUtils.isEmpty(et_code.getText().toString().trim())) {
			VelviZoUtil.getToast(context, "请输入验证码");
		} else if (et_password.getText().toString().trim().length() < 6) {
			VelviZoUtil.getToast(context, "密码至少6位");
		} else {
			dialog.show();
			request(Const.URL_CHECK_CODE, CHECK);
		}
	}

	private void request(String url, int what) {
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("phone", et_phone.getText().toString().trim());
		params.addBodyParameter("code", et_code.getText().toString().trim());
		// Every request carries all three fields, even the code request, where code and password
		// may still be empty. The password is sent as an MD5 hash.
		params.addBodyParameter("passwd", VelviZoUtil.getMd5Value(et_password.getText().toString().trim()));
		VelviZoHttp.postHttp(handler, params, what, 2);
	}
}
