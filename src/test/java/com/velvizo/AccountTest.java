/*
 * Robolectric tests of the account flows: splash routing, login validation, registration with an
 * SMS code, profile completion and password reset. Each test drives real activities by typing into
 * fields and clicking buttons. Replies arrive asynchronously, so the tests then wait through
 * TestSupport for the next started activity, a toast or some condition.
 */
package com.velvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velvizo.activity.ForGetPWDActivity;
import com.velvizo.activity.LoginActivity;
import com.velvizo.activity.MainActivity;
import com.velvizo.activity.RegisterActivity;
import com.velvizo.activity.RegisterUserInfoActivity;
import com.velvizo.activity.SplashActivity;
import com.velvizo.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 帐号：启动、登录、注册、忘记密码 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		// The preference written next lives in the share file, not the velvizo_user file that
		// SharedPreferencesUtil uses.
		TestSupport.startServer();
		// 不是第一次运行
		RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirst", false).commit();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** 在登录界面登录，返回它下一步打开的界面 */
	private static Intent login(String phone, String password) {
		// setup() runs create, start and resume, so the views exist before anything is typed.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.btn_login).performClick();
		// Returns the next activity's intent once the login reply has been handled.
		return TestSupport.waitForStarted(login);
	}

	private static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void laterRunShowsSplashImageAndAutoLogsIn() {
		// Logging in first stores a session, which gives the splash screen below something to log
		// in with automatically; compare laterRunWithoutSavedLoginGoesToLogin.
		assertEquals(MainActivity.class.getName(), started(login("13800000001", "123456")));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waits for the splash image to appear, then for the automatic jump to MainActivity.
		TestSupport.waitFor(() -> splash.findViewById(R.id.splash_img).getVisibility() == View.VISIBLE);
		assertEquals(MainActivity.class.getName(), started(TestSupport.waitForStarted(splash)));
		// 倒计时结束后再点图片：不再登录、进入
		splash.findViewById(R.id.splash_img).performClick();
		TestSupport.settle();
		// null means the late click started no further activity.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void laterRunWithoutSavedLoginGoesToLogin() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), started(TestSupport.waitForStarted(splash)));
	}

	@Test
	public void loginRejectsBadInputAndWrongPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each row holds phone, password and the expected toast. The rows cover an empty phone, an
		// empty password, a bad phone format and a wrong password.
		String[][] cases = { { "", "123456", "请输入手机号" }, { "13800000001", "", "请输入密码" },
				{ "1380000", "123456", "手机号格式不正确" }, { "13800000001", "654321", "手机号或密码错误" } };
		for (String[] c : cases) {
			type(login, R.id.et_phone, c[0]);
			type(login, R.id.et_password, c[1]);
			login.findViewById(R.id.btn_login).performClick();
			// Each toast is awaited before the next case, so a toast cannot be credited to the
			// wrong case.
			TestSupport.waitForToast(c[2]);
		}
		assertNull(shadowOf(login).getNextStartedActivity());
		// Failed attempts must leave no user id stored.
		assertTrue(SharedPreferencesUtil.readUserId(login).isEmpty());
	}

	@Test
	public void loginSavesAvatarForThePhone() {
		login("13800000001", "123456");
		String list = SharedPreferencesUtil.readImageList(RuntimeEnvironment.getApplication());
		// After login the image list must pair the phone with its avatar file; on failure the
		// assert message shows the stored string.
		assertTrue(list, list.contains("13800000001") && list.contains("avatar1.png"));
	}

	@Test
	public void registerCompleteInfoThenLogIn() {
		ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = loginController.get();
		login.findViewById(R.id.btn_register).performClick();
		// The intent that login started is reused to build the register screen, so its result can
		// be routed back to login below.
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		type(register, R.id.et_phone, "13900000009");
		register.findViewById(R.id.btn_code).performClick();
		// Waits until a code exists for this phone, then types that code.
		TestSupport.waitFor(() -> TestSupport.smsCode("13900000009") != null);
		type(register, R.id.et_code, TestSupport.smsCode("13900000009"));
		type(register, R.id.et_password, "secret9");
		register.findViewById(R.id.btn_register).performClick();
		// A finishing register screen shows that registration succeeded and returned.
		TestSupport.waitFor(register::isFinishing);
		// Separately built activities do not pass results to each other, so the register result is
		// delivered to login by hand; login must then prefill the phone.
		shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
		assertEquals("13900000009", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());

		// 新用户资料未完善：先完善再进首页
		Intent next = login("13900000009", "secret9");
		// A user whose profile is incomplete goes to RegisterUserInfoActivity, and that intent is
		// used to build it.
		assertEquals(RegisterUserInfoActivity.class.getName(), started(next));
		RegisterUserInfoActivity info = Robolectric.buildActivity(RegisterUserInfoActivity.class, next).setup().get();
		type(info, R.id.et_name, "赵六");
		type(info, R.id.et_company, "赵家粮库");
		info.findViewById(R.id.btn_submit).performClick();
		assertEquals(MainActivity.class.getName(), started(TestSupport.waitForStarted(info)));
		// A second login going straight to MainActivity proves the profile was saved.
		assertEquals(MainActivity.class.getName(), started(login("13900000009", "secret9")));
	}

	@Test
	public void resetForgottenPasswordThenLogIn() {
		ForGetPWDActivity forget = Robolectric.buildActivity(ForGetPWDActivity.class).setup().get();
		type(forget, R.id.et_phone, "13800000002");
		forget.findViewById(R.id.btn_code).performClick();
		TestSupport.waitFor(() -> TestSupport.smsCode("13800000002") != null);
		// Picks a code certain to differ from the one sent: 111111 if the sent code is 000000,
		// otherwise 000000.
		type(forget, R.id.et_code, "000000".equals(TestSupport.smsCode("13800000002")) ? "111111" : "000000");
		type(forget, R.id.et_password, "newpass2");
		forget.findViewById(R.id.btn_register).performClick();
		// The wrong code must be rejected first; the correct code is then tried on the same
		// screen.
		TestSupport.waitForToast("验证码错误");

		type(forget, R.id.et_code, TestSupport.smsCode("13800000002"));
		forget.findViewById(R.id.btn_register).performClick();
		TestSupport.waitFor(forget::isFinishing);
		// Only the new password is checked here.
		assertEquals(MainActivity.class.getName(), started(login("13800000002", "newpass2")));
	}
}
