/*
 * Robolectric tests of the circle feed in MainActivity and its related screens. They cover paging,
 * search, filters, likes, comments, deletions, publishing, unread messages, one user's posts, the
 * single-post view and the picture viewer. Most tests log in through TestSupport, open the circle
 * tab and find rows by post text, because positions shift as pages and replies arrive. Results
 * between activities are passed by hand with receiveResult. The very tall screen qualifier keeps a
 * whole page of rows laid out at once, so the row lookups can see them.
 */
package com.velvizo;

import static com.velvizo.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvizo.activity.AuthenticationActivity;
import com.velvizo.activity.MainActivity;
import com.velvizo.activity.MarketActivity;
import com.velvizo.adapter.LyqRecyclerView;
import com.velvizo.fragment.maimai.Maimai_Screen;
import com.velvizo.my.MyPhone;
import com.velvizo.pengyouq.LiangyouBean;
import com.velvizo.pengyouq.Lyq_MessageLists;
import com.velvizo.pengyouq.Pv_imageview;
import com.velvizo.pengyouq.PyqFragment;
import com.velvizo.pengyouq.Pyq_item;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.TestStore;

/** 粮友圈：列表、分页、筛选、点赞、评论、删除、发布、未读消息、某人的粮友圈、信息详情、看图 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h5000dp")
public class CircleTest {
	/**
	 * Set by openCircle; tests that build other activities leave it null.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** 以某用户进入主界面，点开粮友圈 */
	private void openCircle(String userId) {
		// userId serves as both ids, and the phone is built by appending it: "1" gives
		// 13800000001.
		TestSupport.login(userId, userId, "1380000000" + userId);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.tab(main, "粮友圈");
		// 列表与用户的认证状态都已回来
		TestSupport.waitFor(() -> list().getChildCount() > 1);
		// The wait only watches the list, so the 500 ms idle gives the other reply time to land.
		idle(500);
	}

	private RecyclerView list() {
		return main.findViewById(R.id.recyclerview);
	}

	/** 列表中正文含 text 的信息行 */
	private static View row(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View c = list.getChildAt(i);
			TextView t = c.findViewById(R.id.expand_content);
			// Requiring a visible title skips the header and any hidden rows. Only attached
			// children are searched, so rows off screen are not found.
			if (t != null && c.findViewById(R.id.pyq_item_title).getVisibility() == View.VISIBLE
					&& t.getText().toString().contains(text)) {
				return c;
			}
		}
		return null;
	}

	private View waitRow(String text) {
		// Replies rebind rows, so the row is looked up again after the wait instead of being kept.
		TestSupport.waitFor(() -> row(list(), text) != null);
		return row(list(), text);
	}

	/** 评论列表里内容为 text 的那一行 */
	private static View comment(View row, String text) {
		ViewGroup comments = row.findViewById(R.id.lyq_listview);
		for (int i = 0; i < comments.getChildCount(); i++) {
			// Matches the whole text exactly. That text joins author and content, as name: text,
			// or name回复name: text for a reply.
			if (((TextView) comments.getChildAt(i)).getText().toString().equals(text)) {
				return comments.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Spends ms of real time inside TestSupport.waitFor rather than sleeping the thread.
	 */
	private static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		TestSupport.waitFor(() -> System.currentTimeMillis() > end);
	}

	/** 在评论输入栏里输入并发送 */
	private static void send(Activity activity, String content) {
		// Runs pending main-thread work first, so the input bar exists before its views are looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.bar_edit_text)).setText(content);
		activity.findViewById(R.id.bar_btn_send).performClick();
	}

	@Test
	public void feedPagesSearchesAndFilters() {
		// 用户 2 没有未读消息：列表第一行（未读提示）高 0 像素
		openCircle("2");
		// The count includes the header row as well as the posts.
		assertEquals(13, list().getAdapter().getItemCount());
		// This post only arrives with the second page.
		assertNull(row(list(), "求购二等玉米3000吨"));

		// 上拉加载第二页
		View refresh = main.findViewById(R.id.refreshLayout);
		long t = SystemClock.uptimeMillis();
		// Dragging up from y 1500 to 1000 loads the next page; idleFor then lets 1100 ms of
		// delayed work run.
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 1500, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 1000, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 200, 1000, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		waitRow("求购二等玉米3000吨");

		// 搜索
		EditText sousuo = main.findViewById(R.id.lyq_sousuo);
		sousuo.setText("锦州港");
		sousuo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Search replaces the list; the header is again one of the 4 items.
		TestSupport.waitFor(() -> list().getAdapter().getItemCount() == 4 && row(list(), "锦州港新到一批玉米") != null);

		// 下拉刷新：清掉搜索与筛选
		t = SystemClock.uptimeMillis();
		// Dragging down from 1000 to 1500 is the refresh gesture; the count returning to 13 shows
		// the search was cleared.
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 1000, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 1500, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 200, 1500, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		TestSupport.waitFor(() -> list().getAdapter().getItemCount() == 13);

		// 筛选：吉林省；再打开筛选只加上采购，吉林省仍在
		filter(R.id.mm_screen_address, "吉林省");
		TestSupport.waitFor(() -> list().getAdapter().getItemCount() == 3);
		filter(R.id.mm_screen_xxlx, "采购");
		TestSupport.waitFor(() -> list().getAdapter().getItemCount() == 2);
		// Row 1 is the first post below the header; its type label must read 采购.
		assertEquals("采购", text(list().getChildAt(1), R.id.lyq_xiaoshou));
	}

	/** 打开筛选，点一项后确定，把结果交给粮友圈 */
	private void filter(int grid, String item) {
		// The same started intent is handed back through receiveResult, so the request code is
		// whatever the feed used.
		main.findViewById(R.id.pyq_shuaixuan).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		Maimai_Screen screen = Robolectric.buildActivity(Maimai_Screen.class, started).setup().get();
		TestSupport.pick(screen, grid, item);
		screen.findViewById(R.id.screen_queding).performClick();
		// Passes on the screen's real result code and data, so a wrong code from the screen fails
		// the test.
		shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void likeAndUnlike() {
		openCircle("1");
		View row = waitRow("麸皮行情平稳");
		// The like label reads 赞 before liking and 取消 after.
		assertEquals("赞", text(row, R.id.lyq_newzan_tv));
		// An offline tap may only toast; the click that follows does the real like.
		tapOffline(main, row.findViewById(R.id.lyq_newzan));
		row.findViewById(R.id.lyq_newzan).performClick();
		// The row is fetched again inside the wait because the adapter may rebind it.
		TestSupport.waitFor(() -> "取消".equals(text(row(list(), "麸皮行情平稳"), R.id.lyq_newzan_tv)));
		// The like strip lists the current user's name.
		assertEquals("王建国", text(row(list(), "麸皮行情平稳"), R.id.lyq_zan));

		row(list(), "麸皮行情平稳").findViewById(R.id.lyq_newzan).performClick();
		TestSupport.waitFor(() -> "赞".equals(text(row(list(), "麸皮行情平稳"), R.id.lyq_newzan_tv)));
		// With no likes left, the whole like strip hides.
		assertEquals(View.GONE, row(list(), "麸皮行情平稳").findViewById(R.id.pyq_zan_ll).getVisibility());
	}

	/** 断网时点一下：只提示网络，再联网 */
	private static void tapOffline(Activity a, View v) {
		// Saves the current network info so it can be restored after the offline tap.
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// A null active network makes IsHaveInternet return false.
		shadowOf(cm).setActiveNetworkInfo(null);
		v.performClick();
		TestSupport.waitForToast("网络连接失败，请检查网络");
		shadowOf(cm).setActiveNetworkInfo(net);
	}

	@Test
	public void emptyFirstLoadThenTheSameListTwice() {
		// The adapter is built directly, with a bare Activity and null as its second argument.
		LyqRecyclerView lyq = new LyqRecyclerView(Robolectric.buildActivity(Activity.class).setup().get(), null);
		// 第一次加载没有信息，还没有信息行
		lyq.setList(new ArrayList<>());
		lyq.setList(null);
		List<LiangyouBean> posts = new ArrayList<>(Arrays.asList(new LiangyouBean(), new LiangyouBean()));
		lyq.setList(posts);
		// Setting the same list instance twice must not double its items.
		lyq.setList(posts);
		assertEquals(2, lyq.getItemCount());
		// 等省份列表的回复到达，不留给下一个测试
		TestSupport.settle();
	}

	@Test
	public void likeUnderTypeFilterShowsOnThePost() {
		openCircle("1");
		main.findViewById(R.id.pyq_shuaixuan).performClick();
		// Delivers result code 9 straight to main without building Maimai_Screen: empty province
		// and variety, type 1.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 9,
				new Intent().putExtra("province_id", "").putExtra("pinzhong_id", "").putExtra("xxlx_id", "1"));
		// Liking a post while a filter is on must still update that post's row.
		waitRow("长期采购豆粕").findViewById(R.id.lyq_newzan).performClick();
		TestSupport.waitFor(() -> "取消".equals(text(row(list(), "长期采购豆粕"), R.id.lyq_newzan_tv)));
		assertEquals("王建国", text(row(list(), "长期采购豆粕"), R.id.lyq_zan));
	}

	@Test
	public void commentReplyAndDeleteOwnComment() {
		openCircle("1");
		waitRow("北良港玉米到港").findViewById(R.id.lyq_newpl).performClick();
		// The comment input frame shows on tapping comment and hides again after sending.
		assertEquals(View.VISIBLE, main.findViewById(R.id.fl_emotionview_main).getVisibility());
		send(main, "什么价格");
		TestSupport.waitFor(() -> comment(row(list(), "北良港玉米到港"), "王建国: 什么价格") != null);
		assertEquals(View.GONE, main.findViewById(R.id.fl_emotionview_main).getVisibility());

		// 回复别人的评论
		comment(row(list(), "北良港玉米到港"), "李秀英: 今天到货").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("回复李秀英", ((EditText) main.findViewById(R.id.bar_edit_text)).getHint().toString());
		send(main, "好的");
		TestSupport.waitFor(() -> comment(row(list(), "北良港玉米到港"), "王建国回复李秀英: 好的") != null);

		// 删除自己的评论
		comment(row(list(), "北良港玉米到港"), "王建国: 什么价格").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.comment_delete).performClick();
		TestSupport.waitFor(() -> comment(row(list(), "北良港玉米到港"), "王建国: 什么价格") == null);
		// Deleting one comment must leave the reply under it in place.
		assertNotNull(comment(row(list(), "北良港玉米到港"), "王建国回复李秀英: 好的"));
	}

	@Test
	public void deleteOwnPost() {
		openCircle("1");
		View row = waitRow("豆粕现货，43蛋白");
		// Delete shows only on the current user's own posts.
		assertEquals(View.VISIBLE, row.findViewById(R.id.lyq_delete).getVisibility());
		assertEquals(View.GONE, waitRow("麸皮行情平稳").findViewById(R.id.lyq_delete).getVisibility());
		row.findViewById(R.id.lyq_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		TestSupport.waitFor(() -> row(list(), "豆粕现货，43蛋白") == null);
	}

	@Test
	public void unverifiedUserIsSentToVerification() {
		// User 3 is not verified, so liking, commenting and publishing all lead to
		// AuthenticationActivity.
		openCircle("3");
		waitRow("麸皮行情平稳").findViewById(R.id.lyq_newzan).performClick();
		Intent auth = shadowOf(main).getNextStartedActivity();
		assertEquals(AuthenticationActivity.class.getName(), auth.getComponent().getClassName());
		// The verification screen receives flag 1.
		assertEquals(1, auth.getIntExtra("flag", 0));
		row(list(), "麸皮行情平稳").findViewById(R.id.lyq_newpl).performClick();
		assertEquals(AuthenticationActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// 发布：先提示认证
		main.findViewById(R.id.lyq_fab).performClick();
		// Publishing asks first with a dialog; its OK leads to verification.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertEquals(AuthenticationActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void publishWithPictureShowsAtTop() throws Exception {
		openCircle("1");
		main.findViewById(R.id.lyq_fab).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(MarketActivity.class.getName(), open.getComponent().getClassName());
		MarketActivity market = Robolectric.buildActivity(MarketActivity.class, open).setup().get();

		((EditText) market.findViewById(R.id.market_content)).setText("新到玉米两千吨，欢迎看货");
		// Fills in content, type and the first variety.
		market.findViewById(R.id.market_xiaoshou).performClick();
		((RadioGroup) market.findViewById(R.id.market_pinzhong)).getChildAt(0).performClick();
		Spinner sheng = market.findViewById(R.id.market_sheng);
		Spinner shi = market.findViewById(R.id.market_shi);
		// Cities load only after a province is picked, so each spinner is awaited in turn. Entry 0
		// of each is skipped and entry 1 is chosen.
		TestSupport.waitFor(() -> sheng.getAdapter().getCount() > 1);
		sheng.setSelection(1);
		TestSupport.waitFor(() -> shi.getAdapter().getCount() > 1);
		shi.setSelection(1);

		// 选一张图片，上传
		market.findViewById(R.id.market_add_img).performClick();
		Intent pick = shadowOf(market).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File png = File.createTempFile("pick", ".png");
		// Copies a fixture image to a temp file so the picker result carries a file Uri.
		Files.copy(Paths.get("stubs/stubserver/img/circle1.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(market).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		GridView imgs = market.findViewById(R.id.market_imgs);
		TestSupport.waitFor(() -> imgs.getAdapter() != null && imgs.getAdapter().getCount() == 1);

		market.findViewById(R.id.market_fabu).performClick();
		TestSupport.waitFor(market::isFinishing);
		// MarketActivity returns 86 after publishing; the same code is handed to main, which must
		// reload.
		assertEquals(86, shadowOf(market).getResultCode());

		shadowOf(main).receiveResult(open, 86, null);
		// The new post must sit at position 1, directly below the header.
		TestSupport.waitFor(() -> row(list(), "新到玉米两千吨") == list().getChildAt(1));
		View top = list().getChildAt(1);
		assertEquals("销售", text(top, R.id.lyq_xiaoshou));
		assertEquals("玉米", text(top, R.id.lyq_pinzhong));
		// A single picture shows in the one-image view.
		assertEquals(View.VISIBLE, top.findViewById(R.id.lyq_img_one).getVisibility());
	}

	@Test
	public void unreadLikesAndCommentsList() {
		openCircle("1");
		// The header view may not exist yet, so null is checked before visibility.
		TestSupport.waitFor(() -> main.findViewById(R.id.lyq_one_xianshiweidu) != null
				&& main.findViewById(R.id.lyq_one_xianshiweidu).getVisibility() == View.VISIBLE);
		assertEquals("2个未读信息", ((TextView) main.findViewById(R.id.lyq_one_weidu)).getText().toString());
		main.findViewById(R.id.lyq_one_xianshiweidu).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Lyq_MessageLists.class.getName(), open.getComponent().getClassName());

		Lyq_MessageLists msgs = Robolectric.buildActivity(Lyq_MessageLists.class, open).setup().get();
		ListView listView = msgs.findViewById(R.id.lyq_msg_list);
		TestSupport.waitFor(() -> listView.getAdapter().getCount() == 2);
		// populateItems creates the child views from the adapter, since they are not laid out here
		// on their own.
		shadowOf(listView).populateItems();
		View first = listView.getChildAt(0);
		assertEquals("李秀英", text(first, R.id.textView37));
		// 新的在前：点赞在评论之后
		assertEquals(View.VISIBLE, first.findViewById(R.id.lyq_item_zan).getVisibility());
		assertEquals("水分多少？", text(listView.getChildAt(1), R.id.lyq_msg_comment));

		// 点一条进入那条信息
		listView.performItemClick(listView.getChildAt(1), 1, 0);
		Intent item = shadowOf(msgs).getNextStartedActivity();
		assertEquals(Pyq_item.class.getName(), item.getComponent().getClassName());
		assertEquals("13", item.getStringExtra("foodid"));
	}

	@Test
	public void myPostsOpenOnePostWhereLikeCommentAndDeleteWork() {
		// Opens MyPhone for user 1 with a display name; the title appends 的粮友圈 to that name.
		TestSupport.loginSample();
		Intent intent = new Intent().putExtra("userid", "1").putExtra("username", "王建国");
		MyPhone my = Robolectric.buildActivity(MyPhone.class, intent).setup().get();
		assertEquals("王建国的粮友圈", ((TextView) my.findViewById(R.id.my_phone_tv_title)).getText().toString());
		ListView posts = ((PullToRefreshListView) my.findViewById(R.id.myphone_listview)).getRefreshableView();
		TestSupport.waitFor(() -> postIndex(posts, "吉林新季玉米") >= 0);
		int at = postIndex(posts, "吉林新季玉米");
		posts.performItemClick(posts.getChildAt(at), at, 0);
		Intent open = shadowOf(my).getNextStartedActivity();
		assertEquals(Pyq_item.class.getName(), open.getComponent().getClassName());

		Pyq_item item = Robolectric.buildActivity(Pyq_item.class, open).setup().get();
		TestSupport.waitFor(() -> "王建国".equals(text(item.findViewById(R.id.pyq_item_ll), R.id.lyq_name)));
		View post = item.findViewById(R.id.pyq_item_ll);

		// Same offline check, now on the single-post screen.
		tapOffline(item, post.findViewById(R.id.lyq_newzan));
		post.findViewById(R.id.lyq_newzan).performClick();
		TestSupport.waitFor(() -> "取消".equals(text(post, R.id.lyq_newzan_tv)) && "王建国".equals(text(post, R.id.lyq_zan)));

		// 回复别人的评论，再直接评论
		comment(post, "李秀英: 有烘干的吗").performClick();
		send(item, "有，欢迎来看");
		TestSupport.waitFor(() -> comment(post, "王建国回复李秀英: 有，欢迎来看") != null);
		post.findViewById(R.id.lyq_newpl).performClick();
		send(item, "今天发货");
		TestSupport.waitFor(() -> comment(post, "王建国: 今天发货") != null);

		post.findViewById(R.id.lyq_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		// Deleting closes Pyq_item with result 2. Forwarding that result to MyPhone must drop the
		// post from its list.
		TestSupport.waitFor(item::isFinishing);
		assertEquals(2, shadowOf(item).getResultCode());
		shadowOf(my).receiveResult(open, 2, shadowOf(item).getResultIntent());
		// The other post must still be listed, which shows the list was reloaded rather than
		// emptied.
		TestSupport.waitFor(() -> postIndex(posts, "吉林新季玉米") < 0 && postIndex(posts, "锦州港新到一批玉米") >= 0);
	}

	@Test
	public void myPostsAskAgainForAFailedPage() throws Exception {
		TestSupport.loginSample();
		// 李秀英再发 4 条，共 13 条：第二页 1 条
		for (int i = 0; i < 4; i++) {
			// Posts go straight to the server, outside the app, before MyPhone loads.
			new URL("http://app.api.example/website-mg/FoodCircle/insertFoodCircle.do?cust_id=2&information_body=p" + i)
					.openStream().close();
		}
		MyPhone my = Robolectric.buildActivity(MyPhone.class, new Intent().putExtra("userid", "2")).setup().get();
		View ptr = my.findViewById(R.id.myphone_listview);
		ListView posts = ((PullToRefreshListView) ptr).getRefreshableView();
		// After the first load, page two holds the single remaining post.
		TestSupport.waitFor(() -> posts.getCount() == 13);
		// Makes the next selectFoodCircle request fail once, so the first pull gets the failure
		// toast.
		TestStore.failOnce("FoodCircle/selectFoodCircle");
		pullUp(ptr);
		TestSupport.waitForToast("请求网络失败");
		pullUp(ptr);
		// Stops on either outcome; the assert then fails if the failed page was skipped and
		// reported as fully loaded.
		TestSupport.waitFor(() -> posts.getCount() == 14 || "已加载全部数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(14, posts.getCount());
	}

	/** 在列表上往上拉 */
	private static void pullUp(View v) {
		long t = SystemClock.uptimeMillis();
		// The same upward drag from y 1500 to 1000 that loads the next page.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 1500, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 1000, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 200, 1000, 0));
	}

	/** MyPhone 列表中内容含 text 的行位置，没有为 -1 */
	private static int postIndex(ListView posts, String text) {
		// Populates first, so the children reflect the adapter's current items.
		shadowOf(posts).populateItems();
		for (int i = 0; i < posts.getChildCount(); i++) {
			TextView t = posts.getChildAt(i).findViewById(R.id.my_phone_content);
			if (t != null && t.getText().toString().contains(text)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void pictureViewerSwipesThroughPostPictures() {
		TestSupport.loginSample();
		Intent intent = new Intent().putExtra("foodid", "14").putExtra("user_id", "2");
		Pyq_item item = Robolectric.buildActivity(Pyq_item.class, intent).setup().get();
		GridView grid = item.findViewById(R.id.lyq_img_two);
		// Post 14 has two pictures, shown in the grid view.
		TestSupport.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == 2);
		grid.getChildAt(0).performClick();
		Intent open = shadowOf(item).getNextStartedActivity();
		assertEquals(Pv_imageview.class.getName(), open.getComponent().getClassName());

		Pv_imageview viewer = Robolectric.buildActivity(Pv_imageview.class, open).setup().get();
		// The counter is 1-based and shows the first of 2.
		assertEquals("1", ((TextView) viewer.findViewById(R.id.img_number)).getText().toString());
		assertEquals("2", ((TextView) viewer.findViewById(R.id.img_number_max)).getText().toString());
		// Without a page extra the viewer is read-only and hides delete.
		assertEquals(View.GONE, viewer.findViewById(R.id.delete_vp).getVisibility());
		((ViewPager) viewer.findViewById(R.id.pv_image)).setCurrentItem(1);
		assertEquals("2", ((TextView) viewer.findViewById(R.id.img_number)).getText().toString());
		viewer.findViewById(R.id.tup_return).performClick();
		assertTrue(viewer.isFinishing());

		// 可删的看图（发布时）：删一张，总数跟着变
		Pv_imageview edit = Robolectric.buildActivity(Pv_imageview.class, new Intent(open).putExtra("page", 0)).setup().get();
		edit.findViewById(R.id.delete_vp).performClick();
		// Deleting one of the two pictures drops the total to 1.
		assertEquals("1", text(edit, R.id.img_number_max));
	}

	@Test
	public void circleTabOpensAgainAfterSwitchingTabs() {
		openCircle("1");
		// Switching away and back must still show the feed.
		TestSupport.tab(main, "首页");
		TestSupport.tab(main, "粮友圈");
		waitRow("麸皮行情平稳");
	}

	@Test
	public void backClosesTheCommentInputThenLeaves() {
		openCircle("1");
		waitRow("北良港玉米到港").findViewById(R.id.lyq_newpl).performClick();
		send(main, "什么价格");
		TestSupport.waitFor(() -> comment(row(list(), "北良港玉米到港"), "王建国: 什么价格") != null);
		// Opens the input bar a second time before pressing Back.
		waitRow("北良港玉米到港").findViewById(R.id.lyq_newpl).performClick();
		// The first Back closes the input and brings the tabs back; the second Back finishes the
		// activity.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// 评论输入栏已移除，不在返回栈里积累
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals(View.GONE, main.findViewById(R.id.fl_emotionview_main).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tabs).getVisibility());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/** 转屏等重建后：旧的粮友圈不再收事件，恢复的粮友圈可以触摸列表 */
	@Test
	public void circleAfterRecreate() {
		TestSupport.loginSample();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.tab(c.get(), "粮友圈");
		PyqFragment old = pyq(c.get());
		// recreate() replaces the activity, and the old fragment must have left EventBus.
		PyqFragment restored = pyq(c.recreate().get());
		assertFalse(EventBus.getDefault().isRegistered(old));
		RecyclerView r = restored.getView().findViewById(R.id.recyclerview);
		// Sends a raw DOWN straight to the touch listener; the test only requires that this does
		// not throw.
		shadowOf(r).getOnTouchListener().onTouch(r, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	private static PyqFragment pyq(MainActivity m) {
		// Returns the first PyqFragment among the attached fragments, or null if there is none.
		for (Fragment f : m.getSupportFragmentManager().getFragments()) {
			if (f instanceof PyqFragment) {
				return (PyqFragment) f;
			}
		}
		return null;
	}
}
