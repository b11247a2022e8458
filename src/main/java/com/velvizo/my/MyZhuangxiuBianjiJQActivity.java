/*
 * Edits one text section of the company page in a single box, prefilled from the ed_content extra
 * and titled from string_title. On save, the flag extra picks the endpoint and parameter names: 0
 * for the introduction, 1 for a custom column identified by the id extra, and anything else for
 * the business scope. companyId is added in every case. A code 0 reply sets result 1000 and
 * closes, and saving the introduction also posts a MyEvent on EventBus.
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
import com.velvizo.an.MyEvent;
import com.velvizo.bean.BaseBean;
import com.velvizo.utils.Const;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import de.greenrobot.event.EventBus;

import org.xutils.http.RequestParams;

/**
 * 编辑主页的一段文字：flag 0 公司介绍，1 自定义栏目（id），2 经营范围；保存后 setResult(1000)
 *
 */
public class MyZhuangxiuBianjiJQActivity extends BaseActivity implements View.OnClickListener {

	private MyTitleView titleview;
	private EditText et_content;
	private Button btn_baocun;
	private String string_title;
	private int flag;
	private String companyId;
	private String id;
	private final int BAOCUN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_zhuangxiu_bianji);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		titleview = (MyTitleView) findViewById(R.id.titleview);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_baocun = (Button) findViewById(R.id.btn_baocun);
		titleview.getBack().setOnClickListener(this);
		btn_baocun.setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		string_title = getIntent().getStringExtra("string_title");
		// A missing flag defaults to 0, so the screen then saves as a company introduction.
		flag = getIntent().getIntExtra("flag", 0);
		companyId = getIntent().getStringExtra("companyId");
		// Read only by the flag 1 branch; it stays null when the opener sends no id.
		id = getIntent().getStringExtra("id");
		titleview.getTv_title().setText(string_title);
		et_content.setText(getIntent().getStringExtra("ed_content"));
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
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			String content = et_content.getText().toString().trim();
			RequestParams params;
			if (flag == 0) {
				params = new RequestParams(Const.URL_MY_ZHUANGXIU_JIESHAO);
				params.addBodyParameter("companyIntroduce", content);
			} else if (flag == 1) {
				params = new RequestParams(Const.URL_DINGYI_COMPANY_INFO);
				params.addBodyParameter("id", id);
				// The custom column's title is the screen title received from the opener, not
				// something typed here.
				params.addBodyParameter("title", string_title);
				params.addBodyParameter("customContent", content);
				params.addBodyParameter("titleIsshow", "1");
			} else {
				// Any flag other than 0 or 1 lands here, so both 2 and unknown values save the
				// business scope.
				params = new RequestParams(Const.URL_MY_ZHUANGXIU_FANWEI);
				params.addBodyParameter("marketingScope", content);
			}
			// Added after the branch so all three endpoints receive the company id.
			params.addBodyParameter("companyId", companyId);
			VelviZoHttp.postHttp(handler, params, BAOCUN, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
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
							if (flag == 0) {
								// Posted only for the introduction, so EventBus subscribers
								// elsewhere can refresh. The other sections rely on the 1000
								// result alone.
								EventBus.getDefault().post(new MyEvent("保存公司介绍"));
							}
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
