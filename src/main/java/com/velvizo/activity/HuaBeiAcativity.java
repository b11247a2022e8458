/*
 * Loads one list of company quotes and opens a company's detail page on tap. initView sets the
 * layout; init builds the adapter and posts a single request with companyGang 4. The handler fills
 * the adapter and keeps the list for item taps.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.adapter.ShanDongHeBeiAdapter;
import com.velvizo.an.HuaBeiBean;
import com.velvizo.bean.BaseBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 华北市场：全部企业报价（首页报价的“更多”）
 *
 */
public class HuaBeiAcativity extends BaseActivity {

	private final int HUABEI = 1;

	private MyTitleView titleView;
	private ListView listView;
	private ShanDongHeBeiAdapter adapter;
	private List<HuaBeiBean> list;

	@Override
	public void initView() {
		super.initView();
		// The layout is set here because onCreate is not overridden, and it must precede
		// findViewById.
		setContentView(R.layout.huabei_acativity);
		titleView = (MyTitleView) findViewById(R.id.hb_title);
		listView = (ListView) findViewById(R.id.hb_listview);
		titleView.getTv_title().setText("华北市场");
		titleView.getBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void init() {
		super.init();
		adapter = new ShanDongHeBeiAdapter(context);
		// 与首页一样按斤报价
		adapter.setDanwei();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, HuaBeiDetailsActivity.class);
				// list holds the last successful reply, and position indexes it the same way the
				// adapter's rows do.
				intent.putExtra("companyId", "" + list.get(position).getCompany_id());
				startActivity(intent);
			}
		});
		dialog.show();
		RequestParams params = new RequestParams("http://app.grainlink.example/website-mg/CompanyNew/selectCompanyNewX3.do");
		params.addBodyParameter("companyGang", "4");
		VelviZoHttp.postHttp(handler, params, HUABEI, 2);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			String result = (String) msg.obj;
			switch (msg.what) {
				case HUABEI:
					try {
						BaseBean<List<HuaBeiBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<HuaBeiBean>>>() {
						}.getType());
						// On a non-zero code the server message is shown, but only when it is
						// non-empty.
						if (baseBean.getCode() == 0) {
							list = baseBean.getContent();
							adapter.setList(list);
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case VelviZoHttp.FAIL:
					VelviZoUtil.getErroToast(context);
					break;
			}
		}
	};
}
