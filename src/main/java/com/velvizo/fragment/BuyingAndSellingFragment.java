/*
 * Shows a paged list of product listings from a search endpoint, under a header row where the user
 * picks a region, a product type and grade, or starts a new posting. Every request goes through
 * VelviZoHttp with a request code and comes back to the one handler. The handler parses the JSON
 * and then replaces the list (REFRES, CHONGXINJIAZAI), appends a page (PULLUPTOREFRES) or checks
 * the user's review state (FABUXUQIU). Both search builders read the shared filter fields, so a
 * changed filter applies to the next request. currentPage and isUpDown together keep a new page
 * from being requested until the previous page's reply arrives.
 */
package com.velvizo.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvizo.R;
import com.velvizo.activity.BaseFragment;
import com.velvizo.activity.PublicDeal;
import com.velvizo.activity.XuanZeCityActivity;
import com.velvizo.adapter.BuAndSelAdapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.BuAndSelBean;
import com.velvizo.bean.User;
import com.velvizo.home.ErJiCaiDanAdapter;
import com.velvizo.home.LiangXiaoDetailActivity;
import com.velvizo.home.YiJiCaiDanAdapter;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.NoNetView;
import com.velvizo.view.VelviZoSwipeRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class BuyingAndSellingFragment extends BaseFragment implements
		View.OnClickListener {
	private Context context;
	private PullToRefreshListView listView;
	/**
	 * 1-based page number sent as current_page; reset to 1 when a REFRES load or a swipe refresh
	 * starts, and incremented by the scroll listener before each next-page request.
	 */
	private int currentPage = 1;
	// 记录上下拉
	private final int PULLUPTOREFRES = 2;
	/**
	 * These codes are passed to VelviZoHttp and come back as msg.what, so each one selects a
	 * branch of the handler.
	 */
	private final int REFRES = 3;
	private final int FABUXUQIU = 4;
	private final int CHONGXINJIAZAI = 5;
	private VelviZoSwipeRefreshLayout layout;

	/**
	 * Region chosen in the city picker and filled in onActivityResult; only the three ids are sent
	 * as delivery filters, and they stay null until a region is picked.
	 */
	private String provinceName;
	private String province_id;
	private String areaName;
	private String area_id;
	private String countryName;
	private String country_id;

	// 是否能够实现上拉刷新
	private boolean isUpDown = true;

	private AutoLinearLayout dizhi;
	private AutoLinearLayout fabu;
	private AutoLinearLayout pinzhong;
	private AutoLinearLayout shaixuan;
	private TextView tv_diqu;
	private TextView tv_pinzhong;
	private List<String> foodType;
	private String userId;
	private String cust_id;

	private ListView innerListView;

	private BuAndSelAdapter adapter;
	private List<BuAndSelBean> buandsel;
	/**
	 * True after a REFRES reply that had rows, false after one that came back empty; the swipe
	 * listener uses it to choose how to reload.
	 */
	private boolean Initialize = true;
	private NoNetView jb_error;

	// 选中的商品种类id
	private String tradename_id = "";
	/**
	 * Grade labels for the second-level menu, rebuilt on each type click; the clicked index is
	 * what the grade listener turns into the grade parameter.
	 */
	private List<String> foodGrade;
	// 商品等级的Adapter
	private ErJiCaiDanAdapter erjicaidanAdapter;
	/**
	 * Sent as the grade parameter; empty means no grade filter.
	 */
	private String grade = "";
	// 品种的弹出框
	private PopupWindow popupWindow;
	// 判断是否打开popupwindow
	private Boolean isOpenPop = false;
	/**
	 * Built lazily by animShow on the first type click and reused afterwards.
	 */
	private TranslateAnimation mShowAction;

	@Override
	public View initView() {
		context = getActivity();
		View headerView = View.inflate(context, R.layout.andheadlayout, null);
		dizhi = (AutoLinearLayout) headerView.findViewById(R.id.ll_dizhi);
		fabu = (AutoLinearLayout) headerView.findViewById(R.id.ll_fabu);
		pinzhong = (AutoLinearLayout) headerView.findViewById(R.id.ll_pinzhong);
		shaixuan = (AutoLinearLayout) headerView.findViewById(R.id.ll_shaixuan);
		tv_pinzhong = (TextView) headerView.findViewById(R.id.tv_pinzhong);
		tv_diqu = (TextView) headerView.findViewById(R.id.tv_diqu);

		dizhi.setOnClickListener(this);
		fabu.setOnClickListener(this);
		pinzhong.setOnClickListener(this);
		shaixuan.setOnClickListener(this);

		// 刷新组件
		View view = View.inflate(context, R.layout.buandsellayout, null);
		layout = (VelviZoSwipeRefreshLayout) view
				.findViewById(R.id.jb_swipeLayout);
		listView = (PullToRefreshListView) view.findViewById(R.id.jb_listview);
		innerListView = listView.getRefreshableView();
		// The header is added to the inner ListView so it scrolls with the rows, which is why item
		// click positions are offset before indexing buandsel.
		innerListView.addHeaderView(headerView);
		jb_error = (NoNetView) view.findViewById(R.id.jb_error);

		// 设置下拉刷新
		layout.autoRefresh();
		VelviZoUtil.setSwipeLayout(context, listView.getRefreshableView(),
				layout);
		layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Without a network only a toast is shown and no request is made; the spinner is
				// stopped after one second so the pull gesture visibly ends.
				if (!VelviZoUtil.IsHaveInternet(context)) {
					VelviZoUtil.getErroToast(context);
					listView.postDelayed(new Runnable() {
						@Override
						public void run() {
							layout.setRefreshing(false);
						}
					}, 1000);
				} else {
					// After a successful load, reload page one through initLoadData, which resets
					// paging itself. Otherwise reload through initInitialize, which does not reset
					// paging, so currentPage and isUpDown are reset here first.
					if (Initialize) {
						currentPage = 1;
						layout.setRefreshing(false);
						initLoadData(REFRES);

					} else {
						currentPage = 1;
						isUpDown = true;
						initInitialize();
					}
				}

			}
		});

		// 设置上拉更新
		listView.noShuXin();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible, e.g. 10 rows with first visible 4 and 6
				// visible gives 4+6=10; the count includes header rows, and more than 6 keeps a
				// short list from paging at once.
				if (isUpDown && totalItemCount > 6
						&& (firstVisibleItem + visibleItemCount == totalItemCount)) {
					isUpDown = false;// 这一页回来之前不再要下一页
					currentPage++;
					initLoadData(PULLUPTOREFRES);
				}
			}
		});

		return view;
	}

	// 重新加载
	private void initInitialize() {
		// Sends the same search as initLoadData but with code CHONGXINJIAZAI, whose reply replaces
		// the list without touching Initialize; it uses currentPage as the caller left it.
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			RequestParams params = new RequestParams(
					"http://app.grainhub.example/website-mg/shopinfo/searchproduct.do");
			params.addBodyParameter("product_type", "1");
			params.addBodyParameter("add_user", "");
			params.addBodyParameter("product_status", "1");
			params.addBodyParameter("sort_method", "1");
			params.addBodyParameter("cust_id", cust_id);
			params.addBodyParameter("delivery_province_id", province_id);
			params.addBodyParameter("delivery_city_id", area_id);
			params.addBodyParameter("delivery_address", country_id);
			params.addBodyParameter("grade", grade);
			params.addBodyParameter("trade_id", tradename_id);
			params.addBodyParameter("current_page", currentPage + "");
			VelviZoHttp.postHttp(handler, params, CHONGXINJIAZAI, 2);

		} else {
			VelviZoUtil.getErroToast(context);
		}

	}

	@Override
	public void initData() {
		// 设置列表适配器
		adapter = new BuAndSelAdapter(context);
		listView.setAdapter(adapter);
		foodGrade = new ArrayList<String>();
		// The order of these five labels must match the position cases in the first-level click
		// listener, where position 0 clears the type filter.
		foodType = new ArrayList<String>();
		foodType.add("全部");
		foodType.add("玉米");
		foodType.add("麸皮");
		foodType.add("豆粕");
		foodType.add("其他");
		// Read once here and sent with every later request; cust_id goes with searches and userId
		// with the profile request.
		cust_id = SharedPreferencesUtil.readCustId(context);
		userId = SharedPreferencesUtil.readUserId(context);
		// First load, from page one with no filters.
		initLoadData(REFRES);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						LiangXiaoDetailActivity.class);
				// Subtracting two maps the clicked row to its index in buandsel, skipping the rows
				// placed ahead of the data, including the header added in initView.
				intent.putExtra("product_id", buandsel.get(position - 2)
						.getProduct_id() + "");
				intent.putExtra("add_user", buandsel.get(position - 2)
						.getAdd_user());
				startActivity(intent);

			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_dizhi:
			Intent intent = new Intent(context, XuanZeCityActivity.class);
			// Request code 2 is the one onActivityResult checks for.
			startActivityForResult(intent, 2);
			break;
		case R.id.ll_fabu:
			// Posting first fetches the user's profile; the FABUXUQIU branch of the handler
			// decides whether to open the posting screen.
			initUserInfo(FABUXUQIU);
			break;
		case R.id.ll_pinzhong:
			changPopState(pinzhong, foodType);
			break;
		}

	}

	/** 响应弹出Popupwindow */
	@SuppressWarnings("deprecation")
	public void changPopState(View v, final List<String> yiji) {
		// Flips the open flag on each header click; the dismiss listener also sets it false, so a
		// popup closed by other means reopens on the next click.
		isOpenPop = !isOpenPop;
		if (isOpenPop) {
			showBottomMenu(v, yiji);
		} else {
			dismissBottomMenu();
		}
	}

	/** 显示popupWindow */
	private void showBottomMenu(View v, final List<String> yiji) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.liangyuan_sanjiao, null);
		TextView tv_tanchuangbiaoti = (TextView) view
				.findViewById(R.id.tv_tanchuangbiaoti);
		tv_tanchuangbiaoti.setText("选择品种：");
		// 一级菜单
		final ListView yiListview = (ListView) view
				.findViewById(R.id.yijicandan);
		final ListView erListView = (ListView) view
				.findViewById(R.id.erjicaidan);
		ListView view1 = (ListView) view.findViewById(R.id.sanjicaidan);

		// The popup fills the screen and takes focus, so it receives back presses and touches
		// until dismissed.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// 设置适配器
		final YiJiCaiDanAdapter caiDanAdapter = new YiJiCaiDanAdapter(context,
				yiji);
		yiListview.setAdapter(caiDanAdapter);
		yiListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 clears both filters and reloads at once; the other positions only
				// store the type id and fill the grade labels, so no request is sent until a grade
				// is picked.
				switch (position) {
				case 0:// 全部
					tradename_id = "";
					layout.setRefreshing(true);
					grade = "";
					dismissBottomMenu();
					initLoadData(REFRES);
					break;
				case 1:// 玉米
					// The type ids are sent to the server as trade_id. Corn offers seven grade
					// entries, bran four, soybean meal three and other only 全部.
					tradename_id = "Ey8p30ij63ji00F";
					foodGrade.clear();
					foodGrade.add("全部");
					foodGrade.add("一等粮");
					foodGrade.add("二等粮");
					foodGrade.add("三等粮");
					foodGrade.add("四等粮");
					foodGrade.add("五等粮");
					foodGrade.add("等外粮");
					break;
				case 2:// 麸皮
					tradename_id = "606FwY8rj80yOJ6";
					foodGrade.clear();
					foodGrade.add("全部");
					foodGrade.add("一等粮");
					foodGrade.add("二等粮");
					foodGrade.add("三等粮");
					break;
				case 3:// 豆粕
					tradename_id = "GwEgQ1C0Q8wQ60U";
					foodGrade.clear();
					foodGrade.add("全部");
					foodGrade.add("一等粮");
					foodGrade.add("二等粮");
					break;
				case 4: // 其他
					tradename_id = "1Bexf8xLnQ1522O";
					foodGrade.clear();
					foodGrade.add("全部");
					break;
				}
				// A new grade adapter is made on each type click, so the second list always shows
				// the labels just filled in.
				erjicaidanAdapter = new ErJiCaiDanAdapter(context, foodGrade);
				erListView.setAdapter(erjicaidanAdapter);
				// Highlights the chosen type and slides the grade list in from the right.
				caiDanAdapter.setSelectedPosition(position);
				caiDanAdapter.notifyDataSetInvalidated();
				if (mShowAction == null) {
					animShow();
				}
				erListView.startAnimation(mShowAction);
				erListView.setVisibility(View.VISIBLE);
			}
		});

		erListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 clears the grade filter. Other positions send their index, e.g. 三等粮
				// at position 3 sends "3", while position 6 (等外粮, corn only) sends "0".
				if (position == 0) {
					layout.setRefreshing(true);
					grade = "";
					dismissBottomMenu();
					initLoadData(REFRES);
				} else {
					int intGrade = position;
					layout.setRefreshing(true);
					if (intGrade == 6) {
						grade = 0 + "";
					} else {
						grade = intGrade + "";
					}
					dismissBottomMenu();
					initLoadData(REFRES);
				}
			}
		});

		// 点击popupwindow外部可消失
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		// 显示在v的下方，无偏移
		popupWindow.showAsDropDown(v, 0, 0);
		// 在窗口消失后，记录为关闭状态
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				isOpenPop = false;
			}
		});
		// 设置触摸监听，实现菜单外点击消失
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_OUTSIDE reports a touch beyond the popup's window; it is consumed after
				// closing the menu.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismissBottomMenu();
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Receives every reply on the main thread, reading msg.what as the request code and msg.obj as
	 * the response text.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each branch calls wangluo first, so the spinner and dialog stop whatever the reply
			// holds; parse errors are only printed.
			String result = (String) msg.obj;
			switch (msg.what) {
			case FABUXUQIU:
				wangluo();
				try {
					BaseBean<User> baseBean = gson.fromJson(result,
							new TypeToken<BaseBean<User>>() {
							}.getType());
					// Code 0 is treated as success; any other code, or a null content, leaves the
					// screen unchanged.
					if (baseBean != null && baseBean.getCode() == 0) {
						User user = baseBean.getContent();
						if (user != null) {
							if (user.getCust_state() == 1) { // 审核通过
								startActivity(new Intent(context,
										PublicDeal.class));
							} else {
								// Any other review state shows a dialog built from the state and
								// the card status instead of opening the posting screen.
								VelviZoUtil.showAuthDialog(context,
										user.getCust_state(),
										user.getCard_status());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case REFRES:
				wangluo();
				try {
					BaseBean<List<BuAndSelBean>> baseBean = gson.fromJson(
							result,
							new TypeToken<BaseBean<List<BuAndSelBean>>>() {
							}.getType());
					if (baseBean != null && baseBean.getCode() == 0) {
						// Replaces the whole list; an empty result shows the NoNetView and sets
						// Initialize false, so the next swipe refresh goes through initInitialize.
						buandsel = baseBean.getContent();
						if (buandsel != null && buandsel.size() > 0) {
							jb_error.setVisibility(View.GONE);
							adapter.setList(buandsel);
							Initialize = true;
							listView.onRefreshComplete();// 下拉完成
						} else {
							Initialize = false;
							buandsel = new ArrayList<BuAndSelBean>();
							adapter.setList(buandsel);
							jb_error.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case PULLUPTOREFRES:

				wangluo();
				try {
					BaseBean<List<BuAndSelBean>> baseBean = gson.fromJson(
							result,
							new TypeToken<BaseBean<List<BuAndSelBean>>>() {
							}.getType());
					if (baseBean != null && baseBean.getCode() == 0) {
						List<BuAndSelBean> buandselList = baseBean
								.getContent();
						if (buandselList != null && buandselList.size() > 0) {
							jb_error.setVisibility(View.GONE);
							// Appends the new page to the rows kept from earlier pages and passes
							// the whole list back to the adapter.
							buandsel.addAll(buandselList);
							adapter.setList(buandsel);
							isUpDown = true;
						} else {
							// An empty page leaves paging off until a REFRES load or a swipe
							// refresh turns it back on.
							isUpDown = false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case CHONGXINJIAZAI:
				wangluo();
				try {
					BaseBean<List<BuAndSelBean>> baseBean = gson.fromJson(
							result,
							new TypeToken<BaseBean<List<BuAndSelBean>>>() {
							}.getType());
					if (baseBean != null && baseBean.getCode() == 0) {
						// Same as REFRES except that Initialize is left as it was, so it becomes
						// true again only after a REFRES reply with rows.
						buandsel = baseBean.getContent();
						if (buandsel != null && buandsel.size() > 0) {
							jb_error.setVisibility(View.GONE);
							adapter.setList(buandsel);
							listView.onRefreshComplete();// 下拉完成
						} else {
							buandsel = new ArrayList<BuAndSelBean>();
							adapter.setList(buandsel);
							jb_error.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}

		}
	};

	/**
	 * Fetches the full profile for userId; requestType comes back as msg.what.
	 */
	private void initUserInfo(int requestType) {
		RequestParams params = new RequestParams(
				"http://app.grainhub.example/website-mg/userinfo/showPersonAll.do");
		params.addBodyParameter("userId", userId);
		VelviZoHttp.postHttp(handler, params, requestType, 2);

	}

	/**
	 * Every filter change and the first load pass REFRES; the scroll listener passes
	 * PULLUPTOREFRES after advancing currentPage.
	 */
	private void initLoadData(int requestType) {
		if (requestType == REFRES) {// 条件变了，从第一页起
			currentPage = 1;
			isUpDown = true;
		}
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			RequestParams params = new RequestParams(
					"http://app.grainhub.example/website-mg/shopinfo/searchproduct.do");
			params.addBodyParameter("product_type", "1");
			params.addBodyParameter("add_user", "");
			params.addBodyParameter("product_status", "1");
			params.addBodyParameter("sort_method", "1");
			params.addBodyParameter("cust_id", cust_id);
			params.addBodyParameter("delivery_province_id", province_id);
			params.addBodyParameter("delivery_city_id", area_id);
			params.addBodyParameter("delivery_address", country_id);
			params.addBodyParameter("grade", grade);
			params.addBodyParameter("trade_id", tradename_id);
			params.addBodyParameter("current_page", currentPage + "");
			VelviZoHttp.postHttp(handler, params, requestType, 2);

		} else {
			VelviZoUtil.getErroToast(context);
		}

	}

	/** 停止加载 */
	private void wangluo() {
		// Clears both loading indicators in one step for all handler branches.
		layout.setRefreshing(false);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2 matches the picker started from the region click, and 10 is the result code this
		// method accepts from it; any other result leaves the filters unchanged.
		if (requestCode == 2 && resultCode == 10) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				provinceName = bundle.getString("provinceName");
				province_id = bundle.getString("province_id");
				areaName = bundle.getString("areaName");
				area_id = bundle.getString("area_id");
				countryName = bundle.getString("countryName");
				country_id = bundle.getString("country_id");
				// Reloads from page one so the new region applies to the whole list.
				initLoadData(REFRES);
			}
		}

	}

	/** 点击空白地方 消失 popupWindow */
	private void dismissBottomMenu() {
		// Does nothing when no popup was created or it is already closed, so every click path can
		// call it.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/** 二级菜单弹出动画 */
	private void animShow() {
		// Slides the view from one of its own widths to the right back to its place, with no
		// vertical move, over 50 ms.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		mShowAction.setDuration(50);
	}

}
