/*
 * Shows one port's company purchase prices, with the port chosen by the enter_jb string extra: "1"
 * picks the first port, and any other value, including a missing extra, picks the second. The
 * title and the companyGang value are both set from that choice. A single request is posted, the
 * handler fills the adapter, and taps open the company detail page by company id.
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
import com.velvizo.an.QiYeAdapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.JinZhouBaYuBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 锦州港（enter_jb 1）、鲅鱼圈（enter_jb 2）企业收购价
 *
 */
public class JB_Activity extends BaseActivity {

	private final int JINZHOUBAYU = 1;

	private MyTitleView titleView;
	private ListView listView;
	private QiYeAdapter adapter;
	private List<JinZhouBaYuBean> list;

	@Override
	public void initView() {
		super.initView();
		// The layout is set here because onCreate is not overridden; the findViewById calls below
		// need it.
		setContentView(R.layout.jb_activity);
		titleView = (MyTitleView) findViewById(R.id.jb_title);
		listView = (ListView) findViewById(R.id.jb_listview);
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
		boolean jinzhou = "1".equals(getIntent().getStringExtra("enter_jb"));
		titleView.getTv_title().setText(jinzhou ? "锦州港" : "鲅鱼圈");
		adapter = new QiYeAdapter(context);
		// The adapter is attached empty and filled when the reply arrives.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, HuaBeiDetailsActivity.class);
				intent.putExtra("companyId", "" + list.get(position).getCompany_id());
				startActivity(intent);
			}
		});
		dialog.show();
		RequestParams params = new RequestParams("http://app.grainlink.example/website-mg/CompanyNew/selectCompanyNewX1");
		// 港口：2 锦州港 3 鲅鱼圈
		params.addBodyParameter("companyGang", jinzhou ? "2" : "3");
		VelviZoHttp.postHttp(handler, params, JINZHOUBAYU, 2);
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
				case JINZHOUBAYU:
					try {
						BaseBean<List<JinZhouBaYuBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<JinZhouBaYuBean>>>() {
						}.getType());
						if (baseBean.getCode() == 0) {
							// Kept so item taps can map a position to a company id.
							list = baseBean.getContent();
							adapter.setList(list);
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					} catch (Exception e) {
						// Parse errors are only printed; the dialog has already been dismissed.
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
