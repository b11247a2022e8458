/*
 * Exercises the home tab of MainActivity under Robolectric, plus the list, news and message
 * screens it opens. Each home test logs in through TestSupport and builds the activity with
 * openHome, which waits until every block it checks has adapter data. Rows are read by inflating
 * fresh adapter views, and taps are checked through the Intent that TestSupport.waitForStarted
 * reports. The field main is set only by openHome, so the count, text, banner, qiyePage, tapRow
 * and tap helpers need openHome to have run first. Other tests build screens directly with open,
 * check how two adapters recycle a row, and check the verification dialog, activity recreation and
 * server-kept read state.
 */
package com.velvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.velvizo.activity.FoodNews;
import com.velvizo.activity.HaiNanQiYe;
import com.velvizo.activity.HuaBeiAcativity;
import com.velvizo.activity.HuaBeiDetailsActivity;
import com.velvizo.activity.JB_Activity;
import com.velvizo.activity.MainActivity;
import com.velvizo.activity.MarketActivity;
import com.velvizo.activity.MyMessage;
import com.velvizo.activity.NewZiXun;
import com.velvizo.activity.PublishCust;
import com.velvizo.activity.QiHuoActivity;
import com.velvizo.adapter.Home_Qiye_LyAdapter;
import com.velvizo.adapter.Home_huaBei_Adapter;
import com.velvizo.adapter.ShanDongHeBeiAdapter;
import com.velvizo.an.HuaBeiBean;
import com.velvizo.fragment.hainan.BaiShuiTang_Activity;
import com.velvizo.home.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** 首页：服务器的数据、各行与“更多”打开的界面、卖粮/买粮的认证检查、我的消息 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Reassigned by each openHome call, so a test that calls openHome twice reads only the second
	 * activity afterwards.
	 */
	private MainActivity main;

	/**
	 * Runs before every test, including those that log in with TestSupport.loginSample and never
	 * call openHome.
	 */
	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** 以某用户进入主界面（首页是第一个标签），等首页各块都有了数据 */
	private void openHome(String userId) {
		// The phone number is the id appended to "1380000000", so user "1" logs in as
		// "13800000001".
		TestSupport.login(userId, userId, "1380000000" + userId);
		// setup() takes the activity through create, start and resume to visible, so the home
		// fragment has begun loading when the wait starts.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The condition includes the first company page, because that page is filled apart from
		// the grids and lists. openHome returns only when all of these blocks hold data.
		TestSupport.waitFor(() -> count(R.id.jz_gridview) > 0 && count(R.id.byq_gridview) > 0 && count(R.id.gv_huabei) > 0
				&& count(R.id.lydt_listview) > 0 && count(R.id.kehu_listview) > 0 && count(R.id.home_qihuo) > 0
				&& count(R.id.home_zx_gridview1) > 0 && banner() != null && qiyePage("海口饲料有限公司") != null);
	}

	private int count(int id) {
		// A missing adapter counts as zero rows, so waitFor conditions keep polling instead of
		// throwing while data is still loading.
		ListAdapter a = ((AdapterView<ListAdapter>) main.findViewById(id)).getAdapter();
		return a == null ? 0 : a.getCount();
	}

	private String text(ListAdapter a, int position, int id) {
		// A null convertView makes the adapter inflate a new row, so the text read does not depend
		// on which rows are on screen.
		return ((TextView) a.getView(position, null, null).findViewById(id)).getText().toString();
	}

	private String text(int listId, int position, int id) {
		return text(((AdapterView<ListAdapter>) main.findViewById(listId)).getAdapter(), position, id);
	}

	private android.support.v4.view.PagerAdapter banner() {
		// Takes child 0 of the RollPagerView as its ViewPager. The adapter can still be null
		// before the banner data arrives, which openHome's wait checks for.
		return ((ViewPager) ((RollPagerView) main.findViewById(R.id.home_vp)).getChildAt(0)).getAdapter();
	}

	/** 企业标签里第一行是 name 的那一页（代码里建的 ListView），没有时为 null */
	private ListView qiyePage(String name) {
		// Pages are the ViewPager's child ListViews, so only pages that have been created are
		// searched.
		ViewPager vp = main.findViewById(R.id.home_qiye_vp);
		for (int i = 0; i < vp.getChildCount(); i++) {
			ListView page = (ListView) vp.getChildAt(i);
			// Empty pages are skipped so text() is never asked for row 0 of an empty adapter. The
			// name view id depends on the adapter type: Home_Qiye_LyAdapter rows use ly_name and
			// all others use qiye_name.
			if (page.getAdapter().getCount() > 0 && name.equals(text(page.getAdapter(), 0,
					page.getAdapter() instanceof Home_Qiye_LyAdapter ? R.id.ly_name : R.id.qiye_name))) {
				return page;
			}
		}
		return null;
	}

	/** 点列表的第 position 行，返回打开的界面 */
	private Intent tapRow(Activity activity, AdapterView<?> list, int position) {
		// The clicked view is a freshly inflated row rather than the one on screen, and the
		// position is passed again as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return TestSupport.waitForStarted(activity);
	}

	private Intent tapRow(int id, int position) {
		return tapRow(main, (AdapterView<?>) main.findViewById(id), position);
	}

	/**
	 * Clicks a view of main and returns the Intent of the screen that click started.
	 */
	private Intent tap(int id) {
		main.findViewById(id).performClick();
		return TestSupport.waitForStarted(main);
	}

	/** 画一帧（带上这一帧的时间，界面动画才会往前走） */
	private void drawFrame(View decor, Canvas canvas) {
		// The drawing time is written by reflection into the AttachInfo of the decor view, because
		// animations step by that time rather than by the clock. Any reflection failure is
		// rethrown unchecked, so the waiting test fails at once.
		try {
			java.lang.reflect.Field f = View.class.getDeclaredField("mAttachInfo");
			f.setAccessible(true);
			Object info = f.get(decor);
			java.lang.reflect.Field t = info.getClass().getDeclaredField("mDrawingTime");
			t.setAccessible(true);
			t.setLong(info, SystemClock.uptimeMillis());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		decor.draw(canvas);
	}

	/** 下拉手势 */
	private void pullDown(View v) {
		// Press at y=100, then 50 moves from y=120 to 1100 in steps of 20, each stamped y ms after
		// the press, then release at 1100 after 1200 ms: a slow drag of 1000 pixels.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 1100; y += 20) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 100, 1100, 0));
	}

	@Test
	public void homeShowsServerDataAndPullReloads() {
		openHome("1");
		assertEquals(3, banner().getCount());
		assertEquals(4, count(R.id.home_zx_gridview1));
		assertEquals("玉米", text(R.id.home_zx_gridview1, 0, R.id.pz_name));
		assertEquals("港口信息", text(R.id.home_zx_gridview2, 0, R.id.pz_name));
		assertEquals("锦州粮贸有限公司", text(R.id.jz_gridview, 0, R.id.jzg_name));
		assertEquals("大连港粮食储运公司", text(R.id.byq_gridview, 0, R.id.jzg_name));
		assertEquals(2, count(R.id.gv_huabei));
		assertEquals("1.12元/斤", text(R.id.gv_huabei, 0, R.id.tv_jiage));
		assertEquals(5, count(R.id.lydt_listview));
		// 已认证的用户是会员客户
		assertEquals("王建国", text(R.id.kehu_listview, 0, R.id.kehu_name));
		assertEquals("玉米", text(R.id.kehu_listview, 0, R.id.kehu_pinzhong));
		// 缺成交量的期货不显示
		assertEquals(3, count(R.id.home_qihuo));
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_qh1).getVisibility());

		// 企业标签：养殖企业；在它上面下拉刷新，重新加载。首页打开时加载两次，回复按到达时的标签填入：
		// 先等它们都回来
		TestSupport.settle();
		main.findViewById(R.id.home_qiye_tv2).performClick();
		TestSupport.waitFor(() -> qiyePage("澄迈生猪养殖场") != null);
		// The refresh is detected when gv_huabei gets a new adapter instance, so this compares
		// references, not contents.
		ListAdapter before = ((AdapterView<ListAdapter>) main.findViewById(R.id.gv_huabei)).getAdapter();
		pullDown(main.findViewById(R.id.home_swipeLayout));
		// 画出界面，让下拉的动画走完
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		// Each poll draws one frame with a fresh drawing time, so the refresh animation moves
		// forward between checks.
		TestSupport.waitFor(() -> {
			drawFrame(main.getWindow().getDecorView(), canvas);
			return ((AdapterView<ListAdapter>) main.findViewById(R.id.gv_huabei)).getAdapter() != before;
		});
		// 刷新重载的是第一个企业标签，养殖企业那页的行仍打开它自己的企业
		TestSupport.settle();
		// The page is looked up again after the refresh, so the check uses that page's current
		// adapter.
		assertEquals("5", tapRow(main, qiyePage("澄迈生猪养殖场"), 0).getStringExtra("companyId"));

		// 粮油市场（前 3 个）
		main.findViewById(R.id.home_qiye_tv4).performClick();
		TestSupport.waitFor(() -> qiyePage("白水塘粮油市场") != null);
		assertEquals(3, qiyePage("白水塘粮油市场").getAdapter().getCount());
		Intent market = tapRow(main, qiyePage("白水塘粮油市场"), 0);
		assertEquals(BaiShuiTang_Activity.class.getName(), market.getComponent().getClassName());
		assertEquals("1", market.getStringExtra("setCompanyGrainmarket"));
		assertEquals("白水塘粮油市场", market.getStringExtra("setCompanyGrainmarketname"));
		// 更多从当前标签开始
		assertEquals(3, tap(R.id.next_hainan).getIntExtra("vp", -1));
	}

	@Test
	public void rowsAndMoreOpenTheirScreens() {
		openHome("1");
		// jz_gridview and byq_gridview rows open companies "1" and "2". The same two ids come back
		// as enter_jb from their more buttons further down.
		assertEquals("1", tapRow(R.id.jz_gridview, 0).getStringExtra("companyId"));
		assertEquals("2", tapRow(R.id.byq_gridview, 0).getStringExtra("companyId"));
		Intent huabei = tapRow(R.id.gv_huabei, 0);
		assertEquals(HuaBeiDetailsActivity.class.getName(), huabei.getComponent().getClassName());
		assertEquals("3", huabei.getStringExtra("companyId"));
		assertEquals("4", tapRow(main, qiyePage("海口饲料有限公司"), 0).getStringExtra("companyId"));
		Intent user = tapRow(R.id.kehu_listview, 0);
		assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("1", user.getStringExtra("twoUserId"));
		Intent news = tapRow(R.id.lydt_listview, 0);
		assertEquals(FoodNews.class.getName(), news.getComponent().getClassName());
		assertEquals("1", news.getStringExtra("news_id"));
		assertTrue(news.getStringExtra("html").contains("news_id=1"));
		// Extras are one past the tapped position: row 6 gives index2 7 and row 1 gives positionId
		// 2.
		assertEquals(7, tapRow(R.id.home_zx_gridview2, 6).getIntExtra("index2", 0));
		assertEquals(2, tapRow(R.id.home_zx_gridview1, 1).getIntExtra("positionId", 0));

		assertEquals("home", tap(R.id.next_zixun).getStringExtra("home"));
		assertEquals("1", tap(R.id.jz_no0).getStringExtra("enter_jb"));
		assertEquals("2", tap(R.id.byq_no0).getStringExtra("enter_jb"));
		assertEquals(HuaBeiAcativity.class.getName(), tap(R.id.hb_shichang).getComponent().getClassName());
		Intent hainan = tap(R.id.next_hainan);
		assertEquals(HaiNanQiYe.class.getName(), hainan.getComponent().getClassName());
		assertEquals(0, hainan.getIntExtra("vp", -1));
		assertEquals(QiHuoActivity.class.getName(), tap(R.id.home_qh1).getComponent().getClassName());
		assertEquals(MyMessage.class.getName(), tap(R.id.ll_message).getComponent().getClassName());
	}

	/** 打开界面，等它的列表有 n 行 */
	private <T extends Activity> ListView open(Class<T> c, Intent extras, int listId, int n) {
		Activity a = Robolectric.buildActivity(c, extras.setClass(RuntimeEnvironment.getApplication(), c))
				.setup().get();
		ListView list = a.findViewById(listId);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		return list;
	}

	@Test
	public void listScreensShowTheirCompanies() {
		TestSupport.loginSample();
		ListView jb = open(JB_Activity.class, new Intent().putExtra("enter_jb", "2"), R.id.jb_listview, 1);
		assertEquals("大连港粮食储运公司", text(jb.getAdapter(), 0, R.id.qiye_shichang));
		assertEquals("3680元/吨", text(jb.getAdapter(), 0, R.id.qiye_jiage));
		assertEquals("涨幅：-20.0元/吨", text(jb.getAdapter(), 0, R.id.tv_biandong));

		ListView hb = open(HuaBeiAcativity.class, new Intent(), R.id.hb_listview, 2);
		assertEquals("保定粮食收储库", text(hb.getAdapter(), 1, R.id.tv_nameGS));
		// 非会员看不到价格的最后两位
		assertEquals("1.**元/斤", text(hb.getAdapter(), 1, R.id.tv_jiage));

		ListView hn = open(HaiNanQiYe.class, new Intent().putExtra("vp", 2), R.id.hn_listview, 1);
		assertEquals("白水塘粮油贸易行", text(hn.getAdapter(), 0, R.id.qiye_name));
		((View) hn.getParent()).findViewById(R.id.hn_tv4).performClick();
		TestSupport.waitFor(() -> hn.getAdapter().getCount() == 4);

		ListView bst = open(BaiShuiTang_Activity.class, new Intent().putExtra("setCompanyGrainmarket", "1")
				.putExtra("setCompanyGrainmarketname", "白水塘粮油市场"), R.id.bst_listview, 2);
		assertEquals("海口饲料有限公司", text(bst.getAdapter(), 0, R.id.qiye_name));

		// Only checks that the list reaches 5 rows.
		open(QiHuoActivity.class, new Intent(), R.id.qh_listview, 5);
	}

	@Test
	public void recycledQuoteRowShowsItsOwnCompany() {
		TestSupport.loginSample();
		// A bare Activity is only the Context the two adapters are built with.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		HuaBeiBean withLogo = new HuaBeiBean();
		withLogo.setCompany_tou("http://web.grainlink.example/web/img/comp_logo1.png");
		// 第二家没有 logo，也没有旧价
		List<HuaBeiBean> two = Arrays.asList(withLogo, new HuaBeiBean());
		ShanDongHeBeiAdapter more = new ShanDongHeBeiAdapter(a);
		more.setList(two);
		assertEquals(R.drawable.moren_item, logoAfterRecycle(more, R.drawable.moren_item));
		Home_huaBei_Adapter home = new Home_huaBei_Adapter(a);
		home.setList(two);
		assertEquals(R.drawable.pic, logoAfterRecycle(home, R.drawable.pic));
	}

	/** 第 0 行的 logo 载入后把这一行交给第 1 行，返回它的 logo 的图片资源 */
	private static int logoAfterRecycle(BaseAdapter adapter, int placeholder) {
		// Row 0 is built with no convertView, and its logo is waited on until it is a
		// BitmapDrawable not made from the placeholder resource, meaning the remote image has been
		// set.
		View row = adapter.getView(0, null, null);
		ImageView logo = row.findViewById(R.id.iv_logo);
		TestSupport.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable
				&& shadowOf(logo.getDrawable()).getCreatedFromResId() != placeholder);
		// The same row view is handed back as convertView for position 1, which reuses its
		// ImageView.
		adapter.getView(1, row, null);
		// The settle lets any late load still aimed at this ImageView arrive before the resource
		// id is read.
		TestSupport.settle();
		return shadowOf(logo.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void newsListFollowsCategoryOrVariety() {
		TestSupport.loginSample();
		// 国内动态（175）
		open(NewZiXun.class, new Intent().putExtra("index2", 7), R.id.zx_listview, 8);
		// 第 2 个品种：麸皮
		ListView byVariety = open(NewZiXun.class, new Intent().putExtra("positionId", 2), R.id.zx_listview, 3);
		open(NewZiXun.class, new Intent().putExtra("home", "home"), R.id.zx_listview, 16);
		// The list's context is the NewZiXun activity, which tapRow needs to read the started
		// Intent from.
		Activity a = (Activity) byVariety.getContext();
		Intent news = tapRow(a, byVariety, 0);
		assertEquals(FoodNews.class.getName(), news.getComponent().getClassName());
		assertTrue(news.getStringExtra("news_id").length() > 0);
	}

	@Test
	public void sellAndBuyCheckVerification() {
		// 未认证：弹出去认证的提示
		openHome("3");
		// User "3" is not verified, so the tap opens a dialog instead of starting a screen. The
		// wait reads the dialog's et_name text.
		main.findViewById(R.id.home_rl_sellfood).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).getText().toString().contains("认证"));

		// 已认证：卖粮进入发布，买粮进入企业入驻
		openHome("1");
		assertEquals(MarketActivity.class.getName(), tap(R.id.home_rl_sellfood).getComponent().getClassName());
		assertEquals(PublishCust.class.getName(), tap(R.id.home_rl_buyfood).getComponent().getClassName());
	}

	@Test
	public void sellReturnAfterRecreateEntersCircle() {
		TestSupport.loginSample();
		// recreate() destroys the activity and rebuilds it from saved state, and get() then
		// returns the rebuilt instance.
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		// 恢复的首页接着用，不再叠一个新的
		assertEquals(1, m.getSupportFragmentManager().getFragments().size());
		// 系统用无参构造恢复的首页，从卖粮回来（结果 86）
		m.getSupportFragmentManager().getFragments().get(0).onActivityResult(2, 86, null);
		assertTrue(((ViewGroup) m.findViewById(R.id.main_tabs)).getChildAt(2).isSelected());
		// 等粮友圈的回复到达，不留给下一个测试
		TestSupport.settle();
	}

	@Test
	public void myMessagesListBothTabsAndMarkRead() {
		TestSupport.loginSample();
		ActivityController<MyMessage> controller = Robolectric.buildActivity(MyMessage.class).setup();
		MyMessage page = controller.get();
		// A one-slot array lets the lambdas below store the visible list, since a local variable
		// captured by a lambda cannot be reassigned.
		ListView[] list = new ListView[1];
		TestSupport.waitFor(() -> (list[0] = visibleList(page)) != null && list[0].getAdapter().getCount() == 2);
		View unread = list[0].getAdapter().getView(0, null, list[0]);
		assertEquals("求购已发布", ((TextView) unread.findViewById(R.id.xiaoxi_title)).getText().toString());
		// xiaoxi_reg marks an unread row. After the click, a freshly inflated row 0 must have it
		// GONE.
		assertEquals(View.VISIBLE, unread.findViewById(R.id.xiaoxi_reg).getVisibility());
		list[0].performItemClick(unread, 0, 0);
		TestSupport.waitFor(() -> list[0].getAdapter().getView(0, null, list[0]).findViewById(R.id.xiaoxi_reg)
				.getVisibility() == View.GONE);

		// tv2 switches to the second tab. visibleList is searched again because a different child
		// of ms_content is now shown.
		page.findViewById(R.id.tv2).performClick();
		TestSupport.waitFor(() -> (list[0] = visibleList(page)) != null && list[0].getAdapter().getCount() == 1);
		assertEquals("供应审核通过", ((TextView) list[0].getAdapter().getView(0, null, list[0])
				.findViewById(R.id.xiaoxi_title)).getText().toString());
		// 旋转屏幕重建：恢复的两页不再重复添加
		assertEquals(2, controller.recreate().get().getSupportFragmentManager().getFragments().size());

		// 已读记在服务器上
		MyMessage again = Robolectric.buildActivity(MyMessage.class).setup().get();
		TestSupport.waitFor(() -> (list[0] = visibleList(again)) != null && list[0].getAdapter().getCount() == 2);
		assertEquals(View.GONE, list[0].getAdapter().getView(0, null, list[0]).findViewById(R.id.xiaoxi_reg).getVisibility());
	}

	/** 当前显示的消息列表 */
	private ListView visibleList(MyMessage page) {
		// Returns the list in the first visible child of ms_content, or null when none is visible.
		// The result can also be null if that child has no xiaoxi_listview.
		ViewGroup content = page.findViewById(R.id.ms_content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				return child.findViewById(R.id.xiaoxi_listview);
			}
		}
		return null;
	}
}
