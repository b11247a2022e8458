/*
 * Tests the invite-friends screen against a fake phone contacts provider and the stub server. The
 * nested provider answers phone queries with six contact rows and any other URI with one avatar
 * image row. The test registers the provider under the contacts authority and grants READ_CONTACTS
 * before it builds the activity. It then checks the grouping by first letter, the registered-user
 * marks and opening a registered user's profile. Last, it adds one contact, which must appear in
 * the server's phone_book table and drop out of the list.
 */
package com.velvizo;

import static com.velvizo.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvizo.bean.SortModel;
import com.velvizo.home.UserDetailActivity;
import com.velvizo.my.YaoqinghaoyouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.TestStore;

/** 邀请好友：手机通讯录按首字母分组、标出已注册的用户、添加到通讯录、点开已注册用户的资料 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/** 手机的通讯录：姓名、号码、头像id、联系人id，和联系人的头像 */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Columns come from the caller's projection, so each added row must have as many
			// values as the projection has columns: four for phone rows, one for the photo query.
			MatrixCursor c = new MatrixCursor(projection);
			// Any URI other than the phone URI is answered as a photo lookup, and every contact
			// gets the same image bytes.
			if (!uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
				try { // 头像
					c.addRow(new Object[]{Files.readAllBytes(Paths.get("stubs/stubserver/img/avatar1.png"))});
				} catch (Exception e) {
					// query cannot throw the checked IO exception, so it is wrapped; a missing
					// image file makes the test fail here.
					throw new RuntimeException(e);
				}
				return c;
			}
			// Only four of these six rows are expected in the list: this row and the 办公室 landline
			// row are absent from the expected names.
			c.addRow(new Object[]{"传真", null, 0L, 6L}); // 没有号码：不列出
			// Numbers come in several formats: spaces, a +86 prefix with dashes, and plain digits.
			c.addRow(new Object[]{"张三", "139 1234 5678", 9L, 1L});
			c.addRow(new Object[]{"王建国", "+86 138-0000-0001", 9L, 2L});
			c.addRow(new Object[]{"陈晨", "13700000000", 9L, 3L});
			c.addRow(new Object[]{"李四", "13912345679", 9L, 4L});
			c.addRow(new Object[]{"办公室", "024-12345678", 9L, 5L});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Nothing is stored here, so an added contact can only be checked in the server's
		 * phone_book table.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Scans only the rows currently laid out and returns null when none carries the name, which
	 * lets the test confirm a removal.
	 */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (name.equals(((TextView) v.findViewById(R.id.label_name)).getText().toString())) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void inviteList() {
		TestSupport.startServer();
		TestSupport.login("2", "2", "13800000002");
		// Registered before the activity is built, since the contacts are read while the screen
		// sets up.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		TestSupport.app().grantPermissions(Manifest.permission.READ_CONTACTS);
		YaoqinghaoyouActivity a = Robolectric.buildActivity(YaoqinghaoyouActivity.class).setup().get();
		ListView list = a.findViewById(R.id.yq_listview);
		// The adapter arrives later, so the test waits until it exists and lays out the four
		// numbered contacts.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);

		// 按首字母分组，每组第一行显示字母；已注册的标出公司与“已注册”
		String[] names = {"陈晨", "李四", "王建国", "张三"};
		// Each letter group has one contact, so every row is a group's first row and shows its
		// letter: 陈晨 gives C, 李四 L, 王建国 W, 张三 Z.
		String[] letters = {"C", "L", "W", "Z"};
		for (int i = 0; i < 4; i++) {
			SortModel m = (SortModel) list.getAdapter().getItem(i);
			assertEquals(names[i], m.getName());
			View v = list.getChildAt(i);
			assertEquals(View.VISIBLE, v.findViewById(R.id.ll_a).getVisibility());
			assertEquals(letters[i], text(v, R.id.label_a));
		}
		View wang = row(list, "王建国");
		assertEquals("已注册", text(wang, R.id.btn_add_to));
		assertEquals("锦州粮贸有限公司", text(wang, R.id.label_gongsi));
		// An unregistered contact shows no text on the button.
		assertEquals("", text(row(list, "张三"), R.id.btn_add_to));

		// 点已注册的用户打开他的资料
		wang.performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The profile opened is registered user 1, not the contact's local id 2.
		assertEquals("1", detail.getStringExtra("twoUserId"));

		// 勾选陈晨添加到通讯录：服务器通讯录里有了他，列表里不再列出，其余的仍按字母分组
		row(list, "陈晨").findViewById(R.id.ll_dddd).performClick();
		TextView add = a.findViewById(R.id.yq_add);
		assertEquals("添加到通讯录(1)", add.getText().toString());
		add.performClick();
		TestSupport.waitForToast("添加成功");
		// The list reloads after the add, so the test waits for three rows with 陈晨 gone.
		TestSupport.waitFor(() -> list.getChildCount() == 3 && row(list, "陈晨") == null);
		for (int i = 0; i < 3; i++) {
			View v = list.getChildAt(i);
			assertEquals(View.VISIBLE, v.findViewById(R.id.ll_a).getVisibility());
			// With C gone, the letters shift by one: L, W, Z.
			assertEquals(letters[i + 1], text(v, R.id.label_a));
		}
		JsonObject book = null;
		// Looks for a phone_book row owned by logged-in user 2 with the added number; book stays
		// null if none matches.
		for (JsonObject b : TestStore.rows("phone_book")) {
			if ("2".equals(b.get("user_id").getAsString()) && "13700000000".equals(b.get("phone").getAsString())) {
				book = b;
			}
		}
		assertNotNull(book);
		assertEquals("陈晨", book.get("name").getAsString());
	}
}
