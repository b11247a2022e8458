/*
 * Shows the companies of one grain market. The market name from the intent becomes the title, the
 * market id is posted to the server, and the reply fills the list. Tapping a row opens
 * HuaBeiDetailsActivity for that company. A progress dialog is shown before the request and
 * dismissed as soon as any reply reaches the handler.
 */
package com.velvizo.fragment.hainan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.activity.HuaBeiDetailsActivity;
import com.velvizo.adapter.Home_Qiye_Adapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.HannanBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 一个粮油市场里的企业（setCompanyGrainmarket 市场 id，setCompanyGrainmarketname 市场名称）
 *
 */
public class BaiShuiTang_Activity extends BaseActivity {

	/**
	 * Request code passed to postHttp and matched as msg.what in the handler.
	 */
	private final int QIYE = 1;

	private MyTitleView titleView;
	private ListView listView;
	private Home_Qiye_Adapter adapter;
	private List<HannanBean> list;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.baishuitang);
		titleView = (MyTitleView) findViewById(R.id.bst_title);
		listView = (ListView) findViewById(R.id.bst_listview);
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
		titleView.getTv_title().setText(getIntent().getStringExtra("setCompanyGrainmarketname"));
		// The adapter starts with no data; rows appear only after a successful QIYE reply calls
		// setList.
		adapter = new Home_Qiye_Adapter(context, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, HuaBeiDetailsActivity.class);
				// Reads from the list stored by the last successful reply. Concatenating with the
				// empty string turns the id into a string.
				intent.putExtra("companyId", "" + list.get(position).getCompany_id());
				startActivity(intent);
			}
		});
		dialog.show();
		RequestParams params = new RequestParams("http://app.grainlink.example/website-mg//CompanyNew/selectCompanyNewX2");
		params.addBodyParameter("companyGrainmarket", getIntent().getStringExtra("setCompanyGrainmarket"));
		VelviZoHttp.postHttp(handler, params, QIYE, 2);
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
				case QIYE:
					try {
						// The reply is parsed as a BaseBean wrapping a list of companies, where
						// code 0 means success. Otherwise the server message is toasted when it
						// has text, and a parse error is only printed.
						BaseBean<List<HannanBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<HannanBean>>>() {
						}.getType());
						if (baseBean.getCode() == 0) {
							list = baseBean.getContent();
							adapter.setList(list, 0);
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
