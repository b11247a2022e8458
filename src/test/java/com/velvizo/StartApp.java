/*
 * Launches the app from its launcher intent inside Robolectric and follows each screen it opens in
 * turn. For each screen it runs the main looper in 50 ms steps for up to 8 seconds, looking for a
 * newly started activity. When none appears, it prints the screen's visible text and saves a PNG.
 * On the guide screen it clicks the start button and goes on, and on any other screen it stops.
 */
package com.velvizo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvizo.activity.YinDaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * 应用的启动（不是测试）：在 Robolectric 里像用户一样从桌面图标启动，跟随界面跳转，
 * 每停在一个等待用户操作的界面，打印它的名字和可见文字，截图存到 target/start-N.png；
 * 首次运行停在引导页，点“立即体验”后停在登录页。
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		// The package manager's launch intent names the launcher activity, whose class is then
		// loaded by name.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velvizo");
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		// Counts saved screens, so the files are numbered start-1.png, start-2.png and so on.
		int shot = 0;
		while (true) {
			Intent next = null;
			long end = System.currentTimeMillis() + 8000;
			while (next == null && System.currentTimeMillis() < end) {
				// The main looper is idled each round so posted work and delayed starts can run
				// before the next check.
				shadowOf(android.os.Looper.getMainLooper()).idle();
				Thread.sleep(50);
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next == null) {
				show(activity, ++shot);
				// 首次运行的引导页：像用户一样点“立即体验”进入登录
				if (!(activity instanceof YinDaoActivity)) {
					break;
				}
				activity.findViewById(R.id.yindao_start).performClick();
				next = shadowOf(activity).getNextStartedActivity();
			}
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
	}

	/** 打印界面和它的可见文字，截图存为 target/start-N.png */
	private static void show(Activity activity, int shot) throws Exception {
		// The decor view covers the whole window, so both the text dump and the screenshot include
		// every view.
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("screen: " + activity.getClass().getName());
		System.out.println("texts:" + texts);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The buildDir system property picks the output directory, and "target" is used when it is
		// not set.
		try (FileOutputStream out = new FileOutputStream(System.getProperty("buildDir", "target") + "/start-" + shot + ".png")) {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not shown is skipped along with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
