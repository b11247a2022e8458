/*
 * Robolectric tests of the company and user detail pages, the user's own profile editors, identity
 * verification and chat, run against the stub server with a sample login. The helper next opens
 * the activity named by the last started intent after checking its class, and save clicks an
 * editor's save button and hands its result back to the caller through receiveResult. dialogText
 * reads the latest dialog, and TestStore.set changes server rows before a page loads. get reads a
 * raw server reply, so the test can check what was stored and not only what the screen shows.
 */
package com.velvizo;

import static com.velvizo.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvizo.activity.AuthenticationActivity;
import com.velvizo.activity.ChoiceVarietiesActivity;
import com.velvizo.activity.ChoiceVarietiesAreaActivity;
import com.velvizo.activity.Cust_ShareActivity;
import com.velvizo.activity.HuaBeiDetailsActivity;
import com.velvizo.activity.MainActivity;
import com.velvizo.activity.PublishCust;
import com.velvizo.an.App;
import com.velvizo.an.MyUserDetailActivity;
import com.velvizo.bean.XiangQingBean;
import com.velvizo.fragment.altercust.Cust_Alter_price;
import com.velvizo.home.UserDetailActivity;
import com.velvizo.huanxin.ChatActivity;
import com.velvizo.my.BianJiCompanyInfoActivity;
import com.velvizo.my.MyPhone;
import com.velvizo.my.MyZhuangxiuActivity;
import com.velvizo.my.MyZhuangxiuBianjiJQActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.TestStore;

/** 企业与用户资料、我的主页的编辑、认证、聊天 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		TestSupport.loginSample();
	}

	/**
	 * Sets the field's text directly, with no key events.
	 */
	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/**
	 * Returns the et_name text of the newest dialog, or "" when there is no dialog, it is hidden,
	 * or it has no et_name view.
	 */
	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView tv = d != null && d.isShowing() ? (TextView) d.findViewById(R.id.et_name) : null;
		return tv != null ? tv.getText().toString() : "";
	}

	/** 企业详情（首页点企业时的 companyId），等到内容显示、发布人的资料也回来（加载框关上） */
	private static HuaBeiDetailsActivity company(String companyId) {
		// The detail page gets the same companyId extra that the home list passes.
		Intent intent = new Intent().putExtra("companyId", companyId);
		HuaBeiDetailsActivity a = Robolectric.buildActivity(HuaBeiDetailsActivity.class, intent).setup().get();
		// Loading counts as done once the company name is non-empty and the newest dialog, which
		// is the loading box, is no longer showing.
		TestSupport.waitFor(() -> text(a, R.id.tv_gongsi).length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		return a;
	}

	/** 打开下一个界面，带它的 Intent */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// The class check fails the test early when a click opens a different screen than
		// expected.
		Intent intent = TestSupport.waitForStarted(from);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 编辑界面保存后，把它的结果交给上一个界面 */
	private static void save(Activity from, Activity editor, int button) {
		// The click must make the editor finish, and only after that does the test read its result
		// code and result intent.
		editor.findViewById(button).performClick();
		TestSupport.waitFor(editor::isFinishing);
		// Robolectric does not send a result back on its own, so receiveResult delivers the
		// editor's result to the caller's onActivityResult, matching the request by the editor's
		// intent.
		shadowOf(from).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
				shadowOf(editor).getResultIntent());
	}

	@Test
	public void companyFromHomeFollowCallChatShare() {
		// User 2 is not the owner of company 1, so the price and phone are masked, as in
		// "21**元/吨".
		TestSupport.login("2", "2", "13800000002");
		HuaBeiDetailsActivity a = company("1");
		assertEquals("锦州粮贸有限公司", text(a, R.id.tv_gongsi));
		assertEquals("21**元/吨", text(a, R.id.tv_jiage));
		assertEquals("电话：138****0001(付费后可见)", text(a, R.id.tv_dianhua));
		assertEquals(2, ((GridView) a.findViewById(R.id.information_gridview)).getAdapter().getCount());

		a.findViewById(R.id.btn_add).performClick();
		TestSupport.waitFor(() -> "已关注".equals(text(a, R.id.btn_add)));
		// A freshly opened page already shows "已关注", which proves the follow was stored on the
		// server and not only in the button.
		assertEquals("已关注", text(company("1"), R.id.btn_add));
		a.findViewById(R.id.btn_add).performClick();
		TestSupport.waitFor(() -> "关注".equals(text(a, R.id.btn_add)));

		// 非会员：打电话、发消息都先要开通会员
		App.HuiYuan = "0";
		a.findViewById(R.id.btn_phone).performClick();
		assertEquals("该功能需开通会员，是否去开通?", dialogText());
		// The first dialog is dismissed so the next dialogText call reads the dialog shown by the
		// message button.
		ShadowDialog.getLatestDialog().dismiss();
		a.findViewById(R.id.btn_send).performClick();
		TestSupport.waitFor(() -> dialogText().startsWith("该功能需开通会员"));

		// 会员：与发布人聊天，发出的消息显示出来
		App.HuiYuan = "1";
		a.findViewById(R.id.btn_send).performClick();
		ChatActivity chat = next(a, ChatActivity.class);
		assertEquals("王建国", text(chat, R.id.title_text));
		type(chat, R.id.et_content, "玉米还收吗？");
		chat.findViewById(R.id.btn_send).performClick();
		// A sent message shows as the first chat list item, prefixed with "我：".
		assertEquals("我：玉米还收吗？", ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter().getItem(0));

		// A page opened while App.HuiYuan is "1" shows the full number, and its call button starts
		// a tel: intent for that number.
		HuaBeiDetailsActivity m = company("1");
		assertEquals("电话：13800000001", text(m, R.id.tv_dianhua));
		m.findViewById(R.id.btn_phone).performClick();
		assertEquals("tel:13800000001", TestSupport.waitForStarted(m).getData().toString());

		a.findViewById(R.id.cust_share).performClick();
		Intent share = TestSupport.waitForStarted(a);
		assertEquals(Cust_ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share intent carries the loaded detail bean, and that bean's company id must equal
		// the companyId the page was opened with.
		assertEquals("1", ((XiangQingBean) share.getSerializableExtra("cust_share")).getCompany_id());
	}

	@Test
	public void companyWithoutGradeCoverOrJobTitleShows() {
		// Company 2 is stored with no grade and no cover image, to show the page still becomes
		// visible without them.
		TestStore.set("companies", "company_id", "2", "grade", null);
		TestStore.set("companies", "company_id", "2", "company_cover_image", null);
		// The contact is stored as "name,phone", and the page shows only the part before the
		// comma: "李秀英,13800000002" becomes "联系人：李秀英".
		TestStore.set("companies", "company_id", "2", "company_lianxiren1", "李秀英,13800000002");
		HuaBeiDetailsActivity a = company("2");
		assertEquals(View.VISIBLE, a.findViewById(R.id.sv_view).getVisibility());
		assertEquals("联系人：李秀英", text(a, R.id.tv_lianxiren));
		TestSupport.settle();
	}

	@Test
	public void ownerChangesPriceAndEditsEntry() {
		// The sample login owns company 1, so the owner panel shows, the follow panel is hidden,
		// and the price is unmasked.
		HuaBeiDetailsActivity a = company("1");
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_cust_succeed).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_add_other).getVisibility());
		assertEquals("2150元/吨", text(a, R.id.tv_jiage));

		a.findViewById(R.id.btn_updataprice).performClick();
		Cust_Alter_price price = next(a, Cust_Alter_price.class);
		assertEquals("2150", text(price, R.id.et_price));
		type(price, R.id.et_price, "2200");
		price.findViewById(R.id.btn_ok).performClick();
		TestSupport.waitFor(price::isFinishing);
		// The page is reopened to read the price the server now holds, since the old page is not
		// refreshed.
		a = company("1");
		assertEquals("2200元/吨", text(a, R.id.tv_jiage));

		a.findViewById(R.id.btn_alter).performClick();
		PublishCust edit = next(a, PublishCust.class);
		assertEquals("总经理", text(edit, R.id.et_zhiwu));
		type(edit, R.id.et_gonggao, "新粮上市，敞开收购。");
		edit.findViewById(R.id.btn_fabu).performClick();
		TestSupport.waitFor(edit::isFinishing);
		// The page puts a full-width space in front of the content text.
		assertEquals("　新粮上市，敞开收购。", text(company("1"), R.id.tv_neirong));
		// 只改了条目：涨跌仍是改价时记下的
		assertEquals("50.0", TestStore.find("companies", "company_id", "1").get("old_price").getAsString());
	}

	@Test
	public void newEntryRefusedUntilContactComplete() {
		// All fields except the job title are filled, so the first publish attempt is refused.
		PublishCust p = Robolectric.buildActivity(PublishCust.class).setup().get();
		type(p, R.id.et_gongsi, "营口粮库");
		type(p, R.id.et_pinzhong, "玉米");
		type(p, R.id.et_jiage, "2100");
		type(p, R.id.et_lianxiren, "王建国");
		type(p, R.id.et_dianhua, "13800000001");
		p.findViewById(R.id.btn_fabu).performClick();
		TestSupport.waitForToast("请填写公司名称、品种和联系人、电话、职务");
		type(p, R.id.et_zhiwu, "总经理");
		p.findViewById(R.id.btn_fabu).performClick();
		TestSupport.waitForToast("发布成功");
		assertTrue(p.isFinishing());
	}

	@Test
	public void userProfileVarietiesFollowPhoneBookAndPosts() throws Exception {
		// Opens the public profile of user 2, keyed by the twoUserId extra.
		Intent intent = new Intent().putExtra("twoUserId", "2");
		UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> text(a, R.id.tv_xingming).length() > 0);
		assertEquals("李秀英", text(a, R.id.tv_xingming));
		assertEquals("大连港粮食储运公司", text(a, R.id.tv_gongsi));
		assertEquals("电话：138****0002(付费后可见)", text(a, R.id.tv_phone));
		ViewGroup tags = a.findViewById(R.id.tag_xiaoshou);
		assertEquals("豆粕：辽宁省", ((TextView) tags.getChildAt(0)).getText().toString());

		// 关注即加入自己的通讯录
		a.findViewById(R.id.btn_add).performClick();
		TestSupport.waitFor(() -> "已关注".equals(text(a, R.id.btn_add)));
		// Reads user 1's phone book straight from the server to prove the follow also added a
		// contact.
		assertTrue(get("phoneBook/selectByUserId.do?userId=1").contains("\"twoUserId\":\"2\""));
		a.findViewById(R.id.btn_add).performClick();
		// Unfollowing asks for confirmation, and only tv_ok in that dialog takes the follow back.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		// On this page the unfollowed label is "加关注", not the "关注" used on the company page.
		TestSupport.waitFor(() -> "加关注".equals(text(a, R.id.btn_add)));

		a.findViewById(R.id.tag_enter_lyq).performClick();
		Intent posts = TestSupport.waitForStarted(a);
		assertEquals(MyPhone.class.getName(), posts.getComponent().getClassName());
		assertEquals("2", posts.getStringExtra("userid"));
		assertEquals("李秀英", posts.getStringExtra("username"));
	}

	@Test
	public void memberCallWaitsForTheProfile() {
		// Only create() is run, so the profile request may not have returned yet when the first
		// click happens.
		App.HuiYuan = "1";
		UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class,
				new Intent().putExtra("twoUserId", "2")).create().get();
		a.findViewById(R.id.btn_phone).performClick();
		// Before the profile has loaded there is no number to call, so the click starts nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
		TestSupport.waitFor(() -> text(a, R.id.tv_xingming).length() > 0);
		a.findViewById(R.id.btn_phone).performClick();
		assertEquals("tel:13800000002", shadowOf(a).getNextStartedActivity().getData().toString());
	}

	@Test
	public void openFlagChatsOnceTheProfileIsIn() {
		App.HuiYuan = "1";
		// With open set to "yes", the page opens chat on its own once the profile is in, with no
		// click.
		Intent intent = new Intent().putExtra("twoUserId", "2").putExtra("open", "yes");
		UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
		Intent chat = TestSupport.waitForStarted(a);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("李秀英", chat.getStringExtra("userName"));
	}

	/**
	 * Fetches a server path and returns the whole body as one string.
	 */
	private static String get(String path) throws Exception {
		try (InputStream in = new URL("http://app.grainlink.example/website-mg/" + path).openStream()) {
			// The "\A" delimiter makes the whole stream a single token, and next() throws
			// NoSuchElementException when the body is empty.
			return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
		}
	}

	@Test
	public void ownProfileEditsShowAfterSaving() {
		// The last tab is clicked to reach the "my" list, whose first row opens the user's own
		// profile.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup tabs = main.findViewById(R.id.main_tabs);
		tabs.getChildAt(tabs.getChildCount() - 1).performClick();
		shadowOf((ListView) main.findViewById(R.id.main_my)).performItemClick(0);
		MyUserDetailActivity a = next(main, MyUserDetailActivity.class);
		// Edits wait until the company short name has loaded.
		TestSupport.waitFor(() -> "锦州粮贸".equals(text(a, R.id.label_jianchen)));

		a.findViewById(R.id.img_jiben).performClick();
		BianJiCompanyInfoActivity jiben = next(a, BianJiCompanyInfoActivity.class);
		type(jiben, R.id.et_jianchen, "锦州新粮");
		save(a, jiben, R.id.btn_baocun);
		TestSupport.waitFor(() -> "锦州新粮".equals(text(a, R.id.label_jianchen)));

		a.findViewById(R.id.img_jieshao).performClick();
		MyZhuangxiuBianjiJQActivity jieshao = next(a, MyZhuangxiuBianjiJQActivity.class);
		type(jieshao, R.id.et_content, "专营东北玉米。");
		save(a, jieshao, R.id.btn_baocun);
		TestSupport.waitFor(() -> "专营东北玉米。".equals(text(a, R.id.my_label_qiyejieshao)));

		// Each custom section on the profile is a child view of my_ll_comp_info, and this takes
		// the first one.
		ViewGroup section = (ViewGroup) ((ViewGroup) a.findViewById(R.id.my_ll_comp_info)).getChildAt(0);
		section.findViewById(R.id.img_bianji).performClick();
		MyZhuangxiuBianjiJQActivity lanmu = next(a, MyZhuangxiuBianjiJQActivity.class);
		type(lanmu, R.id.et_content, "玉米、高粱收购");
		save(a, lanmu, R.id.btn_baocun);
		TestSupport.waitFor(() -> "玉米、高粱收购".equals(text(
				((ViewGroup) a.findViewById(R.id.my_ll_comp_info)).getChildAt(0), R.id.tv_content)));

		a.findViewById(R.id.my_label_xiugai).performClick();
		MyZhuangxiuActivity zx = next(a, MyZhuangxiuActivity.class);
		// The business scope is edited from a second screen, so the result goes back to zx and not
		// to the profile.
		TestSupport.waitFor(() -> "玉米收购、销售、仓储".equals(text(zx, R.id.tv_fanwei)));
		zx.findViewById(R.id.ll_fanwei).performClick();
		MyZhuangxiuBianjiJQActivity fanwei = next(zx, MyZhuangxiuBianjiJQActivity.class);
		type(fanwei, R.id.et_content, "玉米、高粱的收购与仓储");
		save(zx, fanwei, R.id.btn_baocun);
		TestSupport.waitFor(() -> "玉米、高粱的收购与仓储".equals(text(zx, R.id.tv_fanwei)));

		// 加一个栏目，打开它的编辑页，不填就返回
		a.findViewById(R.id.tv_add).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.et_name)).setText("资质证书");
		add.findViewById(R.id.tv_ok).performClick();
		// Confirming the new section name opens its editor with the name as string_title, and
		// nothing is filled in.
		assertEquals("资质证书", TestSupport.waitForStarted(a).getStringExtra("string_title"));

		// 经营品种：麸皮，经营区域山东省
		a.findViewById(R.id.img_pinzhong).performClick();
		ChoiceVarietiesActivity pz = next(a, ChoiceVarietiesActivity.class);
		ListView rows = pz.findViewById(R.id.lv_pinzhong);
		// The variety list must hold four rows, with the first one already set, before a row is
		// clicked.
		TestSupport.waitFor(() -> rows.getAdapter().getCount() == 4 && "玉米：辽宁省、吉林省".equals(rows.getAdapter().getItem(0)));
		// Row 1 is the row whose region is being chosen.
		shadowOf(rows).performItemClick(1);
		ChoiceVarietiesAreaActivity area = next(pz, ChoiceVarietiesAreaActivity.class);
		GridView all = area.findViewById(R.id.gridview);
		TestSupport.waitFor(() -> all.getAdapter() != null);
		// Each cell is built fresh with a null convertView, and the one whose text is 山东省 is
		// clicked.
		for (int i = 0; i < all.getAdapter().getCount(); i++) {
			View cell = all.getAdapter().getView(i, null, all);
			if ("山东省".equals(((TextView) cell).getText().toString())) {
				cell.performClick();
			}
		}
		// The chosen-region panel becomes visible once at least one region is picked.
		TestSupport.waitFor(() -> area.findViewById(R.id.ll_choice).getVisibility() == View.VISIBLE);
		save(pz, area, R.id.btn_wancheng);
		// The returned region replaces row 1 of the list in place, giving "麸皮：山东省".
		assertEquals("麸皮：山东省", rows.getAdapter().getItem(1));
		pz.findViewById(R.id.btn_baocun).performClick();
		TestSupport.waitFor(() -> {
			ViewGroup tags = a.findViewById(R.id.my_tag_xiaoshou);
			return tags.getChildCount() == 2 && "麸皮：山东省".equals(((TextView) tags.getChildAt(1)).getText().toString());
		});
		// 重新加载的主页列出新栏目，点它的编辑打开的是它
		ViewGroup info = a.findViewById(R.id.my_ll_comp_info);
		// After saving, the profile reloads and must show both the original section and the new
		// one.
		TestSupport.waitFor(() -> info.getChildCount() == 2);
		info.getChildAt(1).findViewById(R.id.img_bianji).performClick();
		assertEquals("资质证书", TestSupport.waitForStarted(a).getStringExtra("string_title"));
		// 没带已选区域打开：点“重新选择”
		Robolectric.buildActivity(ChoiceVarietiesAreaActivity.class).setup().get().findViewById(R.id.ll_rechoice).performClick();
		TestSupport.settle();
	}

	@Test
	public void ownProfileEditsWaitForTheCompany() {
		// Only create() is run, so the company request has not returned when the edit icons are
		// clicked.
		MyUserDetailActivity a = Robolectric.buildActivity(MyUserDetailActivity.class,
				new Intent().putExtra("userId", "1")).create().get();
		// 公司信息还没回来：点编辑什么也不打开
		a.findViewById(R.id.img_jiben).performClick();
		a.findViewById(R.id.img_jieshao).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		// 等两个请求都回来，不留给下一个测试
		TestSupport.waitFor(() -> "锦州粮贸".equals(text(a, R.id.label_jianchen)));
	}

	@Test
	public void unverifiedUserVerifiesThenGetsThrough() {
		// User 3 is unverified, so the company page sends them straight to verification and closes
		// itself.
		TestSupport.login("3", "3", "13800000003");
		HuaBeiDetailsActivity a = Robolectric.buildActivity(HuaBeiDetailsActivity.class,
				new Intent().putExtra("companyId", "1")).setup().get();
		AuthenticationActivity auth = next(a, AuthenticationActivity.class);
		assertTrue(a.isFinishing());

		type(auth, R.id.et_card_name, "张三");
		auth.findViewById(R.id.btn_tijiao).performClick();
		// The personal form needs both the name and the ID number, and only the name is filled
		// here.
		TestSupport.waitForToast("请填写真实姓名和身份证号");
		// Switching to the company form needs the company name and the licence number, and only
		// the name is filled.
		auth.findViewById(R.id.tv_qiye).performClick();
		type(auth, R.id.et_comp_name, "营口粮库");
		auth.findViewById(R.id.btn_tijiao).performClick();
		TestSupport.waitForToast("请填写企业名称和营业执照号");

		// Back on the personal form the typed name is still there, so adding the ID number is
		// enough to submit.
		auth.findViewById(R.id.tv_geren).performClick();
		type(auth, R.id.et_card_num, "210102199001011234");
		auth.findViewById(R.id.btn_tijiao).performClick();
		TestSupport.waitForToast("提交成功");
		assertTrue(auth.isFinishing());
		// After verifying, the same company page opens normally.
		assertEquals("锦州粮贸有限公司", text(company("1"), R.id.tv_gongsi));
	}
}
