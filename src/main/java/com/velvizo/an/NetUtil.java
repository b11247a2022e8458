/*
 * Reports connectivity as one of two int codes.
 */
package com.velvizo.an;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 *
 */
public class NetUtil {

	/** 没有网络 */
	public static final int NETWORK_NONE = 0;
	/** 有网络 */
	public static final int NETWORK_OK = 1;

	public static int getNetWorkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both give NETWORK_NONE, as does a
		// network that exists but is not connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() ? NETWORK_OK : NETWORK_NONE;
	}
}
