/*
 * Membership page that shows the avatar and name from the launching intent, fetches the membership
 * price once in init and re-checks membership status on every onResume. Both requests post their
 * results to the handler field, keyed by request code, and handleMessage parses the JSON with Gson
 * and updates the labels. A status reply with flag "1" also writes App.HuiYuan, which other
 * screens read. The pay button opens the payment screen only once a price has arrived, and
 * EventBus events from payment either show a toast or move to the success screen and close this
 * one.
 */
package com.velvizo.an;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.activity.WebViewActivity;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.GetPriceBean;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.CircleImageView;

import de.greenrobot.event.EventBus;

import org.xutils.http.RequestParams;

/** 开通会员页面
 *
 */
public class My_HuiYuanActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout my_zhifu;
	private TextView my_text,my_text2;
	private String userId,userPhone;
	/**
	 * Request codes passed to postHttp and matched against msg.what in the handler; they must
	 * differ from each other and from VelviZoHttp.FAIL.
	 */
	private final int HUIYUANPANDUAN = 2;
	private static final int GETPRICE = 4;
	private HuiYuanBean huiyuan;
	private CircleImageView my_tupian;
	private ImageView market_return,fx_huiyuan;
	private TextView tv_jg1, tv_jg2,hy_name;
	private String price, logoUrl, userName;
	private Gson gson;

	@Override
	public void initView() {
		super.initView();
		// Makes onEvent receive MyEvent posts from the payment flow while this activity is alive.
		EventBus.getDefault().register(this);
		setContentView(R.layout.my_huiyuan);
		gson = new Gson();
		my_zhifu = (RelativeLayout)findViewById(R.id.my_hui_button);
		my_text = (TextView) findViewById(R.id.my_hui_1_2);
		my_text2 = (TextView)findViewById(R.id.my_hui_2_2);
		my_tupian = (CircleImageView) findViewById(R.id.my_hui_1);
		market_return = (ImageView) findViewById(R.id.market_return);
		fx_huiyuan = (ImageView) findViewById(R.id.fx_button2);
		tv_jg1 = (TextView) findViewById(R.id.tv_jg1);
		tv_jg2 = (TextView) findViewById(R.id.tv_jg2);
		hy_name = (TextView) findViewById(R.id.hy_name);
		my_zhifu.setOnClickListener(this);
		market_return.setOnClickListener(this);
		fx_huiyuan.setOnClickListener(this);

		// Both extras are optional: without a logo the view keeps its layout image, and without a
		// name a generic platform-user label is shown.
		logoUrl = getIntent().getStringExtra("logoUrl");
		userName = getIntent().getStringExtra("userName");
		if (!StringUtils.isEmpty(logoUrl)) {
			ImageLoader.getInstance().displayImage(logoUrl, my_tupian, // 显示用户头像
							VelviZoUtil.getImageOptions(R.drawable.lianxinrentouxiang, false)
			);
		}
		if (!StringUtils.isEmpty(userName)) {
			hy_name.setText(userName);
		} else {
			hy_name.setText("平台用户");
		}
	}

	@Override
	public void init() {
		super.init();
		dialog = VelviZoUtil.createLoadingDialog(context);
		userId = SharedPreferencesUtil.readUserId(context);
		userPhone = SharedPreferencesUtil.readPhone(context);

		getPrice();
	}
	/**
	 * Called from onResume, so status is read again each time the user comes back, for example
	 * after paying.
	 */
	private void huiyuanPanduan(){
		if (VelviZoUtil.IsHaveInternet(context)) {
			RequestParams params = new RequestParams(
					"http://app.grain-market.example/website-mg/Subscription/subflag/");
			params.addBodyParameter("custId", userId);
			VelviZoHttp.postHttp(handler, params, HUIYUANPANDUAN, 2);
		} else {
			VelviZoUtil.getToast(context, "请检查网络");
		}
	}
	private void getPrice(){

				if (VelviZoUtil.IsHaveInternet(context)) {
					RequestParams params = new RequestParams("http://app.grain-market.example/website-mg/goods/selectGoodsByID.do");
					// Always asks for goods id "1"; the reply arrives as GETPRICE.
					params.addBodyParameter("goodsID", "1");
					VelviZoHttp.postHttp(handler, params, GETPRICE, 2);
				} else {
					VelviZoUtil.getToast(context, "请检查网络");
				}
	}

	@Override
	protected void onResume() {
		super.onResume();
		huiyuanPanduan();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.market_return:
				finish();
				break;
			case R.id.fx_button2:
				Intent intent = new Intent(context, WebViewActivity.class);
				// The share page gets the user id and a type of 2 in its query string.
				intent.putExtra("url", "http://app.grain-market.example/website-mg"
						+ "/inviRegisterRecord/showShare.do?isWeiXin=1&id="+userId+"&type="+2);
				intent.putExtra("title", "邀您分享");
				startActivity(intent);
				overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
				break;
			case R.id.my_hui_button:
				// price is set only by a successful GETPRICE reply, so before that, or after a
				// failed reply, the button only shows the connection-failure toast.
				if(!StringUtils.isEmpty(price)) {
					Intent intent1 = new Intent(context, My_ZhiFuActivity.class);
					intent1.putExtra("price", price);
					startActivity(intent1);
				}else VelviZoUtil.getToast(context,"服务器连接失败");
				break;
		}
	}

	// 程序不再使用时，要注销
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(MyEvent event) {
		String msg = event.getmMsg();
		// "支付成功" only shows a toast; "完成" updates the label, opens the success screen and finishes
		// this one.
		if (TextUtils.equals("支付成功", msg)) {
			Toast.makeText(this,"充值成功",Toast.LENGTH_SHORT).show();
		}
		if (TextUtils.equals("完成", msg)) {
			my_text.setText("尊享会员");
			Intent intent = new Intent(context,ZhiFuSucceed_Activity.class);

			startActivity(intent);

			finish();

		}
	}
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// obj is taken as the response text for every code handled here.
			String result = (String) msg.obj;
			switch (msg.what) {
				case HUIYUANPANDUAN:

					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					try {
						BaseBean<HuiYuanBean> huiyuanBean = gson.fromJson(result,
								new TypeToken<BaseBean<HuiYuanBean>>(){
								}.getType());
						if (huiyuanBean == null) {

						}else {
							huiyuan =huiyuanBean.getContent();
							if (huiyuan == null) {

							}else {
								String hyshi = huiyuan.getSubFlag();
								String zuihouTime = huiyuan.getZuihouTime();

								// Flag "0" changes nothing, "1" fills the VIP labels and is the
								// only case that writes App.HuiYuan, and "2" shows the expired
								// text.
								if ("0".equals(hyshi)) {

								}
								if ("1".equals(hyshi)) {

									my_text.setText("尊贵的VIP用户：");
									my_text2.setText("您的VIP有效期：" + zuihouTime);
									//是否是VIP 0 = 未开通，1 = 已开通，2 = 已过期'
									App.HuiYuan = hyshi;
								}
								if ("2".equals(hyshi)) {

									my_text2.setText("您的会员已过期，请及时续费");
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case GETPRICE:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					try {
						BaseBean<GetPriceBean> myUserBean = gson.fromJson(result,
								new TypeToken<BaseBean<GetPriceBean>>(){
								}.getType());
						if (myUserBean != null) {
							// Code 0 means success. A null content throws inside the try and is
							// only printed, which leaves price unset.
							if (myUserBean.getCode() == 0) {
								GetPriceBean priceInfo = myUserBean.getContent();
								price = priceInfo.getOrderUnitPrice();
								if (!StringUtils.isEmpty(price)) {
									tv_jg1.setText("￥" + price);
									tv_jg2.setText("￥" + price);
								}
							}else {
								VelviZoUtil.getToast(context, "请求网络失败");
								if (!StringUtils.isEmpty(myUserBean.getMsg())) {
									VelviZoUtil.getToast(context, myUserBean.getMsg());
								}
							}
						}else {
							VelviZoUtil.getToast(context, "请求网络失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Network failure shows the same toast the pay button uses when no price is known.
				case VelviZoHttp.FAIL:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					VelviZoUtil.getToast(context, "服务器连接失败");
					break;
			}
		}
	};
}
