/*
 * Opened with a WeChat pay result intent. It passes the intent to an IWXAPI built from
 * StringUtils.appId, turns the reply code into an EventBus event or a toast, and closes itself.
 */
package com.velvizo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvizo.an.MyEvent;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果：成功时通知支付页面（MyEvent "支付成功"），取消或失败时提示
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// StringUtils.appId has to be set before this activity starts; it is read fresh from the
		// static field each time.
		api = WXAPIFactory.createWXAPI(this, StringUtils.appId);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 0 means paid and -2 means the user cancelled; every other code is treated as a failure.
		if (resp.errCode == 0) {
			EventBus.getDefault().post(new MyEvent("支付成功"));
		} else if (resp.errCode == -2) {
			VelviZoUtil.getToast(this, "支付已取消");
		} else {
			VelviZoUtil.getToast(this, "支付失败");
		}
		// Finishes after every reply, whichever branch ran.
		finish();
	}
}
