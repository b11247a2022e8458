/*
 * Runs a top-up payment screen where the user picks Alipay or WeChat Pay, or taps a row that opens
 * the phone dialer. Picking a method posts the user id and price to the server, which creates an
 * order. The reply arrives on `handler`, and the code then either runs the Alipay SDK on a worker
 * thread or sends a WeChat `PayReq`. A successful Alipay result goes back through `mHandler` and
 * then EventBus to this activity's own `onEvent`. That handler reports the stored `order_number`
 * to the server through `CuanCan` and closes the screen.
 */
package com.velvizo.an;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.xutils.http.RequestParams;

public class My_ZhiFuActivity extends Activity implements OnClickListener {

	private ImageView quxiao, duihao, duihao2, iv_duihao;// 获取控件
	private LinearLayout zhifubao, weixin, kefu;
	private TextView zhifubao1, weixin1, textView5;
	private Button queren;
	private Context context;
	private String userId;
	private String userPhone;
	private String userName;
	/**
	 * Amount passed in the "price" intent extra; it is sent unchanged as order_price in both order
	 * requests.
	 */
	private String price;
	private Gson gson;
	private Dialog dialog;
	/**
	 * Set from the Alipay or WeChat order reply and read by `CuanCan`, so it stays null until one
	 * order request has succeeded.
	 */
	private String order_number;
	private String string;

	boolean isZhifubao = false;
	boolean isWeixin = false;

	private WXZhiFu wxZhiFu;
	public IWXAPI wxapi;

	/**
	 * Message codes that route replies in the two handlers; each case label in a switch must be
	 * distinct.
	 */
	private final int WXZHIFU = 5;
	private final int ZFBZHIFU = 1;

	private final int ZHI_FU_CHENG_GONG = 3;

	private boolean KaiGong = false;

	private long multiply = 2;

	private final int CUANCHAN = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in `onDestroy`, so `onEvent` only receives events while
		// this activity exists.
		EventBus.getDefault().register(this);
		context = this;
		//自定义的切换动画
        overridePendingTransition(R.anim.tin,R.anim.tout);
		dialog = VelviZoUtil.createLoadingDialog(context);

		gson = new Gson();

		setContentView(R.layout.my_zhifu_activity);// 设置布局

		price = getIntent().getStringExtra("price");
		userId = SharedPreferencesUtil.readUserId(context);
		userPhone = SharedPreferencesUtil.readPhone(context);
		userName = SharedPreferencesUtil.readNickName(context);

		initView();// 调用方法

		// Runs after `initView` because it touches the bound views; it starts all three options in
		// the unselected style.
		AnniuColor();

	}

	private void initView() {
		quxiao = (ImageView) findViewById(R.id.my_zhifu_7);// 取消
		duihao = (ImageView) findViewById(R.id.my_zhifu_8);
		duihao2 = (ImageView) findViewById(R.id.my_zhifu_9);
		iv_duihao = (ImageView) findViewById(R.id.iv_duihao);// 400对号
		zhifubao = (LinearLayout) findViewById(R.id.my_zhifu_3);// 支付宝
		weixin = (LinearLayout) findViewById(R.id.my_zhifu_4);// 微信
		kefu = (LinearLayout) findViewById(R.id.my_zhifu_kefu);
		zhifubao1 = (TextView) findViewById(R.id.my_zhifu_1);
		textView5 = (TextView) findViewById(R.id.textView5);
		weixin1 = (TextView) findViewById(R.id.my_zhifu_2);
		queren = (Button) findViewById(R.id.my_zhifu_5);// 确认支付
		quxiao.setOnClickListener(this);
		zhifubao.setOnClickListener(this);
		kefu.setOnClickListener(this);
		weixin.setOnClickListener(this);
		queren.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_zhifu_7:// 取消
			this.finish();
			break;
		// Each tap on a payment option first clears every highlight, then marks the tapped one,
		// then at once asks the server for a new order, so repeated taps send repeated order
		// requests.
		case R.id.my_zhifu_3:// 支付宝
			isZhifubao = true;
			isWeixin = false;
			AnniuColor();
			zhifubao.setBackgroundResource(R.drawable.zhifu);
			duihao2.setImageResource(R.drawable.pictures_selected);
			zhifubao1.setTextColor(Color.parseColor("#3998ED"));
			zfb();
			break;
		case R.id.my_zhifu_4:// 微信
			isZhifubao = false;
			isWeixin = true;
			AnniuColor();
			weixin.setBackgroundResource(R.drawable.zhifu);
			duihao.setImageResource(R.drawable.pictures_selected);
			weixin1.setTextColor(Color.parseColor("#3998ED"));

			wx();

			break;

		case R.id.my_zhifu_kefu:
			AnniuColor();
			kefu.setBackgroundResource(R.drawable.zhifu);
			iv_duihao.setImageResource(R.drawable.pictures_selected);
			textView5.setTextColor(Color.parseColor("#3998ED"));
			// `ACTION_DIAL` only opens the dialer with the number filled in; the user still has to
			// place the call.
			Intent intent = new Intent("android.intent.action.DIAL", Uri
					.parse("tel:" + "4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * Asks the server for a WeChat order; the reply reaches `handler` under `WXZHIFU`.
	 */
	private void wx() {
		if (VelviZoUtil.IsHaveInternet(context)) {
			RequestParams params = new RequestParams("http://app.pay.example/website-mg/payOrder/generateOrderInfowx.do");
			params.addBodyParameter("user_id", userId);
			params.addBodyParameter("order_price", price);

			VelviZoHttp.postHttp(handler, params, WXZHIFU, 2);
		} else {
			VelviZoUtil.getToast(context, "请检查网络");

		}
	}

	/**
	 * Asks the server for an Alipay order; the reply reaches `handler` under `ZFBZHIFU`.
	 */
	private void zfb() {
		if (VelviZoUtil.IsHaveInternet(context)) {
			RequestParams params = new RequestParams("http://app.pay.example/website-mg/payOrder/generateOrderInfozfb.do");
			params.addBodyParameter("user_id", userId);
			params.addBodyParameter("order_price", price);

			VelviZoHttp.postHttp(handler, params, ZFBZHIFU, 2);
		} else {
			VelviZoUtil.getToast(context, "请检查网络");

		}
	}

	/**
	 * Reports the paid `order_number` to the server. The reply is handled under `CUANCHAN`, where
	 * code 0 with content posts a "完成" event and closes the activity.
	 */
	private void CuanCan() {
		if (VelviZoUtil.IsHaveInternet(context)) {
			RequestParams params = new RequestParams("http://app.pay.example/website-mg/payOrder/payNotify.do");
			params.addBodyParameter("user_id", userId);
			params.addBodyParameter("order_number", order_number);

			VelviZoHttp.postHttp(handler, params, CUANCHAN, 2);
		} else {
			VelviZoUtil.getToast(context, "请检查网络");

		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler expects the server reply as a JSON string in `msg.obj`, with `msg.what`
			// naming which request it answers.
			final String result = (String) msg.obj;
			switch (msg.what) {
			case CUANCHAN:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				BaseBean<CuanCanBean> ccbean = gson.fromJson(result,
						new TypeToken<BaseBean<CuanCanBean>>() {
						}.getType());
				if (ccbean != null && ccbean.getCode() == 0) {

					CuanCanBean cuanCanBean = ccbean.getContent();
					if (cuanCanBean != null) {
						EventBus.getDefault().post(new MyEvent("完成"));
						finish();

					}

				}

				break;

			case ZFBZHIFU:
				// The reply is parsed inside the worker thread. `payV2` blocks until the Alipay
				// flow ends, and its result map is passed back to `mHandler` on the main thread.
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {

						dismissDialog();
						BaseBean<ZFBean> zfbBean = gson.fromJson(result,
								new TypeToken<BaseBean<ZFBean>>() {
								}.getType());
						if (zfbBean != null && zfbBean.getCode() == 0) {
							ZFBean zfb = zfbBean.getContent();
							if (zfb != null) {
								String orderInfo = zfb.getZfbOrderInfo();
								order_number = zfb.getOrder_number();
								// 构造PayTask 对象
								PayTask alipay = new PayTask(
										My_ZhiFuActivity.this);
								// 调用支付接口，获取支付结果
								Map<String, String> payResult = alipay.payV2(
										orderInfo, true);

								Message msg = new Message();
								msg.what = ZHI_FU_CHENG_GONG;
								msg.obj = payResult;
								mHandler.sendMessage(msg);
							}
						}
					}
				};

				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
				break;

			case WXZHIFU:

				PayReq request = new PayReq();

				// Created again on every WeChat reply, with no app id, and registered only after
				// the server supplies one.
				wxapi = WXAPIFactory.createWXAPI(context, null);

				dismissDialog();
				BaseBean<WXZhiFu> wxBean = gson.fromJson(result,
						new TypeToken<BaseBean<WXZhiFu>>() {
						}.getType());
				if (wxBean != null && wxBean.getCode() == 0) {
					wxZhiFu = wxBean.getContent();
					if (wxZhiFu != null) {

						String appid = wxZhiFu.getAppid();
						// An empty appid from the server means no payment is attempted and only a
						// toast is shown.
						if (StringUtils.isEmpty(appid)) {
							VelviZoUtil.getToast(context, "服务器连接失败或暂停此功能");
						} else {
							wxapi.registerApp(appid);
							// Stores the appid in the shared static `StringUtils.appId` so other
							// code can read it after this call.
							StringUtils.appId = appid;

							String partnerid = wxZhiFu.getPartnerid();
							String prepayid = wxZhiFu.getPrepayid();
							String noncestr = wxZhiFu.getNoncestr();
							String timestamp = wxZhiFu.getTimestamp();
							String packageValue = wxZhiFu.getPackageValue();
							String sign = wxZhiFu.getSign();
							order_number = wxZhiFu.getOrder_number();

							request.appId = appid;
							request.partnerId = partnerid;
							request.prepayId = prepayid;
							request.nonceStr = noncestr;
							request.timeStamp = timestamp;
							request.packageValue = packageValue;
							request.sign = sign;
							// Fills the `PayReq` field by field from the server's signed order
							// data and hands it to the WeChat app.
							wxapi.sendReq(request);
						}
					}
				} else {
					// A non-zero code shows the server's message, but only when one is present.
					if (wxBean != null && !StringUtils.isEmpty(wxBean.getMsg())) {
						VelviZoUtil.getToast(context, wxBean.getMsg());
					}
				}
				break;
			case VelviZoHttp.FAIL:
				dismissDialog();
				VelviZoUtil.getToast(context, "服务器连接失败");
				break;

			}

		}

	};

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@SuppressWarnings("unused")
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ZHI_FU_CHENG_GONG:
				// Wraps the Alipay result map. Status 9000 shows a toast and posts a "成功" event,
				// 8000 means pending, 6001 means cancelled and 4000 means system error. Any other
				// status shows nothing.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "4000")) {
					Toast.makeText(My_ZhiFuActivity.this, "系统错误",
							Toast.LENGTH_SHORT).show();
				}
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Toast.makeText(My_ZhiFuActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					EventBus.getDefault().post(new MyEvent("成功"));
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					Toast.makeText(My_ZhiFuActivity.this, "正在处理中...请稍后！",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "6001")) {// 用户取消
					Toast.makeText(My_ZhiFuActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		};
	};

	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Either "支付成功" or "成功" reports the order through `CuanCan` and closes the screen. `CuanCan`'s
	 * reply still arrives on `handler` afterwards.
	 */
	public void onEvent(MyEvent event) {
		String msg = event.getmMsg();
		if (TextUtils.equals("支付成功", msg)) {
			CuanCan();
			finish();
			Toast.makeText(My_ZhiFuActivity.this, "充值成功",
					Toast.LENGTH_SHORT).show();

		}
		if (TextUtils.equals("成功", msg)) {
			CuanCan();
			finish();
		}

	}

	/**
	 * Resets all three options to the grey, unticked style; `onClick` calls it before highlighting
	 * the chosen option.
	 */
	public void AnniuColor() {
		zhifubao.setBackgroundResource(R.drawable.zhifu_backgroud);
		weixin.setBackgroundResource(R.drawable.zhifu_backgroud);
		kefu.setBackgroundResource(R.drawable.zhifu_backgroud);
		zhifubao1.setTextColor(Color.parseColor("#7B7B7B"));
		textView5.setTextColor(Color.parseColor("#7B7B7B"));
		weixin1.setTextColor(Color.parseColor("#7B7B7B"));
		duihao.setImageDrawable(null);
		duihao2.setImageDrawable(null);
		iv_duihao.setImageDrawable(null);

	}

}
