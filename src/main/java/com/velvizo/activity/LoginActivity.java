/*
 * Logs a user in by phone number and password, stores the returned profile on the device, then
 * signs in to the EMClient chat service before leaving for the home screen. On create it signs out
 * any chat session that is still active, and it warns once if the account was signed in on another
 * device. The phone field shows a cached avatar by looking up the number in a phone-to-avatar
 * table kept in shared preferences. The login click runs isInputValid, then login, then an HTTP
 * post whose reply comes back to handler, then loginHuanXin.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.PhoneAndImage;
import com.velvizo.bean.User;
import com.velvizo.huanxin.DemoHelper;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.SystemBarUtil;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Trimmed phone text, captured on each login click and read later by login and loginHuanXin.
	 */
	private String phone;
	private EditText et_phone;

	/**
	 * Trimmed password text from the same click; loginHuanXin stores its MD5 hash.
	 */
	private String password;
	private EditText et_password;
	private TextView tv_forget;
	private Button btn_register;
	private Button btn_login;

	/**
	 * Phone-to-avatar table read from preferences in init, then searched by the phone field's text
	 * watcher.
	 */
	List<PhoneAndImage> lists;
	/**
	 * Image options whose default picture is register_touxiang.
	 */
	private DisplayImageOptions options;
	private CircleImageView img_logo;
	/**
	 * Message code that VelviZoHttp.postHttp sends back to handler for the login reply.
	 */
	private final int LOGIN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		// 环信仍处于登录状态则先退出
		if (DemoHelper.getInstance().isLoggedIn()) {
			// The logout result is ignored; all three callbacks are empty, so the screen carries
			// on whether or not logout succeeds.
			EMClient.getInstance().logout(true, new EMCallBack() {

				@Override
				public void onSuccess() {
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String message) {

				}
			});
		}
		super.onCreate(savedInstanceState);
		// 设置状态栏颜色
		SystemBarUtil.setSystemBar(context, R.color.black);
		// 账号同时登陆提示
		if (!StringUtils.huanxindenglu) {
			// 加载提示弹窗
			VelviZoUtil.showAuthDialog(context, "您的帐号在其它设备上登录,请重新登录");
			// 关掉推送通道
			JPushInterface.stopPush(getApplicationContext());
			// Resetting the flag means the warning and stopPush happen only once for each time the
			// flag is cleared.
			StringUtils.huanxindenglu = true;
		}
	}

	@Override
	public void initView() {
		super.initView();
		img_logo = (CircleImageView) findViewById(R.id.img_logo);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_forget = (TextView) findViewById(R.id.tv_forget);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_login = (Button) findViewById(R.id.btn_login);

		img_logo.setBorderWidth(5);

		tv_forget.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		lists = new ArrayList<PhoneAndImage>();

		options = VelviZoUtil.getImageOptions(R.drawable.register_touxiang);

		// 从存储里读取存放头像的表
		et_phone.setText(SharedPreferencesUtil.readPhone(context));
		// An empty string means no avatar table has been saved yet, so lists stays an empty list.
		if (!SharedPreferencesUtil.readImageList(context).equals("")) {
			lists = gson.fromJson(SharedPreferencesUtil.readImageList(context),
					new TypeToken<List<PhoneAndImage>>() {
					}.getType());
			// 判断是否有该号码的图片数据
			int i = VelviZoUtil.indexOfPhone(lists, et_phone.getText().toString());

			// indexOfPhone gives -1 when the number is not in the table.
			if (i > -1) {
				// 有该号码则获取图片地址并加载图片
				ImageLoader.getInstance().displayImage(lists.get(i).getImage(), img_logo, options);
			}
		}

		// 手机号码的编辑事件
		et_phone.addTextChangedListener(new TextWatcher() {
			// 输入之前
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// 输入中
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// 输入后
			@Override
			public void afterTextChanged(Editable s) {

				// A lookup happens only at exactly 11 characters. For example, typing the 11th
				// digit of a saved number loads its avatar, and deleting one digit puts the
				// default picture back.
				if (s.toString().length() == 11) {
					// 判断是否有该号码的图片数据
					int i = VelviZoUtil.indexOfPhone(lists, s.toString());

					if (i > -1) {
						// 有该号码则获取图片地址并加载图片
						ImageLoader.getInstance().displayImage(lists.get(i).getImage(), img_logo, options);
					}
				} else {
					img_logo.setImageResource(R.drawable.register_touxiang);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget:
			// 去忘记密码画面去
			Intent intent2 = new Intent(context, ForGetPWDActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn_register:
			// 去注册
			Intent intent = new Intent(context, RegisterActivity.class);
			// Request code 1 is the one onActivityResult checks to fill in the phone number.
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_login:
			phone = et_phone.getText().toString().trim();
			password = et_password.getText().toString().trim();
			// 判断是否合法输入
			if (isInputValid()) {
				login();
			}
			break;
		default:
			break;
		}
	}

	private void login() {
		// The phone format is checked here and not in isInputValid, which only rejects empty
		// fields.
		if (!VelviZoUtil.isMobileNO(phone)) {
			// 手机号格式不正确
			VelviZoUtil.getToast(context, "手机号格式不正确");
		} else {
			// 判断网络是否可用
			if (VelviZoUtil.IsHaveInternet(context)) {
				// 出现加载提示框
				dialog.show();
				/** 密码加密和登录验证 Md5Password + Phone */
				RequestParams params = new RequestParams("https://app.grainmarket.example/website-mg/userinfo/loginByTelPhone.do");
				params.addBodyParameter("phone", phone);
				// The password is sent as its MD5 value, not as typed.
				params.addBodyParameter("passwd", VelviZoUtil.getMd5Value(password));
				// The reply arrives in handler with what set to LOGIN, or to VelviZoHttp.FAIL if
				// the request fails.
				VelviZoHttp.postHttp(handler, params, LOGIN, 2);
			} else {
				VelviZoUtil.getErroToast(context);
			}
		}

	}

	/**
	 * A Handler built with no arguments uses the looper of the thread that creates it, here the
	 * thread that constructs the activity, so handleMessage can touch views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The reply body comes in as the message's object, as a JSON string.
			String result = (String) msg.obj;
			switch (msg.what) {
			case LOGIN:
				try {
					// 登录
					BaseBean<User> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<User>>() {
					}.getType());
					// Code 0 counts as success. The loading dialog then stays open until the chat
					// login callback closes it.
					if (myUserBean != null && myUserBean.getCode() == 0) {
						// 登录成功
						User user = myUserBean.getContent();
						// A success code with no user content is handled like a failure: the
						// dialog is dismissed and the server message is shown.
						if (user != null) {
							// 登录环信
							loginHuanXin(user);
						} else {
							// 取消加载提示框
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							// 取的msg并且提示
							if (!StringUtils.isEmpty(myUserBean.getMsg())) {
								VelviZoUtil.getToast(context, myUserBean.getMsg());
							}
						}
					} else {
						// 取消加载提示框
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// 取的msg并且提示
						if (!StringUtils.isEmpty(myUserBean.getMsg())) {
							VelviZoUtil.getToast(context, myUserBean.getMsg());
						}
					}
				} catch (Exception e) {
					// A parse error only closes the dialog; no message is shown to the user.
					e.printStackTrace();
					// 取消加载提示框
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				break;
			case VelviZoHttp.FAIL:
				// 取消加载提示框
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// 服务器连接失败
				VelviZoUtil.getToast(context, "服务器连接失败");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Saves the user's fields to preferences, merges the avatar table, then logs in to chat. Both
	 * chat callbacks decide the next screen.
	 */
	private void loginHuanXin(final User user) {

		// Empty values are skipped, so whatever was saved before for that key stays in place.
		if (!StringUtils.isEmpty(user.getUser_id())) {
			SharedPreferencesUtil.writeUserId(user.getUser_id(), context);
		}
		// cust_id
		if (!StringUtils.isEmpty(user.getCust_id())) {
			SharedPreferencesUtil.writeCustId(user.getCust_id(), context);
		}
		// 电话
		if (!StringUtils.isEmpty(user.getPhone())) {
			SharedPreferencesUtil.writePhone(user.getPhone(), context);
		}
		// 头像
		if (!StringUtils.isEmpty(user.getPerson_img())) {
			SharedPreferencesUtil.writePersonImg(user.getPerson_img(), context);
		}
		// 昵称
		if (!StringUtils.isEmpty(user.getContact_name())) {
			SharedPreferencesUtil.writeNickName(user.getContact_name(), context);
		}
		// A missing score object is saved as an empty string, which clears any earlier value.
		if (user.getScoreShowBean() == null) {
			SharedPreferencesUtil.writeScoreShow("", context);
		} else {
			SharedPreferencesUtil.writeScoreShow(gson.toJson(user.getScoreShowBean()), context);
		}
		// 保存用户的企业状态
		SharedPreferencesUtil.writeCustState(user.getCust_state(), context);
		// 保存实名认证状态
		SharedPreferencesUtil.writeCardState(user.getCard_status(), context);
		// 积分
		SharedPreferencesUtil.writeScore(user.getScore(), context);
		SharedPreferencesUtil.writePassWord(VelviZoUtil.getMd5Value(password), context);
		// 本地保存头像表
		try {
			// Merges the current user into the table. For example, with a table of [A] a login as
			// B saves [A, B], while a login as A only replaces A's image.
			List<PhoneAndImage> list;
			if (SharedPreferencesUtil.readImageList(context).equals("")) {
				list = new ArrayList<PhoneAndImage>();
				PhoneAndImage phoneAndImage = new PhoneAndImage();
				phoneAndImage.setPhone(user.getPhone());
				phoneAndImage.setImage(user.getPerson_img());
				list.add(phoneAndImage);
			} else {
				list = gson.fromJson(SharedPreferencesUtil.readImageList(context),
						new TypeToken<List<PhoneAndImage>>() {
						}.getType());
				// 判断表中是否包含该号码
				int i = VelviZoUtil.indexOfPhone(list, user.getPhone());
				if (i == -1) {
					PhoneAndImage phoneAndImage = new PhoneAndImage();
					phoneAndImage.setPhone(user.getPhone());
					phoneAndImage.setImage(user.getPerson_img());
					list.add(phoneAndImage);
				} else {
					// 修改图片地址
					list.get(i).setImage(user.getPerson_img());
				}
			}
			// A JSON failure anywhere in this block is only logged, and the chat login below still
			// runs.
			SharedPreferencesUtil.writeImageList(gson.toJson(list), context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The user_id is used as the chat account. The callbacks may run off the UI thread, so the
		// view work is posted with runOnUiThread.
		EMClient.getInstance().login(user.getUser_id(), "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
			// 登录成功
			@Override
			public void onSuccess() {

				runOnUiThread(new Runnable() {
					public void run() {
						// 取消加载提示框
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// 加载群组和会话列表
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();

						// 判断用户是否已完善信息， 若没有完善，跳到完善信息的页面,
						if (!StringUtils.isEmpty(user.getApp_state()) && user.getApp_state().equals("10")) {
							VelviZoUtil.getToast(context, "您尚未完善个人信息，请去完善");
							Intent intent = new Intent(context, RegisterUserInfoActivity.class);
							startActivity(intent);
						} else {
							VelviZoUtil.intentToShouYe(context); // 去首页
							finish();
						}
					}
				});
			}

			// 登录进度
			@Override
			public void onProgress(int progress, String status) {
			}

			// 登录失败
			@Override
			public void onError(int code, String message) {
				// This branch routes the same way as onSuccess, but it loads no chat data and
				// finishes the activity in neither branch.
				Log.e("main", "登陆聊天服务器失败！");
				runOnUiThread(new Runnable() {
					public void run() {
						// 取消加载提示框
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// 判断用户是否已完善信息， 若没有完善，跳到完善信息的页面
						if (!StringUtils.isEmpty(user.getApp_state()) && user.getApp_state().equals("10")) {
							// 跳入完善信息的页面
							VelviZoUtil.getToast(context, "您尚未完善个人信息，请去完善");
							Intent intent = new Intent(context, RegisterUserInfoActivity.class);
							startActivity(intent);
						} else {
							// 跳入首页
							VelviZoUtil.intentToShouYe(context);
						}
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功后填入注册的手机号
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// RegisterActivity returns the new number in the "phone" extra.
			et_phone.setText(data.getStringExtra("phone"));
		}
	}

	// 判断输入是否正确
	private boolean isInputValid() {
		// Only the first empty field is reported: the phone is checked before the password.
		boolean valid = false;
		if (phone.equals("")) {
			VelviZoUtil.getToast(context, "请输入手机号");
		} else if (password.equals("")) {
			VelviZoUtil.getToast(context, "请输入密码");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Back exits the whole application through VelviZoApplication.exit. The method returns true
	 * for every key code, so this activity consumes all key-down events.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回键事件
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			VelviZoApplication.getInstance().exit();
			MobclickAgent.onKillProcess(context);
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause for session statistics.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
