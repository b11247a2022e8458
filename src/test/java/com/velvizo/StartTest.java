/*
 * Checks the first-run start path: the splash screen must start the guide screen, and the guide's
 * start button must start the login screen. The server is started first, since the splash screen
 * begins as soon as it is set up.
 */
package com.velvizo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvizo.activity.LoginActivity;
import com.velvizo.activity.SplashActivity;
import com.velvizo.activity.YinDaoActivity;
import com.velvizo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 启动：首次运行经引导页进入登录 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunShowsGuideThenLogin() {
		TestSupport.startServer();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash screen's next started intent must name the guide screen.
		Intent guide = TestSupport.waitForStarted(splash);
		assertEquals(YinDaoActivity.class.getName(), guide.getComponent().getClassName());

		YinDaoActivity yindao = Robolectric.buildActivity(YinDaoActivity.class, guide).setup().get();
		yindao.findViewById(R.id.yindao_start).performClick();
		// Robolectric only records the login intent and does not launch it, so the test checks its
		// class name.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(yindao).getNextStartedActivity().getComponent().getClassName());
	}
}
