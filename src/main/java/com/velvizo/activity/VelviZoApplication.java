/*
 * Tracks live activities through lifecycle callbacks: each created activity is added to the list
 * and each destroyed one is removed. exit() then finishes every activity still listed. The list
 * fills only once the singleton from getInstance is registered as the Application's lifecycle
 * callbacks.
 */
package com.velvizo.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，退出时全部关闭
 *
 */
public class VelviZoApplication implements Application.ActivityLifecycleCallbacks {

	private static VelviZoApplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized VelviZoApplication getInstance() {
		if (instance == null) {
			instance = new VelviZoApplication();
		}
		return instance;
	}

	/** 退出应用 */
	public void exit() {
		// Iterating a copy keeps the loop valid if finishing leads to onActivityDestroyed removing
		// entries from the live list.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
