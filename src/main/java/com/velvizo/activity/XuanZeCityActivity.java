/*
 * Lets the user drill down from province to city to county. Each level comes from a server
 * request, and the handler replaces cityInfos, rebuilds names with "全部" in front, and sets level
 * from msg.what. Tapping a row records its name and id for the current level and requests the next
 * level. Tapping row 0, or any county, returns the selections made so far through fanhui with
 * result code 10.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.CityInfo;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 选择地区：省、市、县依次选择，每级第一项为“全部”（选到这一级为止）。返回 resultCode 10
 *
 */
public class XuanZeCityActivity extends BaseActivity {
	private MyTitleView titleview;
	private ListView listView;
	/**
	 * These codes equal the level numbers 1, 2 and 3, which the handler relies on when it copies
	 * msg.what into level.
	 */
	private final int GETPROINFO = 1, GETCITYINFO = 2, GETCOUNTYINFO = 3;
	// 当前显示的级别：1 省，2 市，3 县
	private int level = 1;
	/**
	 * cityInfos and names stay parallel with an offset of one: names[0] is "全部" and names[i] is
	 * cityInfos[i-1].
	 */
	private List<CityInfo> cityInfos = new ArrayList<CityInfo>();
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * Levels not chosen are returned as empty strings. For example, picking a province and then
	 * "全部" returns that province with an empty city and county.
	 */
	private String provinceName = "", province_id = "", areaName = "", area_id = "", countryName = "",
			country_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xuanze_city);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titleview = (MyTitleView) findViewById(R.id.titleview);
		titleview.getTv_title().setText("选择地区");
		titleview.getBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.city_list);
		// The adapter holds the names list itself, and the handler changes it in place with clear
		// and add, so notifyDataSetChanged is enough to redraw.
		adapter = new ArrayAdapter<String>(this, R.layout.item_caidan, R.id.caidan_name, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 全部：选到上一级为止
				if (position == 0) {
					fanhui();
					return;
				}
				// position - 1 skips the "全部" row at index 0.
				CityInfo info = cityInfos.get(position - 1);
				if (level == 1) {
					provinceName = info.getArea_name();
					province_id = info.getArea_id();
					// level changes only when the reply arrives, so a second tap before then is
					// still read as a province choice.
					getArea(GETCITYINFO, province_id);
				} else if (level == 2) {
					areaName = info.getArea_name();
					area_id = info.getArea_id();
					getArea(GETCOUNTYINFO, area_id);
				} else {
					countryName = info.getArea_name();
					country_id = info.getArea_id();
					fanhui();
				}
			}
		});
	}

	@Override
	public void init() {
		// Provinces are requested with no areaId parameter.
		getArea(GETPROINFO, null);
	}

	/** 请求省（areaId 为空）、某省的市或某市的县 */
	private void getArea(int what, String areaId) {
		// Without a network connection, only the error toast is shown and neither the dialog nor a
		// request happens.
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			String url;
			if (what == GETPROINFO) {
				url = "http://app.grainlink.example/website-mg/common/searchOneAreaApp.do";
			} else if (what == GETCITYINFO) {
				url = "http://app.grainlink.example/website-mg/common/saarchAreaByIdApp.do";
			} else {
				url = "http://app.grainlink.example/website-mg/common/searchAreaByIdLength15APP.do";
			}
			RequestParams params = new RequestParams(url);
			if (areaId != null) {
				params.addBodyParameter("areaId", areaId);
			}
			VelviZoHttp.postHttp(handler, params, what, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	/** 返回选中的地区 */
	private void fanhui() {
		Intent intent = getIntent();
		intent.putExtra("provinceName", provinceName);
		intent.putExtra("province_id", province_id);
		intent.putExtra("areaName", areaName);
		intent.putExtra("area_id", area_id);
		intent.putExtra("countryName", countryName);
		intent.putExtra("country_id", country_id);
		// The caller recognises this result by code 10 rather than RESULT_OK.
		setResult(10, intent);
		finish();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (msg.what == VelviZoHttp.FAIL) {
				VelviZoUtil.getErroToast(context);
				return;
			}
			try {
				BaseBean<List<CityInfo>> baseBean = gson.fromJson((String) msg.obj,
						new TypeToken<BaseBean<List<CityInfo>>>() {
						}.getType());
				if (baseBean != null && baseBean.getCode() == 0) {
					// The level shown is set from the reply's what, not from the tap that caused
					// it.
					level = msg.what;
					// A null content list makes the loop below throw, and the catch only prints
					// it.
					cityInfos = baseBean.getContent();
					names.clear();
					names.add("全部");
					for (CityInfo info : cityInfos) {
						// Each entry is stamped with the level it was loaded for.
						info.setLevel(level);
						names.add(info.getArea_name());
					}
					adapter.notifyDataSetChanged();
				} else if (baseBean != null) {
					VelviZoUtil.getToast(context, baseBean.getMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
