/*
 * Application entry that sets up push, maps and image loading once per process and exposes the
 * results through static fields that other classes read directly. Those fields hold their defaults
 * until onCreate runs; App.HuiYuan, for instance, starts empty, and the price adapter reads it to
 * decide masking.
 */
package com.velvizo.an;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velvizo.activity.VelviZoApplication;

import org.xutils.x;

/**
 * 应用入口，初始化推送、地图与图片加载，并保存全局静态状态
 *
 */
public class App extends Application {

	//用户ID
	public static int userid = -1;
	// 应用程序上下文
	public static Context context;
	// 主线程Handler
	public static Handler handler;
	//获得Application对象
	public static App application;
	// JPush 注册ID
	public static String registrationId;
	// 当前网络状态
	public static int mNetWorkState;
	//会员判断 0 未开通，1，已开通，2，已过期
	public static String HuiYuan = "";
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		JPushInterface.setDebugMode(true); 	//设置开启日志
		JPushInterface.init(this);     		// 初始化 JPush
		SDKInitializer.initialize(this);
		application = this;
		context = getApplicationContext();
		// Created in onCreate on the main thread, so it posts to the main looper.
		handler = new Handler();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		x.Ext.init(this);
		registerActivityLifecycleCallbacks(VelviZoApplication.getInstance());
		registrationId = JPushInterface.getRegistrationID(this);
		// A snapshot taken once at startup; nothing here refreshes it.
		mNetWorkState = NetUtil.getNetWorkState(this); //获得当前网络状态

	}

	public static String username;
}
