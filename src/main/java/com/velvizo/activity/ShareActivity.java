/*
 * Shows a share sheet for a link passed in through Intent extras and sends that link to WeChat,
 * WeChat Moments or QQ through the UMeng share SDK. onCreate reads html, content, title and
 * thumb_url from the extras and builds the thumbnail. A click on one of the three rows checks that
 * the client app is installed, stores the platform in flag and starts a ShareAction wired to
 * umShareListener. On success the listener posts three server requests (share statistics, a trial
 * membership request and a share record) and closes the screen; on error or cancel it only closes.
 * All server replies go to the shared handler, which acts only on the membership reply and on
 * connection failure.
 */
package com.velvizo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.an.App;
import com.velvizo.bean.BaseBean;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.xutils.http.RequestParams;

public class ShareActivity extends Activity implements View.OnClickListener {
    private Context context;
    private LinearLayout ll1, ll2, ll3;
    private TextView tv_cancel;
    /**
     * Read once in onCreate from the stored user id; it is sent as user_id in uploadShare and as
     * invUserId in shareFirst.
     */
    private String invUserId;//邀请人ID
    /**
     * Set in onClick just before a share starts, so onResult can report which platform was used;
     * it stays 0 if no share was started.
     */
    private int flag;//分享类型1微信2朋友圈3QQ：
    private Bundle bundle;
    private String html;
    private String title;
    private String thumb_url;
    /*** 获取实例*/
    private UMShareAPI mShareAPI;
    /**
     * The handler dismisses this only when it is showing, so a reply that arrives while it is
     * hidden leaves it untouched.
     */
    private Dialog dialog;
    private Gson gson;
    private String nowTime;
    /**
     * SQHY and SHAREYEW are passed to postHttp as Message.what codes so the handler can tell
     * replies apart; only SQHY has its own case in the switch.
     */
    private final int SQHY = 6;//申请会员
    private final int SHAREYEW = 7;//上传分享投放

    private String content = "";
    /*** 设置分享缩略图*/
    private UMImage mUMImgBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_share);
        invUserId = SharedPreferencesUtil.readUserId(context);
        // All four share values come from these extras; a missing key gives null for that value.
        bundle = this.getIntent().getExtras();
////////////////////////////////获取分享所有内容/////////////////////////////////
        html = bundle.getString("html");//链接
        content = bundle.getString("content");//内容
        title = bundle.getString("title");//标题或者朋友圈标题
        thumb_url = bundle.getString("thumb_url");//分享icon
        Log.e("------", "___html___" + html);
        Log.e("------", "___content___" + content);
        Log.e("------", "___title___" + title);
        Log.e("------", "___thumb_url___" + thumb_url);
        dialog = VelviZoUtil.createLoadingDialog(context);
        gson = new Gson();
        initView();
        initConfig();
    }

    private void initView() {
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private void initConfig() {
        mShareAPI = UMShareAPI.get(this);
        // An empty thumb_url falls back to the launcher icon resource; otherwise the thumbnail is
        // built from the URL string.
        if (StringUtils.isEmpty(thumb_url)) {
            mUMImgBitmap = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            mUMImgBitmap = new UMImage(context, thumb_url);
        }
    }

    private void uploadShare() {
        // Records the share with place 0 and type 0, the codes given in the inline notes. The
        // reply comes back tagged SHAREYEW, which has no case in the handler, so a successful
        // reply is ignored.
        RequestParams params = new RequestParams("http://app.grain.example/website-mg/userinfo/insertShare.do");
        params.addBodyParameter("share_title", title);
        params.addBodyParameter("user_id", invUserId);
        params.addBodyParameter("share_place", "0");//0个人投放1APP自定义投放
        params.addBodyParameter("share_type", "0");//0理财推广，1个人账户分享，2免费福利分享
        VelviZoHttp.postHttp(handler, params, SHAREYEW, 2);

    }

    private void shenQingHY() {
        // Reads the user id again from preferences instead of using invUserId; the reply arrives
        // as SQHY.
        RequestParams params = new RequestParams("http://app.grain.example/website-mg/Subscription/insertTrialVIP");
        params.addBodyParameter("custId", SharedPreferencesUtil.readUserId(context));
        VelviZoHttp.postHttp(handler, params, SQHY, 2);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The response body is taken as a String from msg.obj; each parsing case depends on
            // this.
            String result = (String) msg.obj;
            switch (msg.what) {
                case SQHY:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        // The reply is parsed as a BaseBean wrapping an Integer. Code 0 with
                        // content 1 sets App.HuiYuan to "1" and shows the notice; code 0 with
                        // content 0 does nothing.
                        BaseBean<Integer> baseBean = gson.fromJson(result, new TypeToken<BaseBean<Integer>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            int count = baseBean.getContent();
                            if (count > 0) {
                                App.HuiYuan = "1";
                                VelviZoUtil.showPengYouQuan(context, "申请成功！每天最多可获得一天会员哦！");
                            }
                        } else {
                            // A non-zero code shows the server's message, but only when it is
                            // non-empty.
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, baseBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or unboxing failure is printed and swallowed, so the user sees
                        // nothing.
                        e.printStackTrace();
                    }
                    break;
                // A failure of any request, including the statistics and share-record posts, ends
                // up here and shows the connection toast.
                case VelviZoHttp.FAIL:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    VelviZoUtil.getToast(context, "服务器连接失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll1: {//微信
                try {
                    // Checking the install first means a missing client gets a toast instead of a
                    // share attempt; this branch also catches and prints any exception.
                    if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        flag = 1;
                        weixinShare();
                    } else {
                        VelviZoUtil.getToast(context, "您还未安装微信客户端");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.ll2: {//朋友圈
                // Moments is opened through the WeChat client, so the same WEIXIN install check
                // applies.
                if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    flag = 2;
                    weixinFriendShare();
                } else {
                    VelviZoUtil.getToast(context, "您还未安装微信客户端");
                }
                break;
            }
            case R.id.ll3: {//QQ
                if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    flag = 3;
                    qqShare();
                } else {
                    VelviZoUtil.getToast(context, "您还未安装QQ客户端");
                }
                break;
            }
            case R.id.tv_cancel: {
                // Cancel closes the sheet without sharing.
                this.finish();
                break;
            }
        }
    }

    /***
     * 实现回调接口
     */
    UMShareListener umShareListener = new UMShareListener() {
        /***
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Reports in this order: statistics with flag as inviType, the trial membership
            // request, then the share record. finish runs as soon as the three posts are queued,
            // so their replies reach a handler whose activity is already finishing.
            shareFirst(flag, nowTime);//新分享统计接口
            shenQingHY();
            uploadShare();
            finish();
        }

        /***
         * 分享错误的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // An error closes the sheet without telling the user.
            finish();
        }

        /***
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            VelviZoUtil.getToast(context, "取消分享");
            finish();
        }
    };

    /***
     * 微信分享
     */
    private void weixinShare() {
        // The three share methods build a new ShareAction with the same link, text, thumbnail and
        // listener; they differ only in platform and, for Moments, in the title.
        new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(title)
                .withText(content).withTargetUrl(html).withMedia(mUMImgBitmap).setCallback(umShareListener).share();
    }

    /***
     * 朋友圈分享
     */
    private void weixinFriendShare() {
        // For Moments the content is joined to the title with a colon; for example, title "Offer"
        // and content "Earn more" give "Offer:Earn more".
        new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(title + ":" + content)
                .withText(content).withTargetUrl(html).withMedia(mUMImgBitmap)
                .setCallback(umShareListener).share();
    }

    /***
     * QQ分享
     */
    private void qqShare() {
        new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QQ).withTitle(title).withText(content)
                .withTargetUrl(html).withMedia(mUMImgBitmap).setCallback(umShareListener).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with result 10 closes the activity, and the result is still passed on to
        // the share SDK afterwards so it can call umShareListener back.
        if (requestCode == 1 && resultCode == 10) {
            finish();
        }

        /*** 将结果交给分享SDK处理 */
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Any touch that no child view consumes, such as one on the area around the share panel,
        // closes the activity.
        finish();
        return super.onTouchEvent(e);
    }

    /**
     * 上报分享统计
     */
    private void shareFirst(int inviType, String inviTime2) {
        // Statistics are skipped entirely when there is no connection; the other two requests in
        // onResult have no such check. The reply is tagged 1, which has no handler case, so only a
        // failure has a visible effect.
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.grain.example/website-mg/inviRegisterRecord/shareFirst.do");
            params.addBodyParameter("invUserId", invUserId);//邀请人用户编号
            params.addBodyParameter("inviType", "" + inviType);
            params.addBodyParameter("inviTime2", inviTime2);
            VelviZoHttp.postHttp(handler, params, 1, 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts UMeng analytics session tracking for this activity; it is paired with the call in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
