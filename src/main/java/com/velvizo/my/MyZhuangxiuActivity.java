/*
 * Shows the user's company profile, fetched by user id when the screen starts: short name, full
 * name, address, introduction and business scope. Each section opens an editor. Basic info goes to
 * BianJiCompanyInfoActivity, while introduction and scope share MyZhuangxiuBianjiJQActivity with
 * flags 0 and 2. Every editor is started with request code 1000, and a result of 1000 on return
 * triggers a fresh fetch, so the page picks up what was just saved.
 */
package com.velvizo.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.Company;
import com.velvizo.utils.Const;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

/**
 * 装修主页：公司基本信息、公司介绍、经营范围，各自进入编辑
 *
 */
public class MyZhuangxiuActivity extends BaseActivity implements View.OnClickListener {

	private MyTitleView titleview;
	private LinearLayout ll_jiben, ll_jieshao, ll_fanwei;
	private TextView tv_jianchen, tv_quanchen, tv_dizhi, tv_jieshao, tv_fanwei;
	/**
	 * Null until the first successful fetch. It is what the editors receive, and section taps wait
	 * on it.
	 */
	private Company company;
	private final int ZHUANGXIU = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_zhuangxiu);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		titleview = (MyTitleView) findViewById(R.id.titleview);
		titleview.getTv_title().setText("装修主页");
		ll_jiben = (LinearLayout) findViewById(R.id.ll_jiben);
		ll_jieshao = (LinearLayout) findViewById(R.id.ll_jieshao);
		ll_fanwei = (LinearLayout) findViewById(R.id.ll_fanwei);
		tv_jianchen = (TextView) findViewById(R.id.tv_jianchen);
		tv_quanchen = (TextView) findViewById(R.id.tv_quanchen);
		tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
		tv_jieshao = (TextView) findViewById(R.id.tv_jieshao);
		tv_fanwei = (TextView) findViewById(R.id.tv_fanwei);
		titleview.getBack().setOnClickListener(this);
		ll_jiben.setOnClickListener(this);
		ll_jieshao.setOnClickListener(this);
		ll_fanwei.setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		initZhuangXiu();
	}

	private void initZhuangXiu() {
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			RequestParams params = new RequestParams(Const.URL_MY_ZHUANGXIU_INFO);
			// The fetch is keyed by the stored user id, not by a company id.
			params.addBodyParameter("userId", SharedPreferencesUtil.readUserId(context));
			VelviZoHttp.postHttp(handler, params, ZHUANGXIU, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	@Override
	public void onClick(View v) {
		// Back is handled before the null check so the screen can be left even when loading
		// failed.
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		// Section taps are ignored until a company has loaded, since each editor needs its data
		// and id.
		if (company == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.ll_jiben:
				Intent jiben = new Intent(context, BianJiCompanyInfoActivity.class);
				jiben.putExtra("company", company);
				startActivityForResult(jiben, 1000);
				break;
			case R.id.ll_jieshao:
				bianji("公司介绍", company.getCompany_introduce(), 0);
				break;
			case R.id.ll_fanwei:
				bianji("经营范围", company.getMarketing_scope(), 2);
				break;
		}
	}

	/**
	 * The flag tells the editor which field and endpoint to save. No "id" extra is passed; only
	 * flag 1 uses it.
	 */
	private void bianji(String title, String content, int flag) {
		Intent intent = new Intent(context, MyZhuangxiuBianjiJQActivity.class);
		intent.putExtra("string_title", title);
		intent.putExtra("ed_content", content);
		intent.putExtra("flag", flag);
		intent.putExtra("companyId", company.getCust_id());
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1000. The editors set 1000 only after a successful save, so backing
		// out of an editor skips the reload.
		if (requestCode == 1000 && resultCode == 1000) {
			initZhuangXiu();
		}
	}

	/**
	 * Shows Const.ZAN_WU in place of an empty value, so blank fields still display a placeholder.
	 */
	private String zanwu(String s) {
		return StringUtils.isEmpty(s) ? Const.ZAN_WU : s;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
				case ZHUANGXIU:
					try {
						BaseBean<Company> baseBean = gson.fromJson((String) msg.obj, new TypeToken<BaseBean<Company>>() {
						}.getType());
						if (baseBean != null && baseBean.getCode() == 0) {
							company = baseBean.getContent();
							tv_jianchen.setText(zanwu(company.getShort_name()));
							tv_quanchen.setText(zanwu(company.getCust_name()));
							// Province, city and county are joined with no separator before the
							// empty check.
							tv_dizhi.setText(zanwu(company.getProvince_name() + company.getArea_name() + company.getCounty_name()));
							tv_jieshao.setText(zanwu(company.getCompany_introduce()));
							tv_fanwei.setText(zanwu(company.getMarketing_scope()));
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
