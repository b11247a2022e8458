/*
 * Tests the news detail screen FoodNews and the followed-news list MyGuanZhuNews under
 * Robolectric, reading and checking server state through TestStore. article builds the same extras
 * the home page sends from a stored news row, and openArticle builds FoodNews and waits for its
 * title. The first test checks content, tags, click count, recommended reads, follow and unfollow,
 * and share recording. The second pages through the followed list, unfollows from an opened
 * article, and checks that the list reloads without that article. Each test starts the server
 * itself.
 */
package com.velvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvizo.activity.FoodNews;
import com.velvizo.an.ZiXunAdapter;
import com.velvizo.bean.item_list;
import com.velvizo.my.MyGuanZhuNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.TestStore;

/** 资讯：文章详情（内容、标签、推荐、浏览量、关注、分享）与我关注的资讯 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/** 首页打开资讯时带的参数 */
	private static Intent article(String newsId) {
		// Extras come from the stored row's news_img and static_html. If a field is absent, Gson's
		// get returns null and the call throws.
		JsonObject n = TestStore.find("news", "news_id", newsId);
		Intent intent = new Intent();
		intent.putExtra("news_id", newsId);
		intent.putExtra("imgurl", n.get("news_img").getAsString());
		intent.putExtra("html", n.get("static_html").getAsString());
		return intent;
	}

	private static FoodNews openArticle(Intent intent) {
		// setClass changes the given Intent and points it at FoodNews.
		FoodNews a = Robolectric.buildActivity(FoodNews.class, intent.setClass(RuntimeEnvironment.getApplication(),
				FoodNews.class)).setup().get();
		TextView title = a.findViewById(R.id.biaoti);
		// A non-empty title marks the moment the article's data has arrived.
		TestSupport.waitFor(() -> title.getText().length() > 0);
		return a;
	}

	private static boolean followed(String userId, String newsId) {
		// Compares ids as strings, so a follow row counts only if both user_id and news_id match
		// exactly.
		for (JsonObject f : TestStore.rows("news_follow")) {
			if (f.get("user_id").getAsString().equals(userId) && f.get("news_id").getAsString().equals(newsId)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void articleFromHome() throws Exception {
		TestSupport.startServer();
		TestSupport.loginSample();
		// Read before opening, so the wait below can check for an increase of exactly one.
		int clicks = TestStore.find("news", "news_id", "2").get("click").getAsInt();
		FoodNews a = openArticle(article("2"));

		assertEquals("东北产区玉米价格小幅上涨", ((TextView) a.findViewById(R.id.biaoti)).getText().toString());
		ViewGroup tags = a.findViewById(R.id.news_taglayout);
		assertEquals(3, tags.getChildCount());
		assertEquals("玉米", ((TextView) tags.getChildAt(0)).getText().toString());
		assertEquals("175", ((TextView) tags.getChildAt(1)).getText().toString());
		// 浏览量记了一次
		TestSupport.waitFor(() -> TestStore.find("news", "news_id", "2").get("click").getAsInt() == clicks + 1);

		// 网页开始加载时取推荐阅读：同品种的其它资讯
		WebView web = a.findViewById(R.id.news_content);
		String url = shadowOf(web).getLastLoadedUrl();
		// Fetches the page the WebView was given with a real URL connection. trim() removes
		// surrounding whitespace before parsing, and the \A delimiter makes Scanner return the
		// whole body as one token.
		try (InputStream in = new URL(url.trim()).openStream()) {
			String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
			assertTrue(page.contains("东北产区玉米价格小幅上涨"));
		}
		// Robolectric's WebView does not run page callbacks, so onPageStarted is called by hand to
		// trigger the recommendation load.
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
		ListView tuijian = a.findViewById(R.id.tuijian_lv);
		TestSupport.waitFor(() -> tuijian.getAdapter() != null && tuijian.getAdapter().getCount() > 0);
		assertTrue(tuijian.getAdapter().getCount() <= 4);
		// Each recommended item must be a different article with the same tradename_name, 玉米.
		for (int i = 0; i < tuijian.getAdapter().getCount(); i++) {
			String id = ((item_list) tuijian.getAdapter().getItem(i)).getNews_id();
			assertFalse("2".equals(id));
			assertEquals("玉米", TestStore.find("news", "news_id", id).get("tradename_name").getAsString());
		}
		// Tapping with a null view still reaches the listener, and the started Intent must carry
		// item 0's id and html.
		tuijian.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(((item_list) tuijian.getAdapter().getItem(0)).getNews_id(), next.getStringExtra("news_id"));
		assertEquals(((item_list) tuijian.getAdapter().getItem(0)).getStatic_html(), next.getStringExtra("html"));

		// 关注，再取消
		a.findViewById(R.id.guanzhuzan).performClick();
		// Also waits for the progress dialog to close before clicking again, so the second click
		// unfollows.
		TestSupport.waitFor(() -> followed("1", "2") && !ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.guanzhuzan).performClick();
		TestSupport.waitFor(() -> !followed("1", "2"));

		// 分享到 QQ，服务器记下这次分享，只记一次
		int shares = TestStore.rows("shares").size();
		a.findViewById(R.id.fx_weibo).performClick();
		TestSupport.waitFor(() -> TestStore.rows("shares").size() == shares + 1);
		// Settling and counting again catches a second share row that arrives late.
		TestSupport.settle();
		assertEquals(shares + 1, TestStore.rows("shares").size());
		JsonObject share = TestStore.rows("shares").get(shares);
		assertEquals("1", share.get("user_id").getAsString());
		// Clicking fx_weibo records share_place "2" for user "1".
		assertEquals("2", share.get("share_place").getAsString());
	}

	@Test
	public void followedNews() {
		TestSupport.startServer();
		TestSupport.login("2", "2", "13800000002");
		ActivityController<MyGuanZhuNews> c = Robolectric.buildActivity(MyGuanZhuNews.class).setup();
		MyGuanZhuNews a = c.get();
		PullToRefreshListView ptr = a.findViewById(R.id.gz_listview);
		ListView list = ptr.getRefreshableView();
		TestSupport.waitFor(() -> adapter(list) != null && adapter(list).getCount() == 12);
		// onResume 与 autoRefresh 各加载一次第一页
		TestSupport.settle();

		// 拖到底加载下一页（回复到达前一路拖到底，只要这一页），再到底提示已加载最后一条
		for (int i = 0; i < 1000 && list.canScrollList(1); i++) {
			list.scrollListBy(10);
		}
		TestSupport.waitFor(() -> adapter(list).getCount() == 14);
		TestSupport.settle();
		// After the second page lands, the last-item toast must not have been shown yet.
		assertNotEquals("已加载最后一条", ShadowToast.getTextOfLatestToast());
		list.setSelection(list.getCount() - 1);
		// Selecting the end again, with nothing more to load, gives the last-item toast, and the
		// count stays 14.
		TestSupport.waitForToast("已加载最后一条");
		assertEquals(14, adapter(list).getCount());

		// 点一行打开它的文章，在文章里取消关注，回来列表里就没有它了
		list.setSelection(0);
		// Idling the main looper applies setSelection(0) before the click.
		shadowOf(Looper.getMainLooper()).idle();
		item_list first = (item_list) adapter(list).getItem(0);
		// Position 1, not 0, opens adapter item 0, so the list places one row ahead of the
		// adapter's items.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(FoodNews.class.getName(), open.getComponent().getClassName());
		assertEquals(first.getNews_id(), open.getStringExtra("news_id"));
		assertEquals(first.getStatic_html(), open.getStringExtra("html"));
		FoodNews news = openArticle(open);
		news.findViewById(R.id.guanzhuzan).performClick();
		TestSupport.waitFor(() -> !followed("2", first.getNews_id()));

		// Pausing and resuming reloads the first page, which must no longer contain the unfollowed
		// article.
		c.pause().resume();
		TestSupport.waitFor(() -> adapter(list).getCount() == 12
				&& !first.getNews_id().equals(((item_list) adapter(list).getItem(0)).getNews_id()));
		for (int i = 0; i < adapter(list).getCount(); i++) {
			assertFalse(first.getNews_id().equals(((item_list) adapter(list).getItem(i)).getNews_id()));
		}
		// 重新加载的第一页末行下不再有旧的底部提示
		TestSupport.settle();
		// Row 11 is the last row of the reloaded first page, and its zixun_dibu hint must be GONE.
		assertEquals(View.GONE, adapter(list).getView(11, null, list).findViewById(R.id.zixun_dibu).getVisibility());
		// 回来后仍能翻页
		list.setSelection(list.getCount() - 1);
		// Paging still works after the reload and adds one more row.
		TestSupport.waitFor(() -> adapter(list).getCount() == 13);
	}

	private static ZiXunAdapter adapter(ListView list) {
		// Returns null until the list wraps its adapter in a HeaderViewListAdapter, so the waitFor
		// conditions poll instead of failing on a cast.
		if (!(list.getAdapter() instanceof HeaderViewListAdapter)) {
			return null;
		}
		return (ZiXunAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}
}
