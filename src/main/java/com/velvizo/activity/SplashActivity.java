/*
 * Decides where the app goes on launch. On the very first run it opens the guide screen. On later
 * runs it shows a four-second splash with an image supplied by the server and then attempts
 * automatic login. The first-run flag is kept in the "share" preferences. Later launches start
 * TimeCount and request the splash image at the same time, and the end of the countdown, or a tap
 * on the image, calls denglu. denglu either goes straight to login or posts the stored phone and
 * password for validation. Every outcome passes through mHandler: what codes 0, 1 and 2 open the
 * guide, main and login screens and finish this one, and the request codes handle server replies.
 */
package com.velvizo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.ImgBean;
import com.velvizo.bean.PhoneAndImage;
import com.velvizo.bean.User;
import com.velvizo.huanxin.DemoHelper;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 启动界面相关的类
 */
public class SplashActivity extends Activity {
    private Context context;
    private Bundle bundle;
    /**
     * LUNBO (11) and LOGINVALIDATE (3) tag postHttp replies and must stay clear of 0, 1 and 2,
     * which mHandler uses for navigation.
     */
    private final int LUNBO = 11;
    private Gson gson = new Gson();
    private final int LOGINVALIDATE = 3;
    /**
     * Holds the image list from the latest LUNBO reply; only its first entry is displayed.
     */
    List<ImgBean> list;
    private ImageView splash_img;
    private TextView splash_time;
    private RelativeLayout splash_rl;

    /**
     * Created in init on both paths, so onDestroy can always cancel it.
     */
    private TimeCount time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splash_img = (ImageView) findViewById(R.id.splash_img);
        splash_time = (TextView) findViewById(R.id.splash_time);
        splash_rl = (RelativeLayout) findViewById(R.id.splash_rl);
        context = this;
        EMOptions options = new EMOptions();
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        MobclickAgent.setDebugMode(true);
// SDK在统计Fragment时，需要关闭Activity自带的页面统计，
// 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
        init();
    }


    /**
     * Read in init; a missing key counts as a first launch, so a fresh install gets true.
     */
    private boolean isFirst;

    private void init() {
        SharedPreferences sp = context.getSharedPreferences("share", MODE_PRIVATE);
        isFirst = sp.getBoolean("isFirst", true);
        // 第一个参数:总时间  第二个参数:每次减少的时间
        time = new TimeCount(4000, 1000);
        // The timer is built before this branch with 4000 ms total and 1000 ms ticks, but it is
        // only started on the non-first path. The first-run flag is cleared with commit before
        // leaving for the guide, so the next launch takes the countdown path. The first-run path
        // skips the countdown, the image request and auto-login.
        if (isFirst) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFirst", false);
            editor.commit();
            mHandler.sendEmptyMessage(0);
        } else {
            // 开始倒计时
            time.start();
            // A tap ends the wait at once: onFinish runs denglu directly, and cancel stops the
            // timer so its own onFinish does not fire a second time.
            splash_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击图片跳过倒计时
                    time.onFinish();
                    time.cancel();
                }
            });
            // The image request runs alongside the countdown; a reply that arrives after the
            // countdown has ended still updates the views.
            lunbotu();
        }
    }

    /**
     * Decides between the login screen and server validation from the stored state.
     */
    private void denglu() {
        // With no stored user id, or with an id but no network, the app goes to login (message 2);
        // only an id plus a connection triggers validation.
        if (StringUtils.isEmpty(SharedPreferencesUtil.readUserId(context))) {
            mHandler.sendEmptyMessage(2);
        } else {
            //有网络且先前有登录状态
            if (VelviZoUtil.IsHaveInternet(context)) {
                loginValidate();
            } else {
                mHandler.sendEmptyMessage(2);
            }
        }

    }

    /**
     * 获取启动页显示的图片
     */
    private void lunbotu() {
        RequestParams params = new RequestParams("http://app.grain.example/website-mg/image/selectImage.do");
        params.addBodyParameter("img_type", "3");
        VelviZoHttp.postHttp(mHandler, params, LUNBO, 2);
    }

    /**
     * 自动登录验证接口
     */
    private void loginValidate() {
        // Sends the stored phone and password; the reply comes back as LOGINVALIDATE.
        RequestParams params = new RequestParams("https://app.grain.example/website-mg/userinfo/loginByTelPhone.do");
        params.addBodyParameter("phone", SharedPreferencesUtil.readPhone(context));
        params.addBodyParameter("passwd", SharedPreferencesUtil.readPassWord(context));
        VelviZoHttp.postHttp(mHandler, params, LOGINVALIDATE, 2);
    }

    @SuppressWarnings("deprecation")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Navigation messages 0, 1 and 2 are sent empty, so obj is null for them; only the
            // reply cases read result.
            String result = (String) msg.obj;
            switch (msg.what) {
                case 0:
                    /**
                     * 初次启动app的用户会进入引导页
                     */
                    Intent intent = new Intent(SplashActivity.this, YinDaoActivity.class);
                    // Each navigation case starts its target and then finishes, so the splash
                    // screen does not stay on the back stack.
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    Intent intent1 = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent1);
                    finish();
                    break;
                case 2:
                    Intent intent2 = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent2);
                    finish();
                    break;
                case LOGINVALIDATE: {
                    //自动登陆验证
                    try {
                        // Validation succeeds only with a non-null bean, code 0 and a non-null
                        // user. Every other outcome, including a parse exception, clears the
                        // stored user id, goes to login and logs out of the chat client.
                        BaseBean<User> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<User>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            User user = myUserBean.getContent();
                            if (user != null) {
                                // An app_state of "10" is handled like a failed validation, even
                                // though the server returned a user.
                                if (!StringUtils.isEmpty(user.getApp_state()) && user.getApp_state().equals("10")) {
                                    //清除所有已保存信息
                                    SharedPreferencesUtil.writeUserId("", context);
                                    mHandler.sendEmptyMessage(2);
                                    // The logout callbacks are empty; navigation to login is
                                    // already queued and does not wait for logout to finish.
                                    EMClient.getInstance().logout(true, new EMCallBack() {
                                        @Override
                                        public void onSuccess() {
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                        }

                                        @Override
                                        public void onProgress(int i, String s) {
                                        }
                                    });
                                } else {
                                    // Only non-empty string fields overwrite stored values, so an
                                    // empty field keeps the earlier value. The score display,
                                    // customer state, card status and score below are written
                                    // every time.
                                    if (!StringUtils.isEmpty(user.getUser_id())) {
                                        SharedPreferencesUtil.writeUserId(user.getUser_id(), context);
                                    }
                                    if (!StringUtils.isEmpty(user.getCust_id())) {
                                        SharedPreferencesUtil.writeCustId(user.getCust_id(), context);
                                    }
                                    if (!StringUtils.isEmpty(user.getPhone())) {
                                        SharedPreferencesUtil.writePhone(user.getPhone(), context);
                                    }
                                    if (!StringUtils.isEmpty(user.getPerson_img())) {
                                        SharedPreferencesUtil.writePersonImg(user.getPerson_img(), context);
                                    }
                                    if (!StringUtils.isEmpty(user.getContact_name())) {
                                        SharedPreferencesUtil.writeNickName(user.getContact_name(), context);
                                    }
                                    // A null score display bean is stored as an empty string
                                    // instead of serialized JSON.
                                    if (user.getScoreShowBean() == null) {
                                        SharedPreferencesUtil.writeScoreShow("", context);
                                    } else {
                                        SharedPreferencesUtil.writeScoreShow(gson.toJson(user.getScoreShowBean()), context);
                                    }
                                    SharedPreferencesUtil.writeCustState(user.getCust_state(), context);
                                    SharedPreferencesUtil.writeCardState(user.getCard_status(), context);
                                    SharedPreferencesUtil.writeScore(user.getScore(), context);


                                    //存储用户的手机号和对应的头像
                                    try {
                                        List<PhoneAndImage> list;
                                        // The phone-to-avatar list is kept as JSON text. An empty
                                        // stored string starts a new list holding this user.
                                        // Otherwise the list is parsed, and the user's entry is
                                        // either updated in place when indexOfPhone finds the
                                        // phone or appended when it returns -1. For example, a
                                        // stored list [A, B] and a login as B change only B's
                                        // image.
                                        if (SharedPreferencesUtil.readImageList(context)
                                                .equals("")) {
                                            list = new ArrayList<PhoneAndImage>();
                                            PhoneAndImage pai = new PhoneAndImage();
                                            pai.setPhone(user.getPhone());
                                            pai.setImage(user.getPerson_img());
                                            list.add(pai);
                                        } else {
                                            list = gson.fromJson(SharedPreferencesUtil.readImageList(context),
                                                    new TypeToken<List<PhoneAndImage>>() {
                                                    }.getType());

                                            int i = VelviZoUtil.indexOfPhone(list, user.getPhone());
                                            if (i == -1) {
                                                PhoneAndImage pai = new PhoneAndImage();
                                                pai.setPhone(user.getPhone());
                                                pai.setImage(user.getPerson_img());
                                                list.add(pai);
                                            } else {
                                                list.get(i).setImage(
                                                        user.getPerson_img());
                                            }
                                        }
                                        SharedPreferencesUtil.writeImageList(gson.toJson(list), context);
                                    } catch (Exception e) {
                                        // A failure here skips only the avatar list update; the
                                        // login flow continues below.
                                        e.printStackTrace();
                                    }

                                    // The chat client's login state picks the final screen: logged
                                    // in opens main (1); not logged in clears the user id and
                                    // opens login (2).
                                    if (!DemoHelper.getInstance().isLoggedIn()) {
                                        //清除所有已保存信息
                                        SharedPreferencesUtil.writeUserId("", context);
                                        mHandler.sendEmptyMessage(2);
                                    } else {
                                        mHandler.sendEmptyMessage(1);
                                    }
                                }
                            } else {
                                //清除所有已保存信息
                                SharedPreferencesUtil.writeUserId("", context);
                                mHandler.sendEmptyMessage(2);
                                EMClient.getInstance().logout(true, new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(int i, String s) {

                                    }

                                    @Override
                                    public void onProgress(int i, String s) {

                                    }
                                });

                            }
                        } else {
                            //清除所有已保存信息
                            SharedPreferencesUtil.writeUserId("", context);
                            mHandler.sendEmptyMessage(2);
                            EMClient.getInstance().logout(true, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any exception during parsing or storing leads to the same cleanup as a
                        // failed validation.
                        e.printStackTrace();
                        //清除所有已保存信息
                        SharedPreferencesUtil.writeUserId("", context);
                        mHandler.sendEmptyMessage(2);
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }
                    break;
                }
                case LUNBO: {
                    //lunbotu
                    try {
                        BaseBean<List<ImgBean>> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<List<ImgBean>>>() {
                        }.getType());
                        // Code 0 with at least one image shows the first image over the splash
                        // background and reveals the countdown text. A null or empty list hides
                        // both and switches to the splash2 background. In either case the
                        // countdown keeps running and still leads to denglu.
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            list = myUserBean.getContent();
                            if (list != null && list.size() > 0) {
                                String url = list.get(0).getImg_url();
                                ImageLoader.getInstance().displayImage(url, splash_img);
                                splash_rl.setBackgroundResource(R.drawable.splash);
                                splash_img.setVisibility(View.VISIBLE);
                                splash_time.setVisibility(View.VISIBLE);
                            } else {
                                splash_img.setVisibility(View.GONE);
                                splash_time.setVisibility(View.GONE);
                                splash_rl.setBackgroundResource(R.drawable.splash2);
                            }
                        } else {
                            // A non-zero code shows the server's message only when it is
                            // non-empty.
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case VelviZoHttp.FAIL:
                    // A failed request of either kind opens login after 1000 ms instead of at
                    // once.
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    break;
            }
        }
    };

    /**
     * Drives the splash wait; its callbacks update the activity's countdown text and start the
     * login decision.
     */
    class TimeCount extends CountDownTimer {
        /**
         * 在构造器中一般要设置2个参数，第一个参数millisInFuture是表示总的时间，
         * 第二个参数countDownInterval是表示间隔时间。例如现在需要设置一个30秒的倒计时，
         * 每隔1秒提示一次，就设置millisInFuture为30000，countDownInterval为1000（单位毫秒）<br/>
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 倒计时结束时调用
        @Override
        public void onFinish() {
            // 只进入一次：之后再点图片不再重复登录
            splash_img.setOnClickListener(null);
            // Because the image listener was removed just above, a later tap cannot call onFinish
            // again, so denglu runs once per countdown whether it ends by timer or by tap.
            denglu();
        }

        // 每隔countDownInterval毫秒会回调一次onTick()方法
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division; for example, 2500 ms left shows
            // "2秒后进入".
            splash_time.setText(millisUntilFinished / 1000 + "秒后进入");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish, so denglu cannot run after the activity is
        // destroyed.
        time.cancel();
    }
}
