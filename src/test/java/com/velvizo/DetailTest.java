/*
 * Tests the listing detail screen and the "my supply" list against the stub server, after setUp
 * starts the server and logs in the sample user. Helpers open a detail screen by product and
 * poster id and wait for its content. Others read the spec grid into one string, the favourite
 * icon's resource id and the text of the newest dialog. The tests cover grade labels, spec row
 * recycling, pictures and poster, following a listing, membership gating, your own listing, the
 * redirect for unverified users, paging, refresh and editing. The static App.HuiYuan membership
 * flag is set directly by the tests that depend on it.
 */
package com.velvizo;

import static com.velvizo.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvizo.activity.AuthenticationActivity;
import com.velvizo.activity.MainActivity;
import com.velvizo.adapter.MaimaiGuigeAdapter;
import com.velvizo.an.App;
import com.velvizo.an.My_HuiYuanActivity;
import com.velvizo.bean.BuAndSelBean;
import com.velvizo.bean.LinshiBean;
import com.velvizo.bean.MaimaiGuigeBean;
import com.velvizo.fragment.gongying.UpdataActivity;
import com.velvizo.home.LiangXiaoDetailActivity;
import com.velvizo.home.UserDetailActivity;
import com.velvizo.huanxin.ChatActivity;
import com.velvizo.pengyouq.Pv_imageview;
import com.velvizo.view.VelviZoSwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import stubserver.TestStore;

/** 买卖信息详情、我的供应 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		TestSupport.loginSample();
	}

	/** 打开一条信息（productId，发布人 addUser），等到内容显示 */
	private static LiangXiaoDetailActivity open(String productId, String addUser) {
		// The screen reads the listing from product_id and the poster from add_user.
		Intent intent = new Intent().putExtra("product_id", productId).putExtra("add_user", addUser);
		LiangXiaoDetailActivity a = Robolectric.buildActivity(LiangXiaoDetailActivity.class, intent).setup().get();
		// Waits for both the content block and a non-empty poster name, so the assertions never
		// read text the screen has not filled in yet.
		TestSupport.waitFor(() -> a.findViewById(R.id.maimai_text_rl).getVisibility() == View.VISIBLE
				&& text(a, R.id.tv_xingming).length() > 0);
		return a;
	}

	private static int icon(Activity a) {
		// The drawable's source resource id lets tests compare the icon with R.drawable constants.
		return shadowOf(((ImageView) a.findViewById(R.id.iv_shouchang)).getDrawable()).getCreatedFromResId();
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns an empty string when no dialog is showing, so a missing dialog fails the
		// assertion instead of throwing.
		return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.et_name)).getText().toString() : "";
	}

	/** 规格表的各行，名与值连在一起 */
	private static String specs(Activity a) {
		ListAdapter specs = ((GridView) a.findViewById(R.id.maimai_gv)).getAdapter();
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < specs.getCount(); i++) {
			// Each row is built fresh with no view to reuse, and is appended as name, value and a
			// space, e.g. "等级:" + "二等粮" gives "等级:二等粮 ".
			View row = specs.getView(i, null, null);
			all.append(((TextView) row.findViewById(R.id.guige_name)).getText())
					.append(((TextView) row.findViewById(R.id.guige_canshu)).getText()).append(' ');
		}
		return all.toString();
	}

	@Test
	public void gradeZeroIsDengwaiAndNegativeIsQita() {
		// Listing 20 has grade zero and listing 19 a negative grade, as the test name states.
		assertTrue(specs(open("20", "1")).contains("等级:等外粮"));
		assertTrue(specs(open("19", "2")).contains("等级:其他"));
	}

	@Test
	public void recycledSpecRowWithoutValueShowsNothing() {
		MaimaiGuigeAdapter specs = new MaimaiGuigeAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList(new MaimaiGuigeBean("年份:", "2023"), new MaimaiGuigeBean("色泽气味", "")));
		// Row 0's view is passed back in as the view to reuse for row 1. Row 1's value is empty,
		// so both fields must come out blank, with neither its own name nor row 0's "年份:"/"2023"
		// left behind.
		View row = specs.getView(1, specs.getView(0, null, null), null);
		assertEquals("", text(row, R.id.guige_name) + text(row, R.id.guige_canshu));
	}

	@Test
	public void listingShowsSpecsPicturesAndPoster() {
		LiangXiaoDetailActivity a = open("30", "2");
		assertEquals("标题:港口二等玉米现货", text(a, R.id.tv_biaoti));
		assertEquals("***元/吨(附费后可见)", text(a, R.id.tv_jiage));
		assertEquals("0人关注", text(a, R.id.tv_guanzhurenshu));
		String all = specs(a);
		assertTrue(all, all.contains("品类:玉米 等级:二等粮 数量:800吨 年份:2023"));
		// A name without a colon is joined straight to its value, giving "色泽气味正常".
		assertTrue(all, all.contains("容重≥:720g/L") && all.contains("色泽气味正常"));
		assertEquals("辽宁省大连市甘井子区", text(a, R.id.tv_address));
		assertEquals("姓名：李秀英", text(a, R.id.tv_xingming));
		assertEquals("电话：138****0002(付费后可见)", text(a, R.id.tv_user_phone));

		// 轮播图：主图加两张详情图，点开看大图
		ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.maimai_vp)).getChildAt(0);
		TestSupport.waitFor(() -> pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(Pv_imageview.class.getName(), viewer.getComponent().getClassName());
		// Three pictures: the main image plus two detail images; the viewer is expected to get
		// page 1 for the first picture.
		assertEquals(3, viewer.getStringArrayExtra("str").length);
		assertEquals(1, viewer.getIntExtra("page", 0));

		a.findViewById(R.id.rl_user_info).performClick();
		Intent user = shadowOf(a).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("2", user.getStringExtra("twoUserId"));
	}

	@Test
	public void listingWithPicturesSerializes() throws Exception {
		LinshiBean b = new LinshiBean();
		b.setProduct_img_list(Collections.singletonList(new LinshiBean.ProductImgListBean()));
		// Passes only if the bean with an image list writes to an in-memory stream with no
		// serialization error.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(b);
	}

	@Test
	public void collectAndUncollect() {
		LiangXiaoDetailActivity a = open("30", "2");
		a.findViewById(R.id.ll_collect).performClick();
		// The label turns to 取消 once the collect request finishes.
		TestSupport.waitFor(() -> "取消".equals(text(a, R.id.ll_collect_text)));

		// 再次打开：已收藏，一人关注；点一下取消收藏
		LiangXiaoDetailActivity b = open("30", "2");
		assertEquals("1人关注", text(b, R.id.tv_guanzhurenshu));
		assertEquals("取消", text(b, R.id.ll_collect_text));
		assertEquals(R.drawable.quxiaoshouchang, icon(b));
		b.findViewById(R.id.ll_collect).performClick();
		TestSupport.waitFor(() -> icon(b) == R.drawable.shouchangtupian);
		assertEquals("收藏", text(b, R.id.ll_collect_text));
		// After un-collecting, a new screen shows the follower count back at 0.
		assertEquals("0人关注", text(open("30", "2"), R.id.tv_guanzhurenshu));
	}

	@Test
	public void callAndChatNeedMembership() {
		// With HuiYuan set to "0", both chat and call show the membership prompt.
		App.HuiYuan = "0";
		LiangXiaoDetailActivity a = open("30", "2");
		a.findViewById(R.id.ll_chat).performClick();
		assertEquals("该功能需开通会员，是否去开通?", dialogText());
		// Dismissed so the next dialogText call reads the new prompt, not this one.
		ShadowDialog.getLatestDialog().dismiss();
		a.findViewById(R.id.ll_buy_now).performClick();
		assertEquals("该功能需开通会员，是否去开通?", dialogText());
		// The prompt's confirm button opens the membership screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertEquals(My_HuiYuanActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// 会员（只有测试可以这样设）：看得到电话，可拨打、可聊天
		App.HuiYuan = "1";
		LiangXiaoDetailActivity m = open("30", "2");
		assertEquals("2185元/吨", text(m, R.id.tv_jiage));
		m.findViewById(R.id.ll_buy_now).performClick();
		Intent dial = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Calling dials the poster's number, which is shown in full only to members.
		assertEquals("tel:13800000002", dial.getData().toString());
		m.findViewById(R.id.ll_chat).performClick();
		Intent chat = shadowOf(m).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("2", chat.getStringExtra("userId"));
		assertEquals("李秀英", chat.getStringExtra("userName"));
	}

	@Test
	public void ownListingShowsPriceButNoChatWithSelf() {
		App.HuiYuan = "0";
		// Listing 24 belongs to user 1, the logged-in user, so its price and phone show in full
		// even when the user is not a member.
		LiangXiaoDetailActivity a = open("24", "1");
		assertEquals("2170元/吨", text(a, R.id.tv_jiage));
		assertEquals("电话：13800000001", text(a, R.id.tv_user_phone));
		a.findViewById(R.id.ll_chat).performClick();
		assertEquals("这是您自己发布的信息 不可和自己聊天",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void unverifiedViewerIsSentToVerification() {
		// User 3 replaces the sample login; open() is not used because the content never appears
		// for this user.
		TestSupport.login("3", "3", "13800000003");
		Intent intent = new Intent().putExtra("product_id", "30").putExtra("add_user", "2");
		LiangXiaoDetailActivity a = Robolectric.buildActivity(LiangXiaoDetailActivity.class, intent).setup().get();
		Intent auth = TestSupport.waitForStarted(a);
		assertEquals(AuthenticationActivity.class.getName(), auth.getComponent().getClassName());
		assertEquals(1, auth.getIntExtra("flag", 0));
		// The screen sends the user to verification with flag 1 and closes itself.
		assertTrue(a.isFinishing());
	}

	/** 在“我的”里打开我的供应，等第一页到达 */
	private static ListView openSupply(MainActivity main) {
		TestSupport.tab(main, "我的");
		ListView my = (ListView) main.findViewById(R.id.main_my);
		for (int i = 0; i < my.getAdapter().getCount(); i++) {
			if ("我的供应".equals(my.getAdapter().getItem(i))) {
				// The row is clicked by its position, with no view passed.
				my.performItemClick(null, i, i);
			}
		}
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.gongying_listview)).getRefreshableView();
		// The first page holds 10 rows.
		TestSupport.waitFor(() -> rows(list) == 10);
		return list;
	}

	/** 列表的行数（不算刷新头、尾） */
	private static int rows(ListView list) {
		// The pull-to-refresh list adds header and footer views that getCount includes.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static BuAndSelBean row(ListView list, int i) {
		// Offsets by the headers, so i = 0 is the first data row.
		return (BuAndSelBean) list.getItemAtPosition(i + list.getHeaderViewsCount());
	}

	@Test
	public void mySupplyListsOwnListingsWithPaging() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = openSupply(main);
		for (int i = 0; i < 10; i++) {
			assertEquals("1", row(list, i).getAdd_user());
			assertEquals("0", row(list, i).getProduct_type());
		}
		// 滑到底加载第二页（我的供应共 11 条）
		list.setSelection(list.getCount() - 1);
		TestSupport.waitFor(() -> rows(list) == 11);

		// 点一行看详情
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(LiangXiaoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(row(list, 0).getProduct_id(), detail.getStringExtra("product_id"));
		assertEquals("1", detail.getStringExtra("add_user"));

		// 信息在别处都撤下了：刷新后列表清空，显示暂无供应信息
		TestStore.remove("products", "add_user", "1");
		((VelviZoSwipeRefreshLayout) main.findViewById(R.id.gongying_swipeLayout)).autoRefresh();
		TestSupport.waitFor(() -> main.findViewById(R.id.gongyint_error).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list));
	}

	@Test
	public void editPriceAndStockUpdatesMySupply() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = openSupply(main);
		String id = row(list, 0).getProduct_id();
		// Pressing the first data row's edit button sends its product id under the key "no5".
		list.getChildAt(1).findViewById(R.id.gy_xiugai).performClick();
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals(UpdataActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(id, edit.getStringExtra("no5"));

		// The edit screen is built by hand from the captured intent, because started activities
		// are only recorded, not run.
		UpdataActivity u = Robolectric.buildActivity(UpdataActivity.class, edit).setup().get();
		// The price field starts with the row's current price.
		assertEquals(row(list, 0).getProduct_pricce(), ((EditText) u.findViewById(R.id.jiage)).getText().toString());
		((EditText) u.findViewById(R.id.jiage)).setText("2288");
		((EditText) u.findViewById(R.id.kucun)).setText("666");
		u.findViewById(R.id.updata_queding).performClick();
		TestSupport.waitForToast("更改成功");
		// The list reloads after the edit, so the test waits for the new price, then checks the
		// stock and the row's "2288元/吨" label.
		TestSupport.waitFor(() -> rows(list) > 0 && "2288".equals(row(list, 0).getProduct_pricce()));
		assertEquals("666", row(list, 0).getProduct_number());
		TestSupport.waitFor(() -> list.getChildAt(1) != null
				&& "2288元/吨".equals(((TextView) list.getChildAt(1).findViewById(R.id.gy_price)).getText().toString()));
	}
}
