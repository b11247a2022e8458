/*
 * Posts a request asynchronously and reports back through the caller's Handler. On success it
 * sends a Message whose what, arg1 and arg2 carry the request code and extras, with the response
 * string as obj. Any error sends an empty FAIL message, and cancellation sends nothing.
 */
package com.velvizo.utils;

import android.os.Handler;
import android.os.Message;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求：返回的字符串交给调用者的 Handler，msg.what 为请求码，失败为 404
 *
 */
public class VelviZoHttp {

	/**
	 * The FAIL message carries no arg or obj, so callers cannot tell which request failed; a
	 * request code of 404 would look like a failure.
	 */
	public static final int FAIL = 404;

	public static void postHttp(Handler handler, RequestParams params, int what, int n) {
		postHttp(handler, params, what, n, 0, 0);
	}

	public static void postHttp(Handler handler, RequestParams params, int what, int n, int arg1) {
		postHttp(handler, params, what, n, arg1, 0);
	}

	public static void postHttp(final Handler handler, RequestParams params, final int what, int n, final int arg1,
			final int arg2) {
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage(what, arg1, arg2, result);
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handler.sendEmptyMessage(FAIL);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
