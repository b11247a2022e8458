/*
 * A form that registers a company's purchasing entry or edits an existing one. init reads an
 * optional "alter" extra. Without it the form is blank. With it the fields are prefilled, and fabu
 * adds companyId to the same request so the entry is edited. Contact name, phone and title travel
 * as one comma-joined field: they are split on load and joined on submit. A successful response
 * shows a toast and finishes without setting a result.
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
import com.velvizo.bean.XiangQingBean;
import com.velvizo.utils.Const;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

/**
 * 客户入驻：发布企业收购信息；带 "alter"（XiangQingBean）时为修改这条信息
 *
 */
public class PublishCust extends BaseActivity implements View.OnClickListener {

	private MyTitleView titleview;
	private EditText et_gongsi, et_diqu, et_pinzhong, et_xuqiu, et_jiage, et_lianxiren, et_dianhua, et_zhiwu,
			et_gonggao, et_jieshao, et_miaoshu;
	private Button btn_fabu;
	/**
	 * Null for a new entry. When present it switches the title, the success toast and the
	 * companyId parameter.
	 */
	private XiangQingBean alter;
	/**
	 * Message code shared with VelviZoHttp.FAIL in the handler's switch.
	 */
	private final int FABU = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.publish_cust);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		titleview = (MyTitleView) findViewById(R.id.titleview);
		et_gongsi = (EditText) findViewById(R.id.et_gongsi);
		et_diqu = (EditText) findViewById(R.id.et_diqu);
		et_pinzhong = (EditText) findViewById(R.id.et_pinzhong);
		et_xuqiu = (EditText) findViewById(R.id.et_xuqiu);
		et_jiage = (EditText) findViewById(R.id.et_jiage);
		et_lianxiren = (EditText) findViewById(R.id.et_lianxiren);
		et_dianhua = (EditText) findViewById(R.id.et_dianhua);
		et_zhiwu = (EditText) findViewById(R.id.et_zhiwu);
		et_gonggao = (EditText) findViewById(R.id.et_gonggao);
		et_jieshao = (EditText) findViewById(R.id.et_jieshao);
		et_miaoshu = (EditText) findViewById(R.id.et_miaoshu);
		btn_fabu = (Button) findViewById(R.id.btn_fabu);
		titleview.getBack().setOnClickListener(this);
		btn_fabu.setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		alter = (XiangQingBean) getIntent().getSerializableExtra("alter");
		if (alter == null) {
			titleview.getTv_title().setText("客户入驻");
			return;
		}
		titleview.getTv_title().setText("修改信息");
		et_gongsi.setText(alter.getCompany_name());
		et_diqu.setText(alter.getCompany_diqu());
		et_pinzhong.setText(alter.getGrain_type());
		et_xuqiu.setText(alter.getCompany_need());
		et_jiage.setText(alter.getCompany_price());
		// 联系人,电话,职务
		String[] arr = alter.getCompany_lianxiren1().split(",");
		// Missing parts become empty. split drops trailing empty strings, so "a,," yields one
		// element and leaves phone and title blank.
		et_lianxiren.setText(arr.length > 0 ? arr[0] : "");
		et_dianhua.setText(arr.length > 1 ? arr[1] : "");
		et_zhiwu.setText(arr.length > 2 ? arr[2] : "");
		et_gonggao.setText(alter.getCompany_gonggao());
		et_jieshao.setText(alter.getCompany_jieshao());
		et_miaoshu.setText(alter.getOther());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// R.id.back is the id of the title view's back control, which initView wires to this
			// listener.
			case R.id.back:
				finish();
				break;
			case R.id.btn_fabu:
				fabu();
				break;
		}
	}

	private void fabu() {
		// No field is checked before sending, so empty fields go out as empty strings.
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			RequestParams params = new RequestParams(Const.URL_ADD_USERCUST);
			if (alter != null) {
				params.addBodyParameter("companyId", alter.getCompany_id());
			}
			params.addBodyParameter("operId", SharedPreferencesUtil.readUserId(context));
			params.addBodyParameter("companyName", text(et_gongsi));
			params.addBodyParameter("companyDiqu", text(et_diqu));
			params.addBodyParameter("grainType", text(et_pinzhong));
			params.addBodyParameter("companyNeed", text(et_xuqiu));
			params.addBodyParameter("companyPrice", text(et_jiage));
			// Joined in the same order that init splits them back apart: name, phone, title.
			params.addBodyParameter("companyLianxiren1", text(et_lianxiren) + "," + text(et_dianhua) + "," + text(et_zhiwu));
			params.addBodyParameter("companyGonggao", text(et_gonggao));
			params.addBodyParameter("companyJieshao", text(et_jieshao));
			params.addBodyParameter("other", text(et_miaoshu));
			VelviZoHttp.postHttp(handler, params, FABU, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	/**
	 * Trims the text, so a field holding only spaces is sent as an empty string.
	 */
	private String text(EditText et) {
		return et.getText().toString().trim();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
				case FABU:
					try {
						BaseBean baseBean = gson.fromJson((String) msg.obj, new TypeToken<BaseBean>() {
						}.getType());
						if (baseBean != null && baseBean.getCode() == 0) {
							// The toast text follows whether an existing entry was being edited.
							VelviZoUtil.getToast(context, alter == null ? "发布成功" : "修改成功");
							finish();
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case VelviZoHttp.FAIL:
					// A network failure shows a fixed toast and keeps the form open.
					VelviZoUtil.getToast(context, "服务器连接失败");
					break;
			}
		}
	};
}
