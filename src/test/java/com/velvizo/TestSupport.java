/*
 * Helpers for Robolectric tests. startServer wraps System.out in a Tee that copies output into a
 * shared log, starts StubServer, and clears state that outlives a single test; smsCode then reads
 * codes out of that log. login writes the user's ids and phone through SharedPreferencesUtil.
 * waitFor runs the main looper in 100 ms steps, with real sleeps in between, so replies from
 * background threads get handled; settle, waitForStarted, waitForToast and pick are built on it.
 * smsCode only sees output printed after startServer has installed the Tee.
 */
package com.velvizo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velvizo.an.App;
import com.velvizo.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** 测试公用：启动替身服务器、按已登录写入本地存储、等待主线程处理完服务器的回复 */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Holds every byte printed to System.out once the Tee is in place. Tee.write and smsCode both
	 * hold the TestSupport class lock, so a read never sees a write that is half done.
	 */
	private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

	public static synchronized void startServer() {
		// The check keeps a second call from wrapping the Tee in another Tee, which would copy
		// every line into log twice.
		if (!(System.out instanceof Tee)) {
			System.setOut(new Tee(System.out));
		}
		try {
			StubServer.start();
		} catch (Exception e) {
			// Checked failures from StubServer.start are rethrown unchecked, so callers need no
			// throws clause.
			throw new RuntimeException(e);
		}
		App.HuiYuan = "";
		// 每个测试是新的应用，进程里的 EventBus 却一直在：清掉上个测试留下的粘性事件
		EventBus.getDefault().removeAllStickyEvents();
	}

	/** 服务器日志里发给该手机号的最后一个短信验证码 */
	public static synchronized String smsCode(String phone) {
		// Example: if the log holds "SMS 13800000001 1234" and later "SMS 13800000001 5678", the
		// loop overwrites code each time and returns "5678". With no match the result is null.
		Matcher m = Pattern.compile("SMS " + phone + " (\\d+)").matcher(log.toString());
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/** 把输出同时记下来，以便读服务器日志 */
	private static final class Tee extends PrintStream {
		Tee(PrintStream out) {
			super(out, true);
		}

		@Override
		public void write(byte[] buf, int off, int len) {
			// The bytes still reach the original stream first. The copy into log is then taken
			// under the same lock that smsCode holds while it reads.
			super.write(buf, off, len);
			synchronized (TestSupport.class) {
				log.write(buf, off, len);
			}
		}
	}

	/** 样例帐号 13800000001（已认证） */
	public static void loginSample() {
		login("1", "1", "13800000001");
	}

	/**
	 * Only local preferences are written here; no request goes to the server.
	 */
	public static void login(String userId, String custId, String phone) {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.writeUserId(userId, context);
		SharedPreferencesUtil.writeCustId(custId, context);
		SharedPreferencesUtil.writePhone(phone, context);
	}

	/** 处理主线程消息（时钟每次前进 100 毫秒），直到条件成立（网络回复在后台线程到达） */
	public static void waitFor(BooleanSupplier condition) {
		// The 20 s limit is measured in real time, not looper time. Each pass sleeps at least 20
		// ms, so there are at most about 1000 passes, which moves the looper clock forward by at
		// most about 100 s.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// idleFor runs every main-looper task that falls due within the next 100 ms of
			// Robolectric's clock, delayed posts included.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// The real sleep gives background threads time to post their replies to the main
				// looper before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** 再处理一秒的消息，让还在路上的回复都到达 */
	public static void settle() {
		// end is fixed once. The condition turns true only after a full real second has passed,
		// which takes about 50 passes of waitFor.
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** 等待界面启动下一个 Activity，返回它的 Intent */
	public static Intent waitForStarted(Activity activity) {
		// A one-element array lets the lambda keep the Intent it found. getNextStartedActivity
		// removes the Intent from the shadow's queue, so calling it again after the wait would
		// return the next Intent or null.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * The view must exist and be a TextView. Otherwise the call throws a NullPointerException or a
	 * ClassCastException.
	 */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 点主界面底部文字以 name 开头的标签（粮友圈的标签带未读数） */
	public static void tab(Activity main, String name) {
		// Every child of main_tabs is cast to TextView. Each child whose text starts with name is
		// clicked, so a name that is a prefix of several labels clicks all of them, in order.
		ViewGroup tabs = main.findViewById(R.id.main_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (((TextView) tabs.getChildAt(i)).getText().toString().startsWith(name)) {
				tabs.getChildAt(i).performClick();
			}
		}
	}

	public static void waitForToast(String text) {
		// Calling equals on the expected text means a null latest toast (none shown yet) keeps the
		// wait going instead of throwing.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 等列表（或格子）出现文字为 text 的项，点它 */
	public static void pick(Activity a, int id, String text) {
		pick(a.getWindow().getDecorView(), id, text);
	}

	public static void pick(View root, int id, String text) {
		// Items are matched with equals against text, so this finds only adapters whose getItem
		// returns an equal String.
		AdapterView<?> v = (AdapterView<?>) root.findViewById(id);
		final int[] at = { -1 };
		waitFor(() -> {
			// A null adapter just counts as no match, so lists whose adapter is set after a reply
			// are polled until it appears.
			for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++) {
				if (text.equals(v.getAdapter().getItem(i))) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		// For a ListView with header rows, getAdapter returns the header-wrapping adapter. The
		// index i therefore already counts the headers and is the position that performItemClick
		// expects.
		v.performItemClick(null, at[0], at[0]);
	}

	public static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}
}
