/*
 * Shows one list under four tabs. Tabs 0 to 2 load company lists from one endpoint, with
 * companyQiye 1 to 3; tab 3 loads the market list from another endpoint. setSelect restyles the
 * tabs, swaps the ListView adapter and posts the matching request, and the handler fills the
 * adapter that matches the reply. Item taps check which adapter is attached to open either a
 * market page or a company detail page. The starting tab comes from the vp extra, 0 when absent.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.adapter.Home_Qiye_Adapter;
import com.velvizo.adapter.Home_Qiye_LyAdapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.HannanBean;
import com.velvizo.bean.LiangYouShiChangBean;
import com.velvizo.fragment.hainan.BaiShuiTang_Activity;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 企业：饲料企业、养殖企业、贸易企业三类企业与粮油市场四个标签，从首页所在的标签（vp）开始
 *
 */
public class HaiNanQiYe extends BaseActivity implements View.OnClickListener {

	private final int QIYE = 1;
	private final int LIANGYOU = 2;

	private TextView[] tabs = new TextView[4];
	private ListView listView;
	private Home_Qiye_Adapter qiyeAdapter;
	private Home_Qiye_LyAdapter liangyouAdapter;
	private List<HannanBean> qiyeList;
	private List<LiangYouShiChangBean> liangyouList;

	@Override
	public void initView() {
		super.initView();
		// The layout is set here because onCreate is not overridden; it must come before the
		// findViewById calls below.
		setContentView(R.layout.hainan_qiye);
		MyTitleView titleView = (MyTitleView) findViewById(R.id.hn_title);
		titleView.getTv_title().setText("企业");
		titleView.getBack().setOnClickListener(this);
		tabs[0] = (TextView) findViewById(R.id.hn_tv1);
		tabs[1] = (TextView) findViewById(R.id.hn_tv2);
		tabs[2] = (TextView) findViewById(R.id.hn_tv3);
		tabs[3] = (TextView) findViewById(R.id.hn_tv4);
		listView = (ListView) findViewById(R.id.hn_listview);
		for (int a = 0; a < tabs.length; a++) {
			// Each tab's index is stored as its tag, and onClick passes it to setSelect.
			tabs[a].setTag(a);
			tabs[a].setOnClickListener(this);
		}
	}

	@Override
	public void init() {
		super.init();
		// Both adapters start with null data and live as long as the activity; switching tabs only
		// swaps which one the list shows.
		qiyeAdapter = new Home_Qiye_Adapter(context, null);
		liangyouAdapter = new Home_Qiye_LyAdapter(context, null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Which list the position indexes into is decided by the adapter currently
				// attached, not by the tab last tapped.
				if (listView.getAdapter() == liangyouAdapter) {
					Intent intent = new Intent(context, BaiShuiTang_Activity.class);
					intent.putExtra("setCompanyGrainmarket", liangyouList.get(position).getGrain_market_id());
					intent.putExtra("setCompanyGrainmarketname", liangyouList.get(position).getGrain_market_name());
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, HuaBeiDetailsActivity.class);
					// The company id is passed as a string, made by concatenation.
					intent.putExtra("companyId", "" + qiyeList.get(position).getCompany_id());
					startActivity(intent);
				}
			}
		});
		setSelect(getIntent().getIntExtra("vp", 0));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else {
			// Any other click is a tab, whose tag holds its index.
			setSelect((Integer) v.getTag());
		}
	}

	private void setSelect(int index) {
		for (int a = 0; a < tabs.length; a++) {
			// Example: index 2 gives tab 2 the home_biankuang1 background and white text, and the
			// other three no background and black text.
			tabs[a].setBackgroundResource(a == index ? R.drawable.home_biankuang1 : 0);
			tabs[a].setTextColor(a == index ? Color.WHITE : Color.BLACK);
		}
		dialog.show();
		if (index == 3) {
			listView.setAdapter(liangyouAdapter);
			RequestParams params = new RequestParams("http://app.grainlink.example/website-mg//grainmarket/selectGrainMarket.do");
			VelviZoHttp.postHttp(handler, params, LIANGYOU, 2);
		} else {
			listView.setAdapter(qiyeAdapter);
			RequestParams params = new RequestParams("http://app.grainlink.example/website-mg//CompanyNew/selectCompanyNewX2");
			// Tab index 0 to 2 maps to companyQiye 1 to 3; for example, tab 1 sends "2".
			params.addBodyParameter("companyQiye", (index + 1) + "");
			VelviZoHttp.postHttp(handler, params, QIYE, 2);
		}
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
						BaseBean<List<HannanBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<HannanBean>>>() {
						}.getType());
						if (baseBean.getCode() == 0) {
							// Kept so item taps can look up a company id by position.
							qiyeList = baseBean.getContent();
							qiyeAdapter.setList(qiyeList, 0);
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case LIANGYOU:
					try {
						BaseBean<List<LiangYouShiChangBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<LiangYouShiChangBean>>>() {
						}.getType());
						if (baseBean.getCode() == 0) {
							// Kept so item taps can read the market id and name by position.
							liangyouList = baseBean.getContent();
							liangyouAdapter.setList(liangyouList);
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
