/*
 * Shows a share panel for a product or a company and sends the content to WeChat chat, WeChat
 * moments or QQ through the Umeng share SDK. onCreate takes the content from the starting intent:
 * the "maimai" extras, else the "maimai2" extras, else a company XiangQingBean, else it closes.
 * Each share button records its target in share_place before sharing. When the SDK reports
 * success, the shared listener calls uploadShare, which posts title, user and place to the server,
 * and the handler parses the reply without acting on it. A touch that no view consumes closes the
 * panel.
 */
package com.velvizo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.LinshiBean;
import com.velvizo.bean.LinshiBean2;
import com.velvizo.bean.XiangQingBean;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.xutils.http.RequestParams;

public class Cust_ShareActivity extends Activity implements View.OnClickListener {
    private ImageView weixin, weixin_pyq, qq;
    private XiangQingBean xqb;
    private LinshiBean sharelb;
    private String user_id, title, cust_id, share_place;
    /**
     * Message code for the share-record reply, matched in the handler.
     */
    private final int SHAREYEW = 1;
    private Context context;
    private LinshiBean2 sharelb2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cust_shareactivity);
        // The user id is read once here and sent later with each share record.
        user_id = SharedPreferencesUtil.readUserId(this);
        // gson has to exist before any server reply reaches the handler, which parses with it.
        gson = new Gson();
        context = Cust_ShareActivity.this;
        weixin = (ImageView) findViewById(R.id.fx_weixin);
        weixin_pyq = (ImageView) findViewById(R.id.fx_pyq);
        qq = (ImageView) findViewById(R.id.fx_qq);
        Intent intent = getIntent();
        xqb = (XiangQingBean) intent
                .getSerializableExtra("cust_share");
        String maimai = intent.getStringExtra("maimai");
        String maimai2 = intent.getStringExtra("maimai2");
        // "maimai" extras take priority over "maimai2", which take priority over a company bean;
        // both product branches build the link from the product id the same way.
        if (!StringUtils.isEmpty(maimai)) {
            title = intent.getStringExtra("maimai_title");
            url = intent.getStringExtra("maimai_img");
            fx_title = intent.getStringExtra("maimai_text");
            cust_id = intent.getStringExtra("maimai_id");
            fx_html = "http://fx.grainhub.example/business/item.html?product_id=" + cust_id;
            // Without an image URL the app launcher icon is shared as the picture.
            if (StringUtils.isEmpty(url)) {
                mUMImgBitmap = new UMImage(context, R.mipmap.ic_launcher);
            } else {
                mUMImgBitmap = new UMImage(context, url);
            }
        } else if (!StringUtils.isEmpty(maimai2)) {
            title = intent.getStringExtra("maimai_title2");
            url = intent.getStringExtra("maimai_img2");
            fx_title = intent.getStringExtra("maimai_text2");
            cust_id = intent.getStringExtra("maimai_id2");
            fx_html = "http://fx.grainhub.example/business/item.html?product_id=" + cust_id;
            if (StringUtils.isEmpty(url)) {
                mUMImgBitmap = new UMImage(context, R.mipmap.ic_launcher);
            } else {
                mUMImgBitmap = new UMImage(context, url);
            }
        } else if (xqb != null) {

            initCompany(xqb);
        } else {
            // finish() does not return, so the rest of onCreate still runs after this.
            VelviZoUtil.getToast(context, "网络连接错误");
            finish();
        }
        // This applies to every branch: an empty description becomes the default caption.
        if (StringUtils.isEmpty(fx_title)) {
            fx_title = "最新价格动态";
        }
        // Each share button uses mShareAPI to check whether the target app is installed.
        mShareAPI = UMShareAPI.get(this);
        weixin.setOnClickListener(this);
        weixin_pyq.setOnClickListener(this);
        qq.setOnClickListener(this);
    }

    private void initCompany(XiangQingBean xqb) {
        title = xqb.getCompany_name() + "最新报价";
        url = xqb.getCompany_tou();
        fx_title = xqb.getCompany_gonggao();
        cust_id = xqb.getCompany_id();
        // With an empty company id, fx_html keeps its empty default.
        if (!StringUtils.isEmpty(cust_id)) {
            fx_html = "http://test.grainhub.example/business/index.html?companyId=" + cust_id + "&ids=0";
        }
        if (StringUtils.isEmpty(url)) {
            mUMImgBitmap = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            mUMImgBitmap = new UMImage(context, url);
        }
    }

    /**
     * Fills title, image and text from a product bean; unlike the intent branches, it leaves
     * cust_id and fx_html unchanged.
     */
    private void initMaimai(LinshiBean lb) {
        title = lb.getProduct_name();
        url = lb.getSubject_img_path();
        fx_title = lb.getProduct_desc();
        if (StringUtils.isEmpty(url)) {
            mUMImgBitmap = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            mUMImgBitmap = new UMImage(context, url);
        }
    }

    /**
     * Same as initMaimai, but for the second product bean type; the launcher icon stands in when
     * there is no image path.
     */
    private void initMaimai2(LinshiBean2 lb) {
        title = lb.getProduct_name();
        url = lb.getSubject_img_path();
        fx_title = lb.getProduct_desc();
        if (StringUtils.isEmpty(url)) {
            mUMImgBitmap = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            mUMImgBitmap = new UMImage(context, url);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_pyq:
                weixinFriendShare();
                break;
            case R.id.fx_weixin:
                weixinShare();
                break;
            case R.id.fx_qq:
                qqShare();
                break;
        }
    }


    private UMShareAPI mShareAPI;
    private String share_type;

    private void weixinFriendShare() {
        // share_place is set before the install check, so it names the last tapped button (0
        // moments, 1 WeChat chat, 2 QQ); uploadShare sends it after a successful share.
        share_place = "0";
        // Moments sharing goes through the WeChat app, so the install check is for WEIXIN while
        // the platform is WEIXIN_CIRCLE.
        if (mShareAPI.isInstall(Cust_ShareActivity.this, SHARE_MEDIA.WEIXIN)) {
            ShareAction shareAction = new ShareAction(this);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareAction.withTitle(title);
            shareAction.withText(fx_title);
            shareAction.withTargetUrl(fx_html);
            shareAction.withMedia(mUMImgBitmap);
            shareAction.setCallback(umShareListener);
            shareAction.share();
        } else {
            VelviZoUtil.getToast(Cust_ShareActivity.this, "您未安装微信，请您下载");
        }
    }

    /**
     * One listener serves all three buttons; only success uploads a share record, while errors and
     * cancels just show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            VelviZoUtil.getToast(context, "分享成功");
            uploadShare();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            VelviZoUtil.getToast(context, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            VelviZoUtil.getToast(context, "取消分享");
        }
    };

    /**
     * Field initializers run when the activity is constructed, before onCreate, so these defaults
     * do not undo the values set there even though they appear later in the file.
     */
    private String fx_title = "";
    private String fx_html = "";
    private String url = "";
    private UMImage mUMImgBitmap = null;

    private void qqShare() {
        share_place = "2";
        if (mShareAPI.isInstall(Cust_ShareActivity.this, SHARE_MEDIA.QQ)) {
            ShareAction shareAction = new ShareAction(this);
            shareAction.setPlatform(SHARE_MEDIA.QQ);
            shareAction.withTitle(title);
            shareAction.withText(fx_title);
            shareAction.withTargetUrl(fx_html);
            shareAction.withMedia(mUMImgBitmap);
            shareAction.setCallback(umShareListener);
            shareAction.share();
        } else {
            VelviZoUtil.getToast(Cust_ShareActivity.this, "您未安装QQ，请您下载");
        }
    }

    private void weixinShare() {
        // Set before the install check, like the other two buttons, so an uploaded record names
        // WeChat chat.
        share_place = "1";
        if (mShareAPI.isInstall(Cust_ShareActivity.this, SHARE_MEDIA.WEIXIN)) {
            ShareAction shareAction = new ShareAction(this);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            shareAction.withTitle(title);
            shareAction.withText(fx_title);
            shareAction.withTargetUrl(fx_html);
            shareAction.withMedia(mUMImgBitmap);
            shareAction.setCallback(umShareListener);
            shareAction.share();

        } else {
            VelviZoUtil.getToast(Cust_ShareActivity.this, "您未安装微信，请您下载");
        }
    }

    private void uploadShare() {
        // Records the share on the server, using the title, user id and share_place current when
        // the SDK reported success.
        RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/userinfo/insertShare.do");
        params.addBodyParameter("share_title", title);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("share_place", share_place);
        // share_type is always "2" for shares from this panel.
        params.addBodyParameter("share_type", "2");
        // The reply arrives on handler as SHAREYEW.
        VelviZoHttp.postHttp(handler, params, SHAREYEW, 2);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            switch (msg.what) {
                case SHAREYEW:
                    try {
                        BaseBean baseBean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        // The code is read but not acted on, so a failed record changes nothing
                        // the user sees.
                        if (baseBean != null) {
                            baseBean.getCode();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Nothing sends what 0: a failed upload arrives as VelviZoHttp.FAIL (404), which is not handled here.
                case 0:
                    VelviZoUtil.getToast(getApplicationContext(), "服务器连接失败");
                    break;

            }
        }
    };
    public Gson gson;
}
