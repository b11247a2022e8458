/*
 * Robolectric tests of the share, membership and payment screens, each run against a stub server
 * that setUp starts and then logs a sample user into. Each test clicks through real activities,
 * then checks the rows the server recorded, read back with rows(table), together with App.HuiYuan.
 * Activities opened through open are collected in opened so tearDown can shut all of them down.
 * WeChatPayAnswer.cancelled() runs after every test, while one test calls paid() before its flow.
 */
package com.velvizo;

import static com.velvizo.TestSupport.text;
import static stubserver.TestStore.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WeChatPayAnswer;
import com.velvizo.activity.Cust_ShareActivity;
import com.velvizo.activity.MainActivity;
import com.velvizo.activity.ShareActivity;
import com.velvizo.an.App;
import com.velvizo.an.My_HuiYuanActivity;
import com.velvizo.an.My_ZhiFuActivity;
import com.velvizo.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** 分享、会员与支付 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * The server is started before the login call, since the login is the first step of every test
	 * and comes after the server in this method.
	 */
	@Before
	public void setUp() {
		TestSupport.startServer();
		TestSupport.loginSample();
	}

	/**
	 * Holds the controllers in the order they were opened, and tearDown walks the list in that
	 * same order.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	@After
	public void tearDown() {
		// Called after every test, including the one that set WeChatPayAnswer.paid() at its start.
		WeChatPayAnswer.cancelled();
		// 关掉打开的界面（它们注销 EventBus）
		for (ActivityController<?> c : opened) {
			// Drives each activity backward through its lifecycle, pause then stop then destroy,
			// which is the order a real screen goes through.
			c.pause().stop().destroy();
		}
	}

	/**
	 * buildActivity(...).setup() runs create, start and resume before the activity is returned,
	 * and the controller is recorded so tearDown can destroy it.
	 */
	private <T extends Activity> T open(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** 打开会员页，等价格出来，点开通，返回支付页 */
	private My_ZhiFuActivity openPayPage() {
		My_HuiYuanActivity huiyuan = open(My_HuiYuanActivity.class, new Intent());
		// The button is only clicked once the price has loaded, because the pay intent carries the
		// loaded price.
		TestSupport.waitFor(() -> "￥298.00".equals(text(huiyuan, R.id.tv_jg1)));
		huiyuan.findViewById(R.id.my_hui_button).performClick();
		// Robolectric only records the intent the page asked to start and launches nothing, so the
		// pay page is opened here from that intent.
		Intent toPay = shadowOf(huiyuan).getNextStartedActivity();
		// The extra carries the bare amount "298.00", while the label shows it with the currency
		// sign as "￥298.00".
		assertEquals("298.00", toPay.getStringExtra("price"));
		return open(My_ZhiFuActivity.class, toPay);
	}

	@Test
	public void shareAppFromMyListIsRecordedWithoutTrial() {
		MainActivity main = open(MainActivity.class, new Intent());
		ListView my = (ListView) main.findViewById(R.id.main_my);
		int i = 0;
		// Searches the "my" list adapter for the share entry by its text, so the test does not
		// depend on the entry's position.
		while (!"分享".equals(my.getAdapter().getItem(i))) {
			i++;
		}
		// A null view is passed because only the position matters to the item-click listener.
		my.performItemClick(null, i, 0);
		ShareActivity share = open(ShareActivity.class,
				shadowOf(main).getNextStartedActivity());
		share.findViewById(R.id.ll2).performClick(); // 朋友圈

		// The share must produce both a shares row and a share_first row.
		TestSupport.waitFor(() -> rows("shares").size() == 1 && rows("share_first").size() == 1);
		assertTrue(share.isFinishing());
		assertEquals("1", rows("shares").get(0).get("user_id").getAsString());
		// In the share_first row written by this share, inviType must equal "2".
		assertEquals("2", rows("share_first").get(0).get("inviType").getAsString());
		// 不送试用会员
		TestSupport.waitFor(() -> rows("trial_vip").size() == 1);
		// Settling after the trial_vip row appears ensures App.HuiYuan is read only after that
		// request has been seen, so a late grant would show up here.
		TestSupport.settle();
		assertNotEquals("1", App.HuiYuan);
	}

	@Test
	public void shareListingIsRecorded() {
		// The extras describe a listing, and the test later checks its title against the
		// share_title column of the recorded row.
		Intent intent = new Intent().putExtra("maimai", "1").putExtra("maimai_title", "玉米 二等")
				.putExtra("maimai_text", "锦州港自提").putExtra("maimai_id", "7");
		Cust_ShareActivity share = open(Cust_ShareActivity.class, intent);
		share.findViewById(R.id.fx_qq).performClick();

		TestSupport.waitForToast("分享成功");
		TestSupport.waitFor(() -> rows("shares").size() == 1);
		// 一次分享只记一次
		TestSupport.settle();
		assertEquals(1, rows("shares").size());
		JsonObject row = rows("shares").get(0);
		assertEquals("玉米 二等", row.get("share_title").getAsString());
		// For the QQ button on a listing share, both share_place and share_type must be "2".
		assertEquals("2", row.get("share_place").getAsString());
		assertEquals("2", row.get("share_type").getAsString());
	}

	@Test
	public void membershipPageShowsPriceAndStatusAndAlipayStaysUnpaid() {
		My_ZhiFuActivity pay = openPayPage();
		// my_zhifu_3 pays by Alipay, and the cancel toast that follows comes from the payment
		// answer.
		pay.findViewById(R.id.my_zhifu_3).performClick(); // 支付宝

		TestSupport.waitForToast("支付已取消");
		assertEquals("zfb", rows("orders").get(0).get("pay_type").getAsString());
		// The order is still stored with pay_type "zfb" but keeps pay_state "0", and the pay page
		// stays open.
		assertEquals("0", rows("orders").get(0).get("pay_state").getAsString());
		assertFalse(pay.isFinishing());
		assertNotEquals("1", App.HuiYuan);
	}

	@Test
	public void expiredMemberIsToldToRenew() {
		// User 2 is an expired member in the stub data, so the membership page must show the renew
		// text.
		TestSupport.login("2", "2", "13800000002");
		My_HuiYuanActivity huiyuan = open(My_HuiYuanActivity.class, new Intent());
		TestSupport.waitFor(() -> "您的会员已过期，请及时续费".equals(text(huiyuan, R.id.my_hui_2_2)));
		assertNotEquals("1", App.HuiYuan);
	}

	@Test
	public void weChatPayStaysUnpaid() {
		My_ZhiFuActivity pay = openPayPage();
		pay.findViewById(R.id.my_zhifu_4).performClick(); // 微信

		// The WeChat button must start WXPayEntryActivity, which the test then opens itself from
		// the recorded intent.
		Intent wx = TestSupport.waitForStarted(pay);
		assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
		open(WXPayEntryActivity.class, wx);
		TestSupport.waitForToast("支付已取消");
		assertEquals("wx", rows("orders").get(0).get("pay_type").getAsString());
		assertNotEquals("1", App.HuiYuan);
	}

	@Test
	public void paidByBillingButServerUnconfirmedKeepsMembershipClosed() {
		// Set before the flow starts, so that the WeChat answer this test receives is "paid".
		WeChatPayAnswer.paid();
		My_HuiYuanActivity huiyuan = open(My_HuiYuanActivity.class, new Intent());
		TestSupport.waitFor(() -> "￥298.00".equals(text(huiyuan, R.id.tv_jg1)));
		huiyuan.findViewById(R.id.my_hui_button).performClick();
		My_ZhiFuActivity pay = open(My_ZhiFuActivity.class,
				shadowOf(huiyuan).getNextStartedActivity());
		pay.findViewById(R.id.my_zhifu_4).performClick();
		open(WXPayEntryActivity.class, TestSupport.waitForStarted(pay));

		// 支付页通知服务器；服务器没有收到支付平台的确认，会员不开通
		TestSupport.waitFor(() -> rows("pay_notify").size() == 1);
		TestSupport.settle();
		// Even though the pay page closes and shows "充值成功", the membership page still reads "not a
		// member" and App.HuiYuan stays unset.
		assertTrue(pay.isFinishing());
		TestSupport.waitForToast("充值成功");
		assertFalse(huiyuan.isFinishing());
		assertEquals("您还未开通会员", text(huiyuan, R.id.my_hui_2_2));
		assertNotEquals("1", App.HuiYuan);
	}
}
