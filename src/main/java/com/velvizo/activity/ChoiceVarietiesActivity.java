/*
 * Edits which areas the user deals in for each variety. On start it posts two requests: one for
 * the full variety list (pinzhong) and one for the user's saved selections (varieties). show
 * rebuilds one text row per variety from both lists, so whichever reply arrives first only
 * redraws. Tapping a row opens the area picker with that variety's current areas, using the row
 * position as the request code; onActivityResult then replaces that variety's entry. Saving posts
 * varieties as JSON and, on success, posts an EventBus event and closes.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.an.MyEvent;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.PinZhongBean;
import com.velvizo.bean.VarietiesArea;
import com.velvizo.bean.VarietiesInfo;
import com.velvizo.utils.Const;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 经营品种：点一个品种进入经营区域选择，选了区域的品种即为经营品种；保存后回到我的主页并刷新
 *
 */
public class ChoiceVarietiesActivity extends BaseActivity implements View.OnClickListener {

	private MyTitleView titleview;
	private ListView lv_pinzhong;
	private Button btn_baocun;
	/**
	 * Read from the flag extra, 0 when absent, and passed on to the area picker as varietiesType.
	 */
	private int flag;
	private List<PinZhongBean> pinzhong = new ArrayList<PinZhongBean>();
	// 品种 -> 已选的经营区域
	private List<VarietiesInfo> varieties = new ArrayList<VarietiesInfo>();
	/**
	 * Backing list of the adapter. show clears and refills this same instance, so the adapter
	 * never needs to be rebuilt.
	 */
	private final List<String> texts = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private final int PINZHONG = 1;
	private final int WODE = 2;
	private final int BAOCUN = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choice_varieties);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		titleview = (MyTitleView) findViewById(R.id.titleview);
		titleview.getTv_title().setText("经营品种");
		lv_pinzhong = (ListView) findViewById(R.id.lv_pinzhong);
		btn_baocun = (Button) findViewById(R.id.btn_baocun);
		titleview.getBack().setOnClickListener(this);
		btn_baocun.setOnClickListener(this);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts);
		lv_pinzhong.setAdapter(adapter);
		lv_pinzhong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// info is null for a variety with no chosen areas, and the picker then gets an
				// empty list. Otherwise the picker gets a new ArrayList copy, so its edits don't
				// touch info until a result comes back.
				VarietiesInfo info = find(pinzhong.get(position).getTradename_id());
				Intent intent = new Intent(context, ChoiceVarietiesAreaActivity.class);
				intent.putExtra("varietiesType", flag);
				intent.putExtra("varList", info != null ? new ArrayList<VarietiesArea>(info.getAreas()) : new ArrayList<VarietiesArea>());
				// The row position doubles as the request code, and onActivityResult uses it to
				// index pinzhong, so pinzhong must keep the same order until the result returns.
				startActivityForResult(intent, position);
			}
		});
	}

	@Override
	public void init() {
		super.init();
		flag = getIntent().getIntExtra("flag", 0);
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			// Both requests go to the same handler and are told apart by PINZHONG and WODE.
			VelviZoHttp.postHttp(handler, new RequestParams(Const.URL_PINZHONG), PINZHONG, 2);
			RequestParams params = new RequestParams(Const.URL_GET_VARIETIESINFO);
			params.addBodyParameter("user_id", SharedPreferencesUtil.readUserId(context));
			VelviZoHttp.postHttp(handler, params, WODE, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	/**
	 * Linear search of varieties by id, returning the first match or null. varietiesId must be
	 * non-null, since equals is called on it.
	 */
	private VarietiesInfo find(String varietiesId) {
		for (VarietiesInfo info : varieties) {
			if (varietiesId.equals(info.getVarieties_id())) {
				return info;
			}
		}
		return null;
	}

	/** 每行：品种名：已选区域 */
	private void show() {
		texts.clear();
		for (PinZhongBean pz : pinzhong) {
			// Example: a variety with chosen areas A and B gives "name：A、B"; a variety with no
			// entry gives "name：未选择".
			String text = pz.getTradename() + "：";
			VarietiesInfo info = find(pz.getTradename_id());
			if (info == null) {
				text += "未选择";
			} else {
				for (int i = 0; i < info.getAreas().size(); i++) {
					text += (i > 0 ? "、" : "") + info.getAreas().get(i).getArea_name();
				}
			}
			texts.add(text);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 with data counts as a pick; any other return, such as the back key's
		// cancelled result, leaves the selection unchanged.
		if (resultCode == 10 && data != null) {
			List<VarietiesArea> areas = (List<VarietiesArea>) data.getSerializableExtra("varList");
			PinZhongBean pz = pinzhong.get(requestCode);
			VarietiesInfo info = find(pz.getTradename_id());
			// The old entry is removed, and a fresh one is added only when areas is non-empty.
			// Clearing every area therefore drops the variety from varieties, and it shows as
			// unselected.
			if (info != null) {
				varieties.remove(info);
			}
			if (areas != null && areas.size() > 0) {
				info = new VarietiesInfo();
				info.setVarieties_id(pz.getTradename_id());
				info.setVarieties_name(pz.getTradename());
				info.setAreas(areas);
				varieties.add(info);
			}
			show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_baocun:
				if (VelviZoUtil.IsHaveInternet(context)) {
					dialog.show();
					RequestParams params = new RequestParams(Const.URL_SAVAVARIETIES);
					params.addBodyParameter("user_id", SharedPreferencesUtil.readUserId(context));
					// The whole varieties list is sent as one JSON string; varieties with no areas
					// are not in it.
					params.addBodyParameter("varieties", gson.toJson(varieties));
					VelviZoHttp.postHttp(handler, params, BAOCUN, 2);
				} else {
					VelviZoUtil.getErroToast(context);
				}
				break;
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
			try {
				switch (msg.what) {
					case PINZHONG:
						BaseBean<List<PinZhongBean>> pzBean = gson.fromJson(result, new TypeToken<BaseBean<List<PinZhongBean>>>() {
						}.getType());
						if (pzBean != null && pzBean.getCode() == 0) {
							// Replaces the list that row positions and request codes refer to.
							pinzhong = pzBean.getContent();
							show();
						} else if (!StringUtils.isEmpty(pzBean.getMsg())) {
							VelviZoUtil.getToast(context, pzBean.getMsg());
						}
						break;
					case WODE:
						BaseBean<List<VarietiesInfo>> wodeBean = gson.fromJson(result, new TypeToken<BaseBean<List<VarietiesInfo>>>() {
						}.getType());
						if (wodeBean != null && wodeBean.getCode() == 0) {
							// Replaces the local selections with the server's, so show can mark
							// each variety.
							varieties = wodeBean.getContent();
							show();
						} else if (!StringUtils.isEmpty(wodeBean.getMsg())) {
							VelviZoUtil.getToast(context, wodeBean.getMsg());
						}
						break;
					case BAOCUN:
						// Raw BaseBean: only the code and msg are read.
						BaseBean baseBean = gson.fromJson(result, new TypeToken<BaseBean>() {
						}.getType());
						if (baseBean != null && baseBean.getCode() == 0) {
							VelviZoUtil.getToast(context, "保存成功");
							// 我的主页收到后重新加载（含经营品种）
							EventBus.getDefault().post(new MyEvent("保存公司介绍"));
							finish();
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
						break;
					case VelviZoHttp.FAIL:
						VelviZoUtil.getToast(context, "服务器连接失败");
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
