/*
 * Screen for editing a company's quantity and price. init fills the fields from Intent extras, and
 * the confirm button posts companyId, companyNeed and companyPrice. The shared Handler then
 * receives the reply. On code 0 it shows a toast and closes; otherwise it shows the server
 * message, and a failure message brings a connection toast. The progress dialog is shown before
 * each post and dismissed on any reply.
 */
package com.velvizo.fragment.altercust;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.bean.BaseBean;
import com.velvizo.utils.Const;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

/**
 * 修改报价：发布人修改自己企业的需求数量与价格
 *
 */
public class Cust_Alter_price extends BaseActivity implements View.OnClickListener {

	private MyTitleView titleview;
	private TextView tv_name;
	private EditText et_number;
	private EditText et_price;
	private Button btn_ok;
	private String cust_id;
	/**
	 * Message what code that ties the post to its reply branch in the handler.
	 */
	private final int UPDATE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cust_alter_price);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		titleview = (MyTitleView) findViewById(R.id.titleview);
		titleview.getTv_title().setText("修改价格");
		tv_name = (TextView) findViewById(R.id.tv_name);
		et_number = (EditText) findViewById(R.id.et_number);
		et_price = (EditText) findViewById(R.id.et_price);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		titleview.getBack().setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		// The extras are read as strings; a missing key gives null, and the field is shown empty.
		cust_id = getIntent().getStringExtra("cust_id");
		tv_name.setText(getIntent().getStringExtra("product_name"));
		et_number.setText(getIntent().getStringExtra("product_number"));
		et_price.setText(getIntent().getStringExtra("product_price"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_ok:
				updatePrice();
				break;
		}
	}

	private void updatePrice() {
		// Without a network no request is sent and the dialog is never shown.
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			RequestParams params = new RequestParams(Const.USERCUST_UPDATE);
			params.addBodyParameter("companyId", cust_id);
			// Inputs are only trimmed, so an empty or non-numeric value is sent as it is.
			params.addBodyParameter("companyNeed", et_number.getText().toString().trim());
			params.addBodyParameter("companyPrice", et_price.getText().toString().trim());
			VelviZoHttp.postHttp(handler, params, UPDATE, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed first, so the dialog closes on success, error and failure alike.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
				case UPDATE:
					try {
						// Raw BaseBean without a type argument, since only code and msg are read.
						BaseBean baseBean = gson.fromJson((String) msg.obj, new TypeToken<BaseBean>() {
						}.getType());
						// When the code is not 0 and the message is empty, no toast appears and
						// the screen stays open.
						if (baseBean != null && baseBean.getCode() == 0) {
							VelviZoUtil.getToast(context, "修改成功");
							finish();
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					} catch (Exception e) {
						// Malformed JSON is only logged; the user sees nothing beyond the closed
						// dialog.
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
