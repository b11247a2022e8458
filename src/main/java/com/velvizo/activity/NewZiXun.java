/*
 * Shows a news list picked by intent extras. A positive index2 selects a fixed category. A
 * positive positionId first fetches the variety list to find that variety's id. With neither, the
 * latest news is shown. Each path ends in initZiXun, which posts class_id and pinzhong_id, and the
 * ZIXUN response fills the list. Tapping an item opens FoodNews with the same two ids. Both ids
 * stay empty strings unless a path sets them, so the filter that isn't used is sent empty.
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
import com.velvizo.an.ZiXunAdapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.PinZhongBean;
import com.velvizo.bean.Zixun;
import com.velvizo.bean.item_list;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 资讯列表：首页“更多”（home）、资讯分类（index2，1..8 对应分类 169..176）或品种（positionId，品种列表中的第几个）
 *
 */
public class NewZiXun extends BaseActivity {

	/**
	 * Message codes for postHttp. They share the handler's switch with VelviZoHttp.FAIL, so they
	 * must differ from it.
	 */
	private final int PINZHONG = 1;
	private final int ZIXUN = 2;

	/**
	 * Titles indexed by index2 - 1, so index2 is expected to run from 1 to 8.
	 */
	private String[] dongtai = {"港口信息", "行业要闻", "价格行情", "分析预测", "政策导向", "期货市场", "国内动态", "国际动态"};

	private MyTitleView titleView;
	private ListView listView;
	/**
	 * Set only by a successful list response. Taps read it at the same position the adapter was
	 * given.
	 */
	private List<item_list> itemList;
	private String class_id = "";
	private String pinzhong_id = "";
	private int positionId;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.newzixun);
		titleView = (MyTitleView) findViewById(R.id.zx_title);
		listView = (ListView) findViewById(R.id.zx_listview);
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
		int index2 = getIntent().getIntExtra("index2", 0);
		positionId = getIntent().getIntExtra("positionId", 0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, FoodNews.class);
				intent.putExtra("news_id", itemList.get(position).getNews_id());
				intent.putExtra("imgurl", itemList.get(position).getNews_img());
				intent.putExtra("html", itemList.get(position).getStatic_html());
				intent.putExtra("class_id", class_id);
				intent.putExtra("pinzhong_id", pinzhong_id);
				startActivity(intent);
			}
		});
		// index2 wins when both extras are set. For example, index2 3 gives class_id "171" and the
		// title dongtai[2].
		if (index2 > 0) {
			class_id = (168 + index2) + "";
			titleView.getTv_title().setText(dongtai[index2 - 1]);
			initZiXun();
		} else if (positionId > 0) {
			// 先取品种列表，找到第 positionId 个品种
			RequestParams params = new RequestParams("http://app.grainlink.example/website-mg/shopinfo/getalltradename.do");
			// No dialog is shown for this lookup. initZiXun shows it once the variety is known.
			VelviZoHttp.postHttp(handler, params, PINZHONG, 2);
		} else {
			titleView.getTv_title().setText("最新资讯");
			initZiXun();
		}
	}

	private void initZiXun() {
		// Closed again only by the ZIXUN or FAIL case in the handler.
		dialog.show();
		RequestParams params = new RequestParams("http://app.grainlink.example/website-mg/newsInfo/getNewsList.do");
		params.addBodyParameter("class_id", class_id);
		params.addBodyParameter("tradename_id", pinzhong_id);
		VelviZoHttp.postHttp(handler, params, ZIXUN, 2);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			switch (msg.what) {
				case PINZHONG:
					try {
						BaseBean<List<PinZhongBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<PinZhongBean>>>() {
						}.getType());
						// positionId counts from 1. positionId 2 needs at least two varieties and
						// takes index 1. A shorter list falls through to the message branch, and
						// no news request is made.
						if (baseBean.getCode() == 0 && baseBean.getContent().size() >= positionId) {
							PinZhongBean pinZhong = baseBean.getContent().get(positionId - 1);
							pinzhong_id = pinZhong.getTradename_id();
							titleView.getTv_title().setText(pinZhong.getTradename());
							initZiXun();
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case ZIXUN:
					// Only this case and FAIL close the dialog, because only initZiXun opens it.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					try {
						BaseBean<Zixun> baseBean = gson.fromJson(result, new TypeToken<BaseBean<Zixun>>() {
						}.getType());
						if (baseBean.getCode() == 0) {
							itemList = baseBean.getContent().getItemList();
							// A new adapter for each response replaces whatever list was shown.
							ZiXunAdapter adapter = new ZiXunAdapter(context);
							adapter.setList(itemList);
							listView.setAdapter(adapter);
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case VelviZoHttp.FAIL:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// Covers a failure of either request. After a failed variety lookup the list
					// simply stays empty.
					VelviZoUtil.getErroToast(context);
					break;
			}
		}
	};
}
