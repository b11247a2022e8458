/*
 * Edits a company's short name, full name and province, city and county, starting from the Company
 * passed in the "company" extra. Saving trims each field and posts them with the company id. On a
 * code 0 reply the screen sets result 1000 and closes, which makes MyZhuangxiuActivity reload its
 * data. Any other reply leaves the screen open and toasts the server message when there is one.
 */
package com.velvizo.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.Company;
import com.velvizo.utils.Const;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

/**
 * 编辑公司基本信息：简称、全称、所在地区；保存后 setResult(1000)
 *
 */
public class BianJiCompanyInfoActivity extends BaseActivity implements View.OnClickListener {

	private MyTitleView titleview;
	private EditText et_jianchen, et_quanchen, et_sheng, et_shi, et_xian;
	private Button btn_baocun;
	private Company company;
	/**
	 * Request code for the save reply, matched as msg.what.
	 */
	private final int BAOCUN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.bianji_company_info);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		titleview = (MyTitleView) findViewById(R.id.titleview);
		titleview.getTv_title().setText("基本信息");
		et_jianchen = (EditText) findViewById(R.id.et_jianchen);
		et_quanchen = (EditText) findViewById(R.id.et_quanchen);
		et_sheng = (EditText) findViewById(R.id.et_sheng);
		et_shi = (EditText) findViewById(R.id.et_shi);
		et_xian = (EditText) findViewById(R.id.et_xian);
		btn_baocun = (Button) findViewById(R.id.btn_baocun);
		titleview.getBack().setOnClickListener(this);
		btn_baocun.setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		// The extra must hold a Company. The fields below are filled from it, and its cust_id is
		// the id the save is sent against.
		company = (Company) getIntent().getSerializableExtra("company");
		et_jianchen.setText(company.getShort_name());
		et_quanchen.setText(company.getCust_name());
		et_sheng.setText(company.getProvince_name());
		et_shi.setText(company.getArea_name());
		et_xian.setText(company.getCounty_name());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_baocun:
				baocun();
				break;
		}
	}

	private void baocun() {
		// With no network, no request is made and no dialog is shown; only the error toast
		// appears.
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			RequestParams params = new RequestParams(Const.URL_MY_COMPANY_INFO);
			params.addBodyParameter("companyId", company.getCust_id());
			// Values are trimmed before sending, so a field holding only spaces is sent as an
			// empty string.
			params.addBodyParameter("short_name", et_jianchen.getText().toString().trim());
			params.addBodyParameter("cust_name", et_quanchen.getText().toString().trim());
			params.addBodyParameter("province_name", et_sheng.getText().toString().trim());
			params.addBodyParameter("area_name", et_shi.getText().toString().trim());
			params.addBodyParameter("county_name", et_xian.getText().toString().trim());
			VelviZoHttp.postHttp(handler, params, BAOCUN, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed first so it closes for success, server error, parse error
			// and FAIL alike.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
				case BAOCUN:
					try {
						BaseBean baseBean = gson.fromJson((String) msg.obj, new TypeToken<BaseBean>() {
						}.getType());
						if (baseBean != null && baseBean.getCode() == 0) {
							VelviZoUtil.getToast(context, "保存成功");
							// Result 1000 is the code the opener checks before reloading. Leaving
							// by back calls finish without it.
							setResult(1000);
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
