/*
 * Covers the 买卖 and 求购 tabs of MainActivity under Robolectric: listing, variety tabs, paging,
 * price masking, filtering, sorting, region choice and publishing. openTab logs in, builds main
 * and selects a tab. Rows are read from the BuAndSelBean items behind the PullToRefreshListView
 * and polled with waitRows. A screen that returns a result is handled in four steps: click in
 * main, take the Intent it started for a result, build that screen with it, pick values with
 * TestSupport.pick, then pass the screen's result back with deliver. publish runs the PublicDeal
 * form, including its region and size sub-screens.
 */
package com.velvizo;

import static com.velvizo.TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvizo.activity.MainActivity;
import com.velvizo.activity.PublicDeal;
import com.velvizo.activity.XuanZeCityActivity;
import com.velvizo.adapter.BuAndSelAdapter;
import com.velvizo.bean.BuAndSelBean;
import com.velvizo.fragment.maimai.Maimai_Screen;
import com.velvizo.fragment.maimai.maimai_paixu;
import com.velvizo.view.VelviZoSwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 买卖与求购：列表、品种、筛选、排序、地区、发布 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
	/**
	 * Set by openTab; list(), price(), deliver() and clickable() all read it.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** 以某用户进入主界面，点开某个标签 */
	private void openTab(String userId, String tab) {
		TestSupport.login(userId, userId, "1380000000" + userId);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.tab(main, tab);
	}

	private ListView list() {
		// The pull-to-refresh widget wraps a plain ListView, and scrolling and adapter reads go to
		// that inner view.
		return ((PullToRefreshListView) main.findViewById(R.id.jb_listview)).getRefreshableView();
	}

	/** 列表里的信息 */
	private List<BuAndSelBean> rows() {
		List<BuAndSelBean> rows = new ArrayList<BuAndSelBean>();
		ListAdapter a = list().getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Header and footer entries of the wrapping adapter are not BuAndSelBean, so only the
			// data rows are collected.
			if (a.getItem(i) instanceof BuAndSelBean) {
				rows.add((BuAndSelBean) a.getItem(i));
			}
		}
		return rows;
	}

	/** 等到列表满足条件（至少有一行） */
	private void waitRows(java.util.function.Predicate<List<BuAndSelBean>> ok) {
		// Requires at least one row, so waitRows cannot wait for an empty list. The empty cases
		// wait for jb_error to become visible instead.
		TestSupport.waitFor(() -> list().getAdapter() != null && !rows().isEmpty() && ok.test(rows()));
	}

	/** 等打开时的几次加载都回来（晚到的第一页会冲掉第二页），再滚到底加载下一页 */
	private void scrollToEnd() {
		TestSupport.settle();
		// Selecting the last position scrolls the list to its end, which starts the next page
		// load.
		list().setSelection(list().getCount() - 1);
	}

	/** 第 i 行的价格 */
	private String price(int i) {
		// Unwraps the header adapter and inflates row i from BuAndSelAdapter directly, so the
		// price text is read without the row being on screen.
		BuAndSelAdapter a = (BuAndSelAdapter) ((android.widget.HeaderViewListAdapter) list().getAdapter())
				.getWrappedAdapter();
		View row = a.getView(i, null, list());
		return ((TextView) row.findViewById(R.id.tv_jiage)).getText().toString();
	}

	/** 把界面返回的结果交给主界面 */
	private void deliver(Intent started, Activity screen) {
		// Must run after the screen has set its result. Result code and data come from that
		// screen's shadow and are matched to the Intent that started it.
		shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** 可点的、文字为 text 的控件，没有时为 null */
	private View clickable(String text) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches text that contains the search text, ignoring case, so the
		// loop below keeps only clickable views whose whole text is equal.
		main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.isClickable() && text.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void maimaiListsByVarietyRefreshesAndPages() {
		openTab("2", "买卖");
		// The first page holds 10 rows, and picking 麸皮 narrows the list to 5 rows of that variety.
		waitRows(r -> r.size() == 10);
		// 品种标签
		TestSupport.waitFor(() -> clickable("麸皮") != null);
		clickable("麸皮").performClick();
		waitRows(r -> r.size() == 5 && r.stream().allMatch(b -> "麸皮".equals(b.getTradename())));
		// 下拉刷新：回到全部
		((VelviZoSwipeRefreshLayout) main.findViewById(R.id.jb_swipeLayout)).autoRefresh();
		waitRows(r -> r.size() == 10);
		// 一下下滚到底，加载下一页；这页回来前在底部往回动一下，不多要一页
		TestSupport.settle();
		// Scrolls 100 pixels at a time until the list cannot move down, reaching the end the way a
		// user would.
		while (list().canScrollList(1)) {
			list().scrollListBy(100);
		}
		// A small move back up while the next page is loading; the count must still stop at 20.
		list().scrollListBy(-5);
		waitRows(r -> r.size() == 20);
		TestSupport.waitForToast("已加载更多信息，双击顶部返回");
		TestSupport.settle();
		// Checked again after settling, so a second page request that arrived late would show up
		// as more than 20 rows.
		assertEquals(20, rows().size());
	}

	@Test
	public void maimaiKeepsItsVarietyTabsAfterSwitchingTabs() {
		openTab("2", "买卖");
		TestSupport.waitFor(() -> clickable("其他") != null);
		TestSupport.tab(main, "求购");
		TestSupport.tab(main, "买卖");
		TestSupport.settle();
		ArrayList<View> found = new ArrayList<View>();
		main.getWindow().getDecorView().findViewsWithText(found, "全部", View.FIND_VIEWS_WITH_TEXT);
		// Only clickable matches count. Exactly one clickable 全部 means switching tabs and back did
		// not add the variety tabs a second time.
		found.removeIf(v -> !v.isClickable());
		assertEquals(1, found.size());
		clickable("其他").performClick();
		waitRows(r -> r.stream().allMatch(b -> "其他".equals(b.getTradename())));
	}

	@Test
	public void maimaiMasksPricesForNonMemberExceptOwnListings() {
		openTab("2", "买卖");
		waitRows(r -> r.size() == 10);
		List<BuAndSelBean> rows = rows();
		boolean own = false, others = false;
		for (int i = 0; i < rows.size(); i++) {
			// Listings whose add_user is this user ("2") show the raw price, and all others show
			// the masked text.
			if ("2".equals(rows.get(i).getAdd_user())) {
				own = true;
				assertEquals(rows.get(i).getProduct_pricce() + "元/吨", price(i));
			} else {
				others = true;
				assertEquals("***元/吨(付费后可见)", price(i));
			}
		}
		// Both kinds must appear, so the check cannot pass with only one kind of row.
		assertTrue(own && others);
	}

	@Test
	public void maimaiFiltersThroughScreen() {
		openTab("2", "买卖");
		waitRows(r -> r.size() == 10);
		// Two pages are loaded first, so the filter result must replace them rather than add to
		// them.
		scrollToEnd();
		waitRows(r -> r.size() == 20);
		main.findViewById(R.id.maimai_pz_shaixuan).performClick();
		main.findViewById(R.id.ll_shuaixuan_leixing).performClick();
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		Maimai_Screen screen = Robolectric.buildActivity(Maimai_Screen.class, started).setup().get();
		pick(screen, R.id.mm_screen_pz, "玉米");
		pick(screen, R.id.mm_screen_address, "辽宁省");
		pick(screen, R.id.mm_screen_xxlx, "采购");
		screen.findViewById(R.id.screen_queding).performClick();
		deliver(started, screen);
		// 辽宁省的玉米采购：4 条
		waitRows(r -> r.size() == 4 && r.stream().allMatch(b -> "玉米".equals(b.getTradename())
				&& "1".equals(b.getProduct_type()) && "辽宁省".equals(b.getShengname())));
		// 没有出售的五等粮：清掉地区与品种再问一次，仍没有就停在暂无数据
		main.findViewById(R.id.ll_shuaixuan_leixing).performClick();
		started = shadowOf(main).getNextStartedActivityForResult().intent;
		screen = Robolectric.buildActivity(Maimai_Screen.class, started).setup().get();
		pick(screen, R.id.mm_screen_xxlx, "出售");
		pick(screen, R.id.mm_screen_grade, "五等");
		screen.findViewById(R.id.screen_queding).performClick();
		deliver(started, screen);
		TestSupport.waitFor(() -> main.findViewById(R.id.jb_error).getVisibility() == View.VISIBLE);
		assertTrue(rows().isEmpty());
	}

	@Test
	public void maimaiSortsThroughPaixuAndToggles() {
		openTab("2", "买卖");
		waitRows(r -> r.size() == 10);
		main.findViewById(R.id.maimai_pz_shaixuan).performClick();
		main.findViewById(R.id.ll_shuaixuan_paixu).performClick();
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		// The sort screen is started with new_maimai "2".
		assertEquals("2", started.getStringExtra("new_maimai"));
		maimai_paixu paixu = Robolectric.buildActivity(maimai_paixu.class, started).setup().get();
		paixu.findViewById(R.id.px_price).performClick();
		deliver(started, paixu);
		// 价格从高到低
		waitRows(r -> "3900".equals(r.get(0).getProduct_pricce()));
		main.findViewById(R.id.ll_shuaixuan_shengjiang).performClick();
		// 升序：从低到高
		waitRows(r -> "1550".equals(r.get(0).getProduct_pricce()));
		assertEquals("升序排列", ((TextView) main.findViewById(R.id.tv_shuaixuan_shengjiang)).getText().toString());
	}

	@Test
	public void qiugouListsPurchasesByRegionVarietyAndPages() {
		openTab("2", "求购");
		waitRows(r -> r.size() == 10 && r.stream().allMatch(b -> "1".equals(b.getProduct_type())));
		scrollToEnd();
		// 求购 pages from 10 to 13 rows.
		waitRows(r -> r.size() == 13);
		// 地区
		main.findViewById(R.id.ll_dizhi).performClick();
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		XuanZeCityActivity city = Robolectric.buildActivity(XuanZeCityActivity.class, started).setup().get();
		// Province, then city, then 全部; the last pick returns the whole city, giving 3 rows in
		// 锦州市.
		pick(city, R.id.city_list, "辽宁省");
		pick(city, R.id.city_list, "锦州市");
		pick(city, R.id.city_list, "全部");
		deliver(started, city);
		waitRows(r -> r.size() == 3 && r.stream().allMatch(b -> "锦州市".equals(b.getShiname())));
		// 品种弹窗：麸皮，全部等级
		main.findViewById(R.id.ll_pinzhong).performClick();
		// The variety choice is a PopupWindow, not an activity, so it is found through
		// TestSupport.app() and picked inside its content view.
		PopupWindow popup = TestSupport.app().getLatestPopupWindow();
		assertTrue(popup.isShowing());
		pick(popup.getContentView(), R.id.yijicandan, "麸皮");
		pick(popup.getContentView(), R.id.erjicaidan, "二等粮");
		waitRows(r -> r.size() == 1 && "求购二等麸皮".equals(r.get(0).getProduct_name()));
		// 锦州市没有一等麸皮的采购：列表清空，显示暂无数据
		main.findViewById(R.id.ll_pinzhong).performClick();
		popup = TestSupport.app().getLatestPopupWindow();
		pick(popup.getContentView(), R.id.yijicandan, "麸皮");
		pick(popup.getContentView(), R.id.erjicaidan, "一等粮");
		TestSupport.waitFor(() -> main.findViewById(R.id.jb_error).getVisibility() == View.VISIBLE);
		assertTrue(rows().isEmpty());
		// 这时下拉刷新：仍按锦州市的一等麸皮采购问，仍暂无数据
		VelviZoSwipeRefreshLayout swipe = main.findViewById(R.id.jb_swipeLayout);
		// The refresh keeps the region and variety filter, so it also ends with no rows.
		swipe.autoRefresh();
		TestSupport.waitFor(() -> !swipe.isRefreshing());
		assertEquals(0, rows().size());
	}

	@Test
	public void qiugouPublishSendsUnverifiedUserToVerification() {
		openTab("2", "求购");
		waitRows(r -> r.size() == 10);
		main.findViewById(R.id.ll_fabu).performClick();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.et_name) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您还未认证，认证后才能使用，是否去认证?", ((TextView) d.findViewById(R.id.et_name)).getText().toString());
		// No activity may be started for an unverified user; only the dialog appears.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void qiugouVerifiedUserPublishesAndSeesNewListing() {
		openTab("1", "求购");
		waitRows(r -> r.size() == 10);
		main.findViewById(R.id.ll_fabu).performClick();
		Intent started = TestSupport.waitForStarted(main);
		assertEquals(PublicDeal.class.getName(), started.getComponent().getClassName());
		PublicDeal deal = publish(started, "求购麸皮测试");
		// Result code 21 is what PublicDeal sets on a successful publish. Here it is not
		// delivered, so the list is refreshed by hand.
		assertEquals(21, shadowOf(deal).getResultCode());
		((VelviZoSwipeRefreshLayout) main.findViewById(R.id.jb_swipeLayout)).autoRefresh();
		// The new listing must be first, with the fields publish entered: variety 麸皮, grade 2
		// (spinner index 1), size 中, district 朝阳区.
		waitRows(r -> "求购麸皮测试".equals(r.get(0).getProduct_name()) && "麸皮".equals(r.get(0).getTradename())
				&& r.get(0).getGrade() == 2 && "中".equals(r.get(0).getNow_state())
				&& "朝阳区".equals(r.get(0).getQuname()));
	}

	@Test
	public void maimaiFabPublishesAndReloads() {
		openTab("1", "买卖");
		waitRows(r -> r.size() == 10);
		main.findViewById(R.id.floatingActionButton).performClick();
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		PublicDeal deal = publish(started, "出售麸皮测试");
		// Unlike the 求购 case, the result is delivered to main, and that alone must reload the
		// list.
		deliver(started, deal);
		waitRows(r -> "出售麸皮测试".equals(r.get(0).getProduct_name()));
	}

	@Test
	public void publishNeedsNumberPriceAndRegion() {
		TestSupport.loginSample();
		PublicDeal deal = Robolectric.buildActivity(PublicDeal.class).setup().get();
		((TextView) deal.findViewById(R.id.et_number)).setText("50");
		deal.findViewById(R.id.tv_fabu).performClick();
		TestSupport.waitForToast("请填写数量、价格和交货地");
		assertTrue(!deal.isFinishing());
	}

	/** 在发布页填好麸皮（二等，片状“中”，长春市朝阳区）并发布，等它关闭 */
	private PublicDeal publish(Intent started, String name) {
		PublicDeal deal = Robolectric.buildActivity(PublicDeal.class, started).setup().get();
		deal.findViewById(R.id.rb_fupi).performClick();
		((android.widget.Spinner) deal.findViewById(R.id.sp_dengji)).setSelection(1);
		((TextView) deal.findViewById(R.id.et_name)).setText(name);
		((TextView) deal.findViewById(R.id.et_number)).setText("50");
		((TextView) deal.findViewById(R.id.et_price)).setText("1666");
		((TextView) deal.findViewById(R.id.et_water)).setText("13");
		deal.findViewById(R.id.tv_diqu).performClick();
		Intent cityIntent = shadowOf(deal).getNextStartedActivityForResult().intent;
		XuanZeCityActivity city = Robolectric.buildActivity(XuanZeCityActivity.class, cityIntent).setup().get();
		pick(city, R.id.city_list, "吉林省");
		pick(city, R.id.city_list, "长春市");
		pick(city, R.id.city_list, "朝阳区");
		// The region result is delivered to the deal screen itself, which writes province, city
		// and district into tv_diqu.
		shadowOf(deal).receiveResult(cityIntent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("吉林省长春市朝阳区", ((TextView) deal.findViewById(R.id.tv_diqu)).getText().toString());
		// 麸皮片状
		deal.findViewById(R.id.tv_pianzhuang).performClick();
		// The size screen is started with a plain startActivity, and no result is delivered here.
		// The label is checked right after the doubo_zhong click.
		Intent size = shadowOf(deal).getNextStartedActivity();
		Activity doubo = Robolectric.buildActivity(com.velvizo.activity.DouboSize.class, size).setup().get();
		doubo.findViewById(R.id.doubo_zhong).performClick();
		assertEquals("麸皮片状：中", ((TextView) deal.findViewById(R.id.tv_pianzhuang)).getText().toString());
		deal.findViewById(R.id.tv_fabu).performClick();
		// The deal finishes only once publishing has gone through, so returning means the server
		// accepted it.
		TestSupport.waitFor(deal::isFinishing);
		return deal;
	}
}
