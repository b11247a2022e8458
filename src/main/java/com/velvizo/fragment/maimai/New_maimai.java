/*
 * Shows a paged list of buy and sell listings that can be filtered by variety tab, region, listing
 * type, grade and search text, and sorted by several keys in either direction. Every request goes
 * through VelviZoHttp.postHttp with the shared handler, and the message code picks how handler
 * parses the JSON reply: variety tabs, a fresh first page, an appended page, or the user check
 * before publishing. Filter and sort state lives in fields that initLoadData reads on each call.
 * Other screens return new filter or sort values through onActivityResult, which stores them and
 * reloads from page one.
 */
package com.velvizo.fragment.maimai;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvizo.R;
import com.velvizo.activity.BaseFragment;
import com.velvizo.activity.MainActivity;
import com.velvizo.activity.PublicDeal;
import com.velvizo.adapter.BuAndSelAdapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.BuAndSelBean;
import com.velvizo.bean.PinZhongBean;
import com.velvizo.bean.User;
import com.velvizo.home.LiangXiaoDetailActivity;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.GifView;
import com.velvizo.view.NoNetView;
import com.velvizo.view.VelviZoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.ExamplePagerAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.xutils.http.RequestParams;

/**
 * Also listens to layout changes of the outermost view, so it can tell when the soft keyboard
 * opens or closes and notify MainActivity.
 */
public class New_maimai extends BaseFragment implements View.OnClickListener,
		View.OnLayoutChangeListener {
	private ExamplePagerAdapter mExamplePagerAdapter;
	private MagicIndicator magicIndicator;
	private ViewPager vp;
	private View zuiweiceng;
	private Dialog dialog;
	/**
	 * Only set by the one-argument constructor; with the no-argument constructor it stays null,
	 * and onLayoutChange then skips its calls.
	 */
	private MainActivity mainActivity;
	private ImageView pz_shaixuan, iv_shengjiang;
	private VelviZoSwipeRefreshLayout layout;
	private PullToRefreshListView listView;
	private LinearLayout ll_pinzhong, ll_shuaixuan, ll_shengjiang;
	private BuAndSelAdapter adapter;
	/**
	 * These constants double as Message.what codes, so handler knows which kind of reply it is
	 * parsing.
	 */
	private final int PULLUPTOREFRES = 3, REFRES = 2, PINZHONG = 1;
	private TextView maimai_shaixuan, sx_leixing_tv, sx_paixu_tv,
			tv_shengjiang;
	private RelativeLayout maimai_title, gif_rl;
	private LinearLayout sx_back, sx_leixing, sx_paixu;
	private ImageButton fab;
	private Context context;
	private String cust_id;
	private long lastTitleTapTime;
	/**
	 * Tab titles in the same order as pinzhong, so index i of one matches index i of the other.
	 */
	private List<String> pinzhongList = new ArrayList<String>();
	/**
	 * Rows currently shown. A fresh load replaces it, and a page load appends to it.
	 */
	private List<BuAndSelBean> buandsel;
	private List<PinZhongBean> pinzhong;
	/**
	 * Empty strings mean no filter. Several reset paths clear these to "" before reloading.
	 */
	private String pz_id, province_id, country_id, area_id, grade_id, sousuo_text, pz_name,
			provinceName, areaName, countryName;
	private NoNetView jb_error;
	private GifView gifView;
	private TranslateAnimation mShowAction, mHiddenAction;
	/**
	 * Page number sent as current_page. Set back to 1 for every REFRES request and raised by one
	 * for each page load.
	 */
	private int currentPage = 1;
	private String user_id;
	/**
	 * Paging guard. onScroll requests a page only while it is true; it is cleared when a page is
	 * asked for, and set again by a non-empty page or a fresh load.
	 */
	private boolean isUpDown = true;
	private final int FABUXUQIU = 4;
	/**
	 * pxindex is the sort key ("1", "2", "4" or "5"). lxindex is the listing type ("1" buy, "2"
	 * all, "0" supply). sortType is "0" until the direction is first chosen, then "1" ascending or
	 * "2" descending.
	 */
	private String pxindex = "1", lxindex = "2", sortType = "0";
	private int screenHeight = 0;// 定义整个屏幕高度
	/**
	 * Minimum change in the bottom edge, in pixels, that onLayoutChange treats as the keyboard
	 * opening or closing.
	 */
	private int keyHeight = 0;

	public New_maimai(MainActivity mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}

	public New_maimai() {
		super();
	}

	@Override
	public View initView() {
		context = getActivity();
		dialog = VelviZoUtil.createLoadingDialog(context);
		View view = View.inflate(context, R.layout.new_maimai, null);
		magicIndicator = (MagicIndicator) view
				.findViewById(R.id.maimai_indicatory_one);

		vp = (ViewPager) view.findViewById(R.id.maimai_vp2);
		zuiweiceng = view.findViewById(R.id.maimai_zuiwaiceng);
		pz_shaixuan = (ImageView) view.findViewById(R.id.maimai_pz_shaixuan);
		// 发布需求
		fab = (ImageButton) view.findViewById(R.id.floatingActionButton);

		layout = (VelviZoSwipeRefreshLayout) view
				.findViewById(R.id.jb_swipeLayout);
		listView = (PullToRefreshListView) view.findViewById(R.id.jb_listview);
		gif_rl = (RelativeLayout) view.findViewById(R.id.maimai_gif_rl);
		gifView = (GifView) view.findViewById(R.id.maimai_gif);
		jb_error = (NoNetView) view.findViewById(R.id.jb_error);
		maimai_shaixuan = (TextView) view.findViewById(R.id.maimai_shaixuan);
		// 筛选
		sx_leixing = (LinearLayout) view
				.findViewById(R.id.ll_shuaixuan_leixing);
		sx_paixu = (LinearLayout) view.findViewById(R.id.ll_shuaixuan_paixu);
		sx_back = (LinearLayout) view.findViewById(R.id.ll_shuaixuan_back);
		sx_paixu_tv = (TextView) view.findViewById(R.id.tv_shuaixuan_paixu);
		sx_leixing_tv = (TextView) view
				.findViewById(R.id.tv_shuaixuan_leixing);
		ll_shuaixuan = (LinearLayout) view.findViewById(R.id.ll_shuaixuan);
		ll_pinzhong = (LinearLayout) view.findViewById(R.id.ll_pinzhong);

		ll_shengjiang = (LinearLayout) view
				.findViewById(R.id.ll_shuaixuan_shengjiang);
		tv_shengjiang = (TextView) view
				.findViewById(R.id.tv_shuaixuan_shengjiang);
		iv_shengjiang = (ImageView) view
				.findViewById(R.id.iv_shuaixuan_shengjiang);
		maimai_title = (RelativeLayout) view.findViewById(R.id.maimai_title);

		maimai_title.setOnClickListener(this);
		ll_shengjiang.setOnClickListener(this);
		// 类型
		sx_leixing.setOnClickListener(this);
		// 排序
		sx_paixu.setOnClickListener(this);
		// 返回
		sx_back.setOnClickListener(this);
		maimai_shaixuan.setOnClickListener(this);
		// 发布需求
		fab.setOnClickListener(this);
		// 品种筛选
		pz_shaixuan.setOnClickListener(this);

        Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		// 通过上面的方法拿到窗口管理器后再调用getDefaultDisplay()方法拿到Display对象
		screenHeight = display.getHeight();// 获取屏幕高度
		keyHeight = screenHeight / 3;// 阀值设置为屏幕高度的1/3
		// 资源gif
		gifView.setMovieResource(R.drawable.loding);
		// Its reply builds the tabs in initMagicIndicator. This request does not show the loading
		// dialog.
		pinzhong();
		// 网络
		initLoadData(REFRES);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-registered on each resume so onLayoutChange can watch the outer view's height.
		zuiweiceng.addOnLayoutChangeListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 排序
		if (requestCode == 9 && resultCode == 26) {
			int paixu = data.getIntExtra("maimaipx", 1);
			switch (paixu) {
			case 1:
				pxindex = "1";
				sx_paixu_tv.setText("默认排序");
				break;
			case 2:
				pxindex = "2";
				sx_paixu_tv.setText("价格排序");
				break;
			case 4:
				pxindex = "4";
				sx_paixu_tv.setText("等级排序");
				break;
			case 5:
				pxindex = "5";
				sx_paixu_tv.setText("年份排序");
				break;
			}
			sortType = "2";
			iv_shengjiang.setImageResource(R.drawable.jiantou_xia);
			tv_shengjiang.setText("降序排列");
			initLoadData(REFRES);
		}
		// 筛选
		if (requestCode == 2 && resultCode == 9) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				province_id = bundle.getString("province_id");
				pz_id = bundle.getString("pinzhong_id");
				sousuo_text = bundle.getString("screen");
				lxindex = bundle.getString("xxlx_id");
				grade_id = bundle.getString("grade_id");
				initLoadData(REFRES);
			}
		}

		// 类型
		if (requestCode == 9 && resultCode == 27) {
			int leixing = data.getIntExtra("maimaipx", 2);
			switch (leixing) {
			case 1:
				lxindex = "1";
				sx_leixing_tv.setText("采购");
				break;
			case 2:
				lxindex = "2";
				sx_leixing_tv.setText("全部");
				break;
			case 3:
				lxindex = "0";
				sx_leixing_tv.setText("供应");
				break;
			}
			initLoadData(REFRES);

		}

		// Return from the publish screen, which is opened with request 5; the list reloads so a
		// new listing can appear.
		if (requestCode == 5 && resultCode == 21) {
			initLoadData(REFRES);
		}
		// Region reply. It stores the names and ids of province, city and address level and
		// reloads with them.
		if (requestCode == 2 && resultCode == 10) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				provinceName = bundle.getString("provinceName");
				province_id = bundle.getString("province_id");
				areaName = bundle.getString("areaName");
				area_id = bundle.getString("area_id");
				countryName = bundle.getString("countryName");
				country_id = bundle.getString("country_id");
				initLoadData(REFRES);

			}
		}

	}

	@Override
	public void initData() {
		user_id = SharedPreferencesUtil.readUserId(context);
		adapter = new BuAndSelAdapter(context);
		listView.setAdapter(adapter);
		cust_id = SharedPreferencesUtil.readCustId(context);

		VelviZoUtil.setSwipeLayout(context, listView.getRefreshableView(),
				layout);
		layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Offline: a toast is shown and the spinner is stopped after one second, because
				// no reply will arrive to stop it.
				if (!VelviZoUtil.IsHaveInternet(context)) {
					VelviZoUtil.getErroToast(context);
					listView.postDelayed(new Runnable() {
						@Override
						public void run() {
							// 停止刷新
							layout.setRefreshing(false);
						}
					}, 1000);
				} else {
					// Pull-down clears the search, region and variety filters and selects the "全部"
					// tab. Type, grade and sort are kept.
					sousuo_text = "";
					province_id = "";
					area_id = "";
					country_id = "";
					pz_id = "";
					vp.setCurrentItem(0);
					currentPage = 1;
					layout.setRefreshing(true);
					initLoadData(REFRES);
				}
			}
		});
		// 监听上拉
		listView.noShuXin();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change hides the soft keyboard.
				closeJianpan();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (isUpDown) {
					// Asks for the next page only when more than six rows are loaded and the last
					// row is visible, and no other page is on its way.
					if (totalItemCount > 6
							&& firstVisibleItem + visibleItemCount == totalItemCount) {
						// Cleared before the request so the scroll events that follow cannot ask
						// for the same page again. Example: 10 rows with rows 4 to 9 visible gives
						// 4 + 6 = 10, so page 2 is requested.
						isUpDown = false;
						currentPage++;
						initLoadData(PULLUPTOREFRES);
					}
				}
			}
		});
		// -------------------条目点击--------------
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position - 1 is used as the index into buandsel, so the row at list position 1
				// opens buandsel.get(0). Any exception, including a missing row, is dropped and
				// the click does nothing.
				try {
					Intent intent = new Intent(context,
							LiangXiaoDetailActivity.class);
					intent.putExtra("product_id", buandsel.get(position - 1)
							.getProduct_id() + "");
					intent.putExtra("add_user", buandsel.get(position - 1)
							.getAdd_user());
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});

	}
	/**
	 * Runs each network reply on the main thread. msg.obj holds the raw JSON string, and msg.what
	 * is the request type passed to postHttp. Replies whose code is not 0 are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			switch (msg.what) {
			// 品种
			case PINZHONG:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					BaseBean<List<PinZhongBean>> myUserBean = gson.fromJson(
							result,
							new TypeToken<BaseBean<List<PinZhongBean>>>() {
							}.getType());

					if (myUserBean != null) {
						if (myUserBean.getCode() == 0) {
							pinzhong = myUserBean.getContent();
							if (pinzhong != null && pinzhong.size() > 0) {
								// A leading "全部" entry with an empty id is added so tab 0 sends an
								// empty trade_id, meaning all varieties. The tabs are still built
								// when the list is empty or null, and then they have no titles.
								PinZhongBean pinZhongBean = new PinZhongBean();
								pinZhongBean.setTradename_id("");
								pinZhongBean.setTradename("全部");
								pinzhong.add(0, pinZhongBean);
								for (int i = 0; i < pinzhong.size(); i++) {
									pinzhongList.add(pinzhong.get(i)
											.getTradename());
								}
							}
							initMagicIndicator();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 普通更新
			case REFRES:
				// Stops the pull spinner and the loading dialog before parsing, so they close even
				// when parsing fails.
				wangluo();
				try {
					BaseBean<List<BuAndSelBean>> baseBean = gson.fromJson(
							result,
							new TypeToken<BaseBean<List<BuAndSelBean>>>() {
							}.getType());

					if (baseBean != null) {
						if (baseBean.getCode() == 0) {
							buandsel = baseBean.getContent();
							if (buandsel != null && buandsel.size() > 0) {
								jb_error.setVisibility(View.GONE);
								gif_rl.setVisibility(View.GONE);
								adapter.setList(buandsel);
								listView.onRefreshComplete();
							} else if (StringUtils.isEmpty(province_id) && StringUtils.isEmpty(area_id)
									&& StringUtils.isEmpty(country_id) && StringUtils.isEmpty(pz_id)
									&& StringUtils.isEmpty(sousuo_text)) {
								// Nothing left to clear: the list ends on its empty view.
								gif_rl.setVisibility(View.GONE);
								buandsel = new ArrayList<BuAndSelBean>();
								adapter.setList(buandsel);
								jb_error.setVisibility(View.VISIBLE);
							} else {
								gif_rl.setVisibility(View.GONE);
								// Clears only search, region and variety. The reload then takes
								// the branch above, so it cannot repeat. Example: a province
								// filter with no matches shows a toast and then loads all
								// provinces with the same type and grade.
								province_id = "";
								area_id = "";
								country_id = "";
								pz_id = "";
								sousuo_text = "";
								vp.setCurrentItem(0);
								VelviZoUtil.getToast(context, "没有符合条件的数据！");
								initLoadData(REFRES);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 上拉
			case PULLUPTOREFRES:
				wangluo();
				try {
					BaseBean<List<BuAndSelBean>> baseBean = gson.fromJson(
							result,
							new TypeToken<BaseBean<List<BuAndSelBean>>>() {
							}.getType());
					if (baseBean != null) {
						if (baseBean.getCode() == 0) {
							List<BuAndSelBean> buandselList = baseBean
									.getContent();
							if (buandselList != null && buandselList.size() > 0) {
								jb_error.setVisibility(View.GONE);
								// Appends to the list from the last fresh load. This relies on
								// that load having set buandsel before any page is requested.
								buandsel.addAll(buandselList);
								adapter.setList(buandsel);
								VelviZoUtil.getToast(context, "已加载更多信息，双击顶部返回");
								isUpDown = true;

							} else {
								// Once a page comes back empty, isUpDown stays false and onScroll
								// stops asking for more pages.
								isUpDown = false;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 发布需求
			case FABUXUQIU:
				wangluo();
				try {
					BaseBean<User> baseBean = gson
							.fromJson(result,
									new TypeToken<BaseBean<User>>() {
									}.getType());
					if (baseBean != null) {
						if (baseBean.getCode() == 0) {
							User user = baseBean.getContent();
							if (user != null) {
								// Only a user with cust_state 1 may open the publish screen, which
								// is started with request 5 so its result 21 reloads the list. Any
								// other state shows the auth dialog with the user's card status.
								if (user.getCust_state() == 1) {
									Intent intent = new Intent(context,
											PublicDeal.class);
									startActivityForResult(intent, 5);
								} else {
									VelviZoUtil.showAuthDialog(context,
											user.getCust_state(),
											user.getCard_status());
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * Requests all variety names. Offline it only shows the error toast, so no tabs are built.
	 */
	private void pinzhong() {
		if (VelviZoUtil.IsHaveInternet(context)) {
			RequestParams params = new RequestParams("http://app.market.example/website-mg/shopinfo/getalltradename.do");
			VelviZoHttp.postHttp(handler, params, PINZHONG, REFRES);
		} else {
			VelviZoUtil.getErroToast(context);
		}

	}
	/**
	 * Hides the soft keyboard from the window's decor view. Does nothing before the window has a
	 * decor view.
	 */
	private void closeJianpan() {
		View decorView = getActivity().getWindow().peekDecorView();
		if (decorView != null) {
			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
		}
	}
	/**
	 * 请求数据
	 * */
	private void initLoadData(int requestType) {
		// Sends the current filter, sort and page fields as the search request. REFRES restarts at
		// page 1 and re-enables paging, and the reply is handled under requestType.
		if (requestType == REFRES) {// 条件变了，从第一页起
			currentPage = 1;
			isUpDown = true;
		}
		if (VelviZoUtil.IsHaveInternet(context)) {
			// Opened here and dismissed in wangluo or the PINZHONG branch once a reply arrives.
			dialog.show();
			RequestParams params = new RequestParams(
					"http://app.market.example/website-mg/shopinfo/searchproduct.do");
			params.addBodyParameter("product_type", lxindex);// 采购还是供应
			params.addBodyParameter("add_user", "");
			params.addBodyParameter("product_status", "1");
			params.addBodyParameter("sort_method", pxindex);
			params.addBodyParameter("sortType", sortType);
			params.addBodyParameter("screen", sousuo_text);
			params.addBodyParameter("cust_id", cust_id);
			params.addBodyParameter("delivery_province_id", province_id);
			params.addBodyParameter("delivery_city_id", area_id);
			params.addBodyParameter("delivery_address", country_id);
			params.addBodyParameter("grade", grade_id);
			params.addBodyParameter("trade_id", pz_id);
			params.addBodyParameter("current_page", currentPage + "");

			VelviZoHttp
					.postHttp(handler, params, requestType, REFRES);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	/**
	 * Builds the variety tabs from pinzhongList and binds them to the ViewPager so tab and page
	 * follow each other. Must run after pinzhongList is filled.
	 */
	private void initMagicIndicator() {
		mExamplePagerAdapter = new ExamplePagerAdapter(pinzhongList);
		vp.setAdapter(mExamplePagerAdapter);
		magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
		CommonNavigator commonNavigator = new CommonNavigator(context);
		commonNavigator.setSkimOver(true);
		commonNavigator.setRightPadding(132);
		commonNavigator.setLeftPadding(32);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return pinzhongList == null ? 0 : pinzhongList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(
						context);
				simplePagerTitleView.setText(pinzhongList.get(index));
				simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
				simplePagerTitleView.setSelectedColor(Color
						.parseColor("#45A0FE"));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						vp.setCurrentItem(index);
						// Tab index matches pinzhong because the "全部" entry was added to both
						// lists at index 0; tab 0 therefore sends an empty variety id.
						pz_id = pinzhong.get(index).getTradename_id();
						initLoadData(REFRES);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				// Returns no indicator, so the tabs mark the selected one only by title colour.
				return null;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magicIndicator, vp);

	}

	// 请求个人信息
	private void initUserInfo(int requestType) {
		RequestParams params = new RequestParams("http://app.market.example/website-mg/userinfo/showPersonAll.do");
		params.addBodyParameter("userId", user_id);
		VelviZoHttp.postHttp(handler, params, requestType, REFRES);
	}

	private void animShow() {
		// Slides the filter panel in from one full panel width to the right over 100 ms. It is
		// built once, the first time the panel opens.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(100);
	}

	private void animHidden() {
		// The reverse slide, moving the panel one full width to the right over 100 ms.
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		mHiddenAction.setDuration(100);
	}

	/**
	 * Public reset: brings the list back to its top, clears search, region and variety, selects
	 * the "全部" tab and reloads page 1. It uses vp, so initView must have run first.
	 */
	public void maiMai() {
		if (listView != null) {
			ListView mlist = listView.getRefreshableView();
			// Switching stack-from-bottom on and then off again is used here to return the list to
			// its first row.
			if (!mlist.isStackFromBottom()) {
				mlist.setStackFromBottom(true);
			}
			mlist.setStackFromBottom(false);
		}
		sousuo_text = "";
		province_id = "";
		area_id = "";
		country_id = "";
		pz_id = "";
		vp.setCurrentItem(0);
		currentPage = 1;
		initLoadData(REFRES);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ll_shuaixuan_back:
			if (mHiddenAction == null) {
				animHidden();
			}
			closeJianpan();
			ll_shuaixuan.startAnimation(mHiddenAction);
			ll_shuaixuan.setVisibility(View.GONE);
			break;
		// 跳转到顶部
		case R.id.maimai_title:
			// A second tap within 2000 ms of the last recorded tap jumps the list to the top. A
			// slower tap only records its time.
			if ((System.currentTimeMillis() - lastTitleTapTime) > 2000) {
				lastTitleTapTime = System.currentTimeMillis();// 获取当前的点击时间
			} else {
				ListView mlist = listView.getRefreshableView();
				if (!mlist.isStackFromBottom()) {
					mlist.setStackFromBottom(true);
				}
				mlist.setStackFromBottom(false);
			}
			break;
		// 筛选
		case R.id.maimai_pz_shaixuan:
			if (mShowAction == null) {
				animShow();
			}
			closeJianpan();
			ll_shuaixuan.startAnimation(mShowAction);
			ll_shuaixuan.setVisibility(View.VISIBLE);
			break;
		// ----------------- 排序和搜索-----------------------
		// 排序
		case R.id.ll_shuaixuan_paixu:
			Intent paixu = new Intent(context, maimai_paixu.class);
			paixu.putExtra("new_maimai", "2");
			startActivityForResult(paixu, 9);
			break;
		// 升降序
		case R.id.ll_shuaixuan_shengjiang:
			// 升序
			if ("2".equals(sortType)) {
				if ("1".equals(pxindex)) {
					pxindex = "2";
				}
				sortType = "1";
				initLoadData(REFRES);
				iv_shengjiang.setImageResource(R.drawable.jiantou_shang);
				tv_shengjiang.setText("升序排列");
			} else {
				if ("1".equals(pxindex)) {
					pxindex = "2";
				}
				sortType = "2";
				initLoadData(REFRES);
				iv_shengjiang.setImageResource(R.drawable.jiantou_xia);
				tv_shengjiang.setText("降序排列");
			}
			break;
		// 筛选页面
		case R.id.ll_shuaixuan_leixing:
			// Opens the filter screen with the current values so it can show them. Its result,
			// request 2 and result 9 or 10, is handled in onActivityResult.
			Intent screen = new Intent(context, Maimai_Screen.class);
			screen.putExtra("province_id", province_id);
			screen.putExtra("pinzhong_id", pz_id);
			screen.putExtra("xxlx_id", lxindex);
			screen.putExtra("grade_id", grade_id);
			startActivityForResult(screen, 2);
			getActivity().overridePendingTransition(R.anim.pop_enter_anim,
					R.anim.pop_exit_anim);
			break;
		case R.id.floatingActionButton:
			initUserInfo(FABUXUQIU);
			break;
		}
	}
	/**
	 * Stops the pull-to-refresh spinner and closes the loading dialog if it is showing.
	 */
	private void wangluo() {
		layout.setRefreshing(false);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// A zero bottom means a first layout and is skipped. Example: with a 1920 px screen
		// keyHeight is 640, so a bottom that moves from 1800 to 900 shrinks by 900 and counts as
		// the keyboard opening.
		if (oldBottom != 0 && bottom != 0
				&& (oldBottom - bottom > keyHeight)) {
            if (mainActivity != null) {
                mainActivity.guanbiBiaoqian();
            }
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom > keyHeight)) {
			if (mainActivity != null) {
				mainActivity.openBiaoqian();
			}
		}
	}
}
