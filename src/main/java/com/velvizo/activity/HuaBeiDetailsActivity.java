/*
 * Shows one published grain listing: its company, grain specs, price, contact, notice and images.
 * Visitors can follow it, chat, dial or share it, and the publisher can edit, withdraw or
 * republish it. onResume calls initUserInfo, whose reply (what 41) checks the logged-in user's
 * cust_state and card_status. Depending on that check it either loads the listing through
 * loadCompany or sends the user to AuthenticationActivity. The listing reply (REFRES) fills the
 * screen through initData, which stores cust_id, oper_id, isFollow and arr and then requests the
 * publisher's info into companyInfo. Every request posts its reply to the single handler, and the
 * reply's msg.what selects the branch that handles it.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.adapter.XqImageAdapter;
import com.velvizo.an.App;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.ChatShow;
import com.velvizo.bean.CompanyInfo;
import com.velvizo.bean.User;
import com.velvizo.bean.XiangQingBean;
import com.velvizo.fragment.altercust.Cust_Alter_price;
import com.velvizo.home.UserDetailActivity;
import com.velvizo.huanxin.ChatActivity;
import com.velvizo.pengyouq.Pv_imageview;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.GifView;
import com.velvizo.view.MyGridView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * The context, gson and dialog members used throughout are not declared in this class; they are
 * inherited.
 */
public class HuaBeiDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ScrollView sv_view;
    private RelativeLayout all_lianxiren;
    private ImageView information_return;//返回
    private LinearLayout ll_add_other;
    private ImageView share;
    private RelativeLayout qiye_gif_rl;
    private GifView gifView;
    private LinearLayout ll_xiangxiguige;//详细规格
    private LinearLayout guige;
    private LinearLayout guige2;
    private LinearLayout ll_dengdaijiazai;//等待加载
    private LinearLayout ll_cust_succeed;//信息审核已通过
    private LinearLayout ll_cust_ing;//信息审核中
    private LinearLayout ll_cust_error;//信息审核失败
    private Button btn_updateprice;//修改价格
    private Button btn_downcust;//取消发布
    private Button btn_altercust;//修改信息
    private Button btn_againpublish;//重新发布
    private TextView tv_fufei;
    private String cust_id;
    /**
     * The grid's click handler sends this array to the image viewer. initData splits the contact
     * string into it first and then replaces it with the image list before it sets the grid
     * adapter, so by the time a grid item can be tapped it holds image URLs.
     */
    private String[] arr;//先是联系人信息（联系人,电话,职务），随后为图片地址（点图片时传给看图界面）
    private String oper_id;//发布人id
    private String user_id;//登陆人id
    private XiangQingBean xiangQingBean;
    private CompanyInfo companyInfo;
    /**
     * qiye and geren hold cust_state and card_status from the logged-in user's info reply. The
     * listing is loaded only when qiye is 1 or geren is 2.
     */
    private int qiye;
    private int geren;
    private ImageView iv_tuxiang, iv_logo, iv_qiye, iv_geren, iv_lianxirenlogo;//图像
    private TextView tv_gongsi;//公司简称
    private TextView tv_dizhi;//地址
    private TextView tv_yumi;//玉米品种
    private TextView tv_jiage;//价格
    private TextView tv_lianxiren;//联系人
    private TextView tv_zhiwu;//职务
    private TextView tv_dianhua;//电话
    private TextView tv_neirong;//内容
    private TextView tv_jieshao;//公司简介
    private MyGridView tupian;//图片显示
    private Button btn_add;//关注
    private Button btn_send;//发消息
    private Button btn_phone;//拨号
    //视图控件
    private TextView tv_trade;//玉米品种商品
    private TextView tv_number;//需求数量
    private TextView tv_water_content;//水分
    private TextView tv_bulk_density;//容重
    private TextView tv_mildew;//霉变
    private TextView tv_grade;//级别
    private TextView tv_year;//年代
    private TextView tv_imperfect_grain;//不完善粒
    private TextView tv_impurity;//杂质
    private TextView tv_trade2;//其他品种
    private TextView tv_number2;//需求数量
    private TextView tv_jiage2;//价格
    private TextView tv_miaoshu2;//描述
    /**
     * Any value above 0 counts as followed. initData sets it from the listing, and the follow and
     * unfollow replies then set it to 1 or 0 without reloading.
     */
    private int isFollow;//0:未关注
    /**
     * Each constant is the msg.what passed to VelviZoHttp.postHttp and matched in handler. The
     * values must stay distinct from each other and from the literal 41 used for the logged-in
     * user's info request.
     */
    private final int URL_HOME_GET_USERINFO = 8;//他人信息
    private final int ISCHAT = 7;//是否可发消息
    private final int QUXIAOFABU = 5;//取消发布
    private final int UPCUST = 4;//重新发布
    private final int DELETEGUANZHU = 3;//取消关注
    private final int GUANZHU = 2;//关注
    private final int REFRES = 1;//信息详情
    /**
     * initData builds this from the listing's logo URL, or from the launcher icon when the listing
     * has no logo.
     */
    private UMImage mUMImgBitmap = null;
    /**
     * Every callback is empty, so a share result, error or cancel gives no feedback on this
     * screen.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.item_huabei_details);
        user_id = SharedPreferencesUtil.readUserId(context);
        sv_view = (ScrollView) findViewById(R.id.sv_view);
        all_lianxiren = (RelativeLayout) findViewById(R.id.all_lianxiren);
        information_return = (ImageView) findViewById(R.id.information_return);
        ll_add_other = (LinearLayout) findViewById(R.id.ll_add_other);
        ll_cust_succeed = (LinearLayout) findViewById(R.id.ll_cust_succeed);
        ll_cust_ing = (LinearLayout) findViewById(R.id.ll_cust_ing);
        ll_cust_error = (LinearLayout) findViewById(R.id.ll_cust_error);
        share = (ImageView) findViewById(R.id.cust_share);
        qiye_gif_rl = (RelativeLayout) findViewById(R.id.qiye_gif_rl);
        gifView = (GifView) findViewById(R.id.maimai_gif);
        ll_xiangxiguige = (LinearLayout) findViewById(R.id.ll_xiangxiguige);
        guige = (LinearLayout) findViewById(R.id.guige);
        guige2 = (LinearLayout) findViewById(R.id.guige2);
        // Must run after setContentView, because findViewById only finds views once the layout is
        // inflated.
        initGuige();
        ll_dengdaijiazai = (LinearLayout) findViewById(R.id.ll_dengdaijiazai);
        //修改信息
        btn_updateprice = (Button) findViewById(R.id.btn_updataprice);
        btn_downcust = (Button) findViewById(R.id.btn_downcust);
        btn_altercust = (Button) findViewById(R.id.btn_alter);
        btn_againpublish = (Button) findViewById(R.id.btn_againpublish);
        tv_fufei = (TextView) findViewById(R.id.tv_fufei);
        //统一加载
        iv_tuxiang = (ImageView) findViewById(R.id.iv_tuxiang);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_qiye = (ImageView) findViewById(R.id.iv_qiye);
        iv_geren = (ImageView) findViewById(R.id.iv_geren);
        iv_lianxirenlogo = (ImageView) findViewById(R.id.iv_lianxirenlogo);
        tv_gongsi = (TextView) findViewById(R.id.tv_gongsi);
        tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
        tv_yumi = (TextView) findViewById(R.id.tv_yumi);
        tv_jiage = (TextView) findViewById(R.id.tv_jiage);
        tv_lianxiren = (TextView) findViewById(R.id.tv_lianxiren);
        tv_zhiwu = (TextView) findViewById(R.id.tv_zhiwu);
        tv_dianhua = (TextView) findViewById(R.id.tv_dianhua);
        tv_neirong = (TextView) findViewById(R.id.tv_neirong);
        tv_jieshao = (TextView) findViewById(R.id.tv_jieshao);
        tupian = (MyGridView) findViewById(R.id.information_gridview);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_phone = (Button) findViewById(R.id.btn_phone);
        //-----设置监听-----
        //修改信息
        btn_updateprice.setOnClickListener(this);//修改价格
        all_lianxiren.setOnClickListener(this);
        btn_downcust.setOnClickListener(this);
        btn_altercust.setOnClickListener(this);
        btn_againpublish.setOnClickListener(this);
        //统一加载监听
        share.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
        information_return.setOnClickListener(this);
        // Tapping the waiting panel calls initUserInfo again, so the same panel doubles as a retry
        // after an offline or failed load.
        ll_dengdaijiazai.setOnClickListener(this);
    }
    private void initGuige() {
        tv_trade = (TextView) findViewById(R.id.tv_trade);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_water_content = (TextView) findViewById(R.id.tv_water_content);
        tv_bulk_density = (TextView) findViewById(R.id.tv_bulk_density);
        tv_mildew = (TextView) findViewById(R.id.tv_mildew);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_imperfect_grain = (TextView) findViewById(R.id.tv_imperfect_grain);
        tv_impurity = (TextView) findViewById(R.id.tv_impurity);
        tv_number2 = (TextView) findViewById(R.id.tv_number2);
        tv_trade2 = (TextView) findViewById(R.id.tv_trade2);
        tv_jiage2 = (TextView) findViewById(R.id.tv_jiage2);
        tv_miaoshu2 = (TextView) findViewById(R.id.tv_miaoshu2);
    }
    @Override
    public void init() {
        super.init();
        gifView.setMovieResource(R.drawable.loding);
        String cust = getIntent().getStringExtra("cust_fragment");
        if(StringUtils.isEmpty(cust)){
            ll_add_other.setVisibility(View.VISIBLE);
        }
        else if("succeed".equals(cust)){
            ll_cust_succeed.setVisibility(View.VISIBLE);
        }
        else if("ing".equals(cust)){
            ll_cust_ing.setVisibility(View.VISIBLE);
        }
        else if("error".equals(cust)){
            ll_cust_error.setVisibility(View.VISIBLE);
        }
        //展示图片
        tupian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position becomes the start index in the viewer, and page is always 1 here.
                Intent intent = new Intent(context, Pv_imageview.class);
                intent.putExtra("str",arr);
                intent.putExtra("index",position);
                intent.putExtra("page",1);
                startActivity(intent);
            }
        });
        // Posting the scroll puts it on the message queue behind the pending layout pass, so the
        // view is measured before it is reset to the top.
        sv_view.post(new Runnable() {
            @Override
            public void run() {
                sv_view.scrollTo(0, 0);
            }
        });
    }
    /**
     * Runs on every resume and on each retry tap, so the user check and the listing load repeat
     * each time the screen returns. The reply uses msg.what 41. When offline, it shows the waiting
     * panel and hides the content and the visitor bar.
     */
    private void initUserInfo() {
        if(VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.grainmarket.example/website-mg/userinfo/showPersonAll.do");
            params.addBodyParameter("userId", user_id);
            VelviZoHttp.postHttp(handler, params, 41, 2);
        }
        else {
            VelviZoUtil.getErroToast(context);
            ll_dengdaijiazai.setVisibility(View.VISIBLE);
            sv_view.setVisibility(View.GONE);
            ll_add_other.setVisibility(View.GONE);
        }
    }
    /**
     * Republishes the listing identified by cust_id by sending companyRenzheng "2". On a code 0
     * reply, the UPCUST branch shows a toast and closes the screen.
     */
    private void initUpCust() {
        RequestParams params = new RequestParams("http://app.grainmarket.example/website-mg/CompanyNew/updateByPrimaryKey");
        params.addBodyParameter("companyId",cust_id);
        params.addBodyParameter("companyRenzheng", "2");
        VelviZoHttp.postHttp(handler, params, UPCUST, 2);
    }
    /**
     * Withdraws the listing identified by cust_id by sending companyRenzheng "0". On a code 0
     * reply, the QUXIAOFABU branch closes the screen.
     */
    private void initQxCust() {
        RequestParams params = new RequestParams("http://app.grainmarket.example/website-mg/CompanyNew/updateByPrimaryKey");
        params.addBodyParameter("companyId",cust_id);
        params.addBodyParameter("companyRenzheng","0");
        VelviZoHttp.postHttp(handler, params, QUXIAOFABU, 2);
    }
    /**
     * Created as a field, so it is bound to the main thread's looper and all view updates below
     * run on the UI thread. Most branches dismiss the dialog, parse the reply with gson into a
     * BaseBean and treat code 0 as success. On any other code they toast the server's msg when it
     * is not empty, and parse exceptions are only printed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean<List<XiangQingBean>> detailBean;
            BaseBean basebean;
            // The reply body posted by VelviZoHttp; each branch parses it as JSON of its own
            // shape.
            String result = (String) msg.obj;
            switch (msg.what) {
                case 0:// 本类无请求使用 0（请求失败时为 VelviZoHttp.FAIL，此处未处理）
                    wangluo();
                    break;
                // Only the first element of the returned list is shown. A non-zero code, an empty
                // list or a parse error all leave the waiting panel visible and hide the scroll
                // view and the visitor bar.
                case REFRES://信息详情
                    wangluo();
                    // Hides the loading animation for every listing reply, whether it succeeded or
                    // not.
                    qiye_gif_rl.setVisibility(View.GONE);
                    try {
                        detailBean = gson.fromJson(result, new TypeToken<BaseBean<List<XiangQingBean>>>() {
                        }.getType());
                        if (detailBean != null && detailBean.getCode() == 0) {
                            List<XiangQingBean> list = detailBean.getContent();
                            if (list != null&& list.size() > 0) {
                                ll_add_other.setVisibility(View.VISIBLE);
                                xiangQingBean = list.get(0);
                                if (xiangQingBean != null) {
                                    initData(xiangQingBean);
                                }
                                // The content becomes visible only after initData has filled it,
                                // so the user never sees the half-filled layout.
                                sv_view.setVisibility(View.VISIBLE);
                                ll_dengdaijiazai.setVisibility(View.GONE);
                            }
                            else {
                                ll_dengdaijiazai.setVisibility(View.VISIBLE);
                                sv_view.setVisibility(View.GONE);
                                ll_add_other.setVisibility(View.GONE);
                            }
                        } else {
                            if (!StringUtils.isEmpty(detailBean.getMsg()))
                                VelviZoUtil.getToast(context, detailBean.getMsg());
                            ll_dengdaijiazai.setVisibility(View.VISIBLE);
                            sv_view.setVisibility(View.GONE);
                            ll_add_other.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_dengdaijiazai.setVisibility(View.VISIBLE);
                        sv_view.setVisibility(View.GONE);
                        ll_add_other.setVisibility(View.GONE);
                    }
                    break;
                // On success the button turns grey and reads 已关注. isFollow is set to 1, so the
                // next tap unfollows.
                case GUANZHU://关注
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        basebean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        if (basebean != null && basebean.getCode() == 0) {
                            isFollow = 1;
                            btn_add.setBackgroundColor(Color.parseColor("#cccccc"));
                            btn_add.setText("已关注");
                        } else {
                            if (!StringUtils.isEmpty(basebean.getMsg()))
                                VelviZoUtil.getToast(context, basebean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Mirror of the follow branch: on success isFollow returns to 0 and the button
                // goes back to white with the text 关注.
                case DELETEGUANZHU://取消关注
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        basebean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        if (basebean != null && basebean.getCode() == 0) {
                            isFollow = 0;
                            btn_add.setBackgroundColor(Color.parseColor("#ffffff"));
                            btn_add.setText("关注");
                        } else {
                            if (!StringUtils.isEmpty(basebean.getMsg()))
                                VelviZoUtil.getToast(context, basebean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // On success the screen closes after the toast. On failure it stays open, so the
                // user can try again.
                case UPCUST://重新发布
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        basebean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        if (basebean != null && basebean.getCode() == 0) {
                            VelviZoUtil.getToast(context, "重新发布成功");
                            finish();
                        } else {
                            if (!StringUtils.isEmpty(basebean.getMsg()))
                                VelviZoUtil.getToast(context, basebean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case QUXIAOFABU://取消发布
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        basebean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        if (basebean != null && basebean.getCode() == 0) {
                            VelviZoUtil.getToast(context, "取消发布成功");
                            finish();
                        } else {
                            if (!StringUtils.isEmpty(basebean.getMsg()))
                                VelviZoUtil.getToast(context, basebean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Saves the returned cust_state and card_status to preferences. The choice itself
                // reads App.HuiYuan: "0" or "2" shows the membership dialog. Any other value opens
                // the chat with oper_id, or, when oper_id is empty, shows a toast.
                case ISCHAT://是否可发消息
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<ChatShow> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<ChatShow>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            ChatShow chatShow = myUserBean.getContent();
                            if (chatShow != null) {
                                SharedPreferencesUtil.writeCustState(chatShow.getCust_state(), context);
                                SharedPreferencesUtil.writeCardState(chatShow.getCard_status(), context);
                                if ("0".equals(App.HuiYuan)) {
                                    VelviZoUtil.showHuiYuanDialog(context);
                                } else if ("2".equals(App.HuiYuan)) {
                                    VelviZoUtil.showHuiYuanDialog(context);
                                } else {
                                    if (!StringUtils.isEmpty(oper_id)) {
                                        Intent intent = new Intent(context, ChatActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("userId", oper_id);
                                        // The display name comes from companyInfo, which the
                                        // URL_HOME_GET_USERINFO reply fills after initData
                                        // requests it.
                                        bundle.putString("userName", companyInfo.getUserInfo().getContact_name());
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else {
                                        VelviZoUtil.getToast(context, "企业暂未开通账号，敬请谅解！");
                                    }
                                }
                            }
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg()))
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
                // Example: cust_state 0 with card_status 2 passes the check and loads the listing,
                // while cust_state 0 with card_status 1 opens AuthenticationActivity with flag 1
                // and closes this screen. When the "companyId" extra is empty, nothing is
                // requested and the loading animation stays.
                case 41://获取个人信息（企业和个人）
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<User> userbean = gson.fromJson(result, new TypeToken<BaseBean<User>>() {
                        }.getType());
                        if (userbean != null && userbean.getCode() == 0) {
                            User user = userbean.getContent();
                            if (user != null) {
                                qiye = user.getCust_state();
                                geren = user.getCard_status();
                                if (qiye == 1 || geren == 2) {
                                    String companyId = getIntent().getStringExtra("companyId");
                                    if(!StringUtils.isEmpty(companyId)){
                                        loadCompany(companyId);
                                    }
                                } else {
                                    Intent intent = new Intent(context, AuthenticationActivity.class);
                                    intent.putExtra("flag",1);
                                    context.startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            if (!StringUtils.isEmpty(userbean.getMsg()))
                                VelviZoUtil.getToast(context, userbean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Only stores the publisher's CompanyInfo; nothing on screen changes until the
                // chat branch reads it.
                case URL_HOME_GET_USERINFO://他人信息
                    wangluo();
                    try {
                        BaseBean<CompanyInfo> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<CompanyInfo>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            companyInfo = myUserBean.getContent();
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg()))
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Dismisses the shared progress dialog when it is showing. Reply branches call it before
     * touching the views.
     */
    private void wangluo() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Sends both the listing's companyId and the viewer's user_id; the reply is handled as REFRES.
     * When offline, it shows the same waiting panel as initUserInfo, so a tap on that panel
     * retries from the user check.
     */
    private void loadCompany(String companyId) {
        if(VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.grainmarket.example/website-mg//CompanyNew/selectCompanyNewZhuye");
            params.addBodyParameter("companyId", companyId);
            params.addBodyParameter("userId", user_id);
            VelviZoHttp.postHttp(handler, params, REFRES, 2);
        }
        else {
            VelviZoUtil.getErroToast(context);
            ll_dengdaijiazai.setVisibility(View.VISIBLE);
            sv_view.setVisibility(View.GONE);
            ll_add_other.setVisibility(View.GONE);
        }
    }
    //关注状态与后台关联
    private void initGZ() {
        if(VelviZoUtil.IsHaveInternet(context)){
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainmarket.example/website-mg//follow/toFollowCompany.do");
            params.addBodyParameter("company_id", xiangQingBean.getCompany_id());
            params.addBodyParameter("user_id", user_id);
            VelviZoHttp.postHttp(handler, params,GUANZHU, 2);
        }
        else{
            VelviZoUtil.getErroToast(context);
        }
    }
    /**
     * Same preconditions as initGZ; the reply is handled by the DELETEGUANZHU branch.
     */
    private void deleteGZ() {
        if(VelviZoUtil.IsHaveInternet(context)){
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainmarket.example/website-mg/follow/deleteFollowCompany.do");
            params.addBodyParameter("company_id", xiangQingBean.getCompany_id());
            params.addBodyParameter("user_id", user_id);
            VelviZoHttp.postHttp(handler, params, DELETEGUANZHU, 2);
        }
        else{
            VelviZoUtil.getErroToast(context);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send://点击消息
                ischat();
                break;
            case R.id.ll_dengdaijiazai:
                initUserInfo();
                break;
            case R.id.information_return://返回
                finish();
                break;
            case R.id.cust_share://分享
                Intent cust_share = new Intent(context, Cust_ShareActivity.class);
                // Before the first successful listing reply, xiangQingBean is still null and is
                // passed on as it is.
                cust_share.putExtra("cust_share", xiangQingBean);
                startActivity(cust_share);
                break;
            case R.id.btn_add:
                if(xiangQingBean!=null){
                    // Toggles based on the local isFollow, so a second tap before the reply
                    // arrives sends the same request again.
                    if (isFollow > 0) {
                        deleteGZ();
                    } else {
                        initGZ();
                    }
                }
                break;
            case R.id.all_lianxiren:
                if (!StringUtils.isEmpty(oper_id)) {
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("twoUserId", oper_id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_phone://发布者电话
                if ("1".equals(App.HuiYuan)) {
                    // Dials whatever tv_dianhua shows with the "电话：" prefix removed. For members
                    // ("1"), initData writes the unmasked number, so "电话：123456789" becomes
                    // "tel:123456789".
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dianhua.getText().toString().replace("电话：", "")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    VelviZoUtil.showHuiYuanDialog(context);
                }
                break;
            // Hands the grain type, needed amount, price and company id to the price editor.
            // onResume reloads the listing on return, so the new price appears here.
            case R.id.btn_updataprice://跳转到修改页面
                if(xiangQingBean!=null) {
                    Intent intent = new Intent(context, Cust_Alter_price.class);
                    intent.putExtra("product_name", xiangQingBean.getGrain_type());
                    intent.putExtra("product_number", xiangQingBean.getCompany_need());
                    intent.putExtra("product_price", xiangQingBean.getCompany_price());
                    intent.putExtra("cust_id", xiangQingBean.getCompany_id());
                    startActivity(intent);
                }
                break;
            case R.id.btn_downcust://取消发布
                // cust_id is assigned only in initData, so this button does nothing until a
                // listing has loaded.
                if(!StringUtils.isEmpty(cust_id)){
                    initQxCust();
                }
                break;
            case R.id.btn_alter://修改信息
                if(xiangQingBean!=null) {
                    Intent intent = new Intent(context,PublishCust.class);
                    intent.putExtra("alter",xiangQingBean);
                    startActivity(intent);
                }
                break;
            case R.id.btn_againpublish://重新发布
                if(!StringUtils.isEmpty(cust_id)){
                    initUpCust();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    //获取他人信息
    private void initLoadData() {
        if(VelviZoUtil.IsHaveInternet(context)){
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainmarket.example/website-mg/userinfo/otherUserInfoDetail.do");
            params.addBodyParameter("twoUserId", oper_id);
            params.addBodyParameter("userId",user_id);
            VelviZoHttp.postHttp(handler, params, URL_HOME_GET_USERINFO, 2);
        }
        else{
            VelviZoUtil.getErroToast(context);
        }
    }
    //是否可以发消息
    private void ischat() {
        if(VelviZoUtil.IsHaveInternet(context)){
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainmarket.example/website-mg/chatRecord/ischatOrShow.do");
            params.addBodyParameter("user_id",user_id);
            params.addBodyParameter("two_user_id", oper_id);
            params.addBodyParameter("isShow","0");
            VelviZoHttp.postHttp(handler, params, ISCHAT, 2);
        }
        else{
            VelviZoUtil.getErroToast(context);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        initUserInfo();
    }
    /**
     * Fills every view from one listing, applying the masking rules: the price and phone are shown
     * in full only to members (App.HuiYuan "1") or to the publisher. It also stores cust_id,
     * oper_id, isFollow and arr for the click handlers, and starts the publisher-info request.
     */
    public void initData(XiangQingBean xiangqingbean){
        cust_id = xiangqingbean.getCompany_id();
        oper_id = xiangqingbean.getOper_id();
        // When the viewer is the publisher, the owner panel replaces the visitor bar, whatever the
        // "cust_fragment" extra said.
        if(user_id.equals(oper_id)){
            ll_add_other.setVisibility(View.GONE);
            ll_cust_succeed.setVisibility(View.VISIBLE);
        }
        // A company_gang of "4" switches the unit to 元/斤; any other value, including an empty one,
        // keeps 元/吨.
        String gang = xiangqingbean.getCompany_gang();
        String danwei = "元/吨";
        if(!StringUtils.isEmpty(gang)){
            if("4".equals(gang)){
                danwei="元/斤";
            }
        }
        String xiaxian = xiangqingbean.getCompany_flag();
        String jiage = xiangqingbean.getCompany_price();
        // When company_flag is "2" the price reads 暂无需求 whatever its value, and tv_fufei keeps its
        // current visibility.
        if("2".equals(xiaxian)){
            tv_jiage.setText("暂无需求");
        }
        else {
            if (StringUtils.isEmpty(jiage)) {
                tv_fufei.setVisibility(View.GONE);
                tv_jiage.setText("暂无需求");
            } else {
                // Prices of three or more characters are shown, and for other viewers the last two
                // are masked. Example: "2150" for a non-member becomes "21**元/吨" with tv_fufei
                // shown. Prices of one or two characters read 暂无需求.
                if (jiage.length() > 2) {
                    if ("1".equals(App.HuiYuan) || user_id.equals(oper_id)) {
                        tv_fufei.setVisibility(View.GONE);
                    } else {
                        jiage = jiage.substring(0, jiage.length() - 2) + "**";
                        tv_fufei.setVisibility(View.VISIBLE);
                    }
                    tv_jiage.setText(jiage + danwei);
                } else {
                    tv_fufei.setVisibility(View.GONE);
                    tv_jiage.setText("暂无需求");
                }
            }
        }
        // The reply fills companyInfo, which the chat action needs for the contact name.
        if(!StringUtils.isEmpty(oper_id)){
            initLoadData();
        }
        String guigeYumi = xiangqingbean.getGrain_type();
        String grade = xiangqingbean.getGrade();
        if(!StringUtils.isEmpty(guigeYumi)){
            ll_xiangxiguige.setVisibility(View.VISIBLE);
        }
        // An empty grade becomes 0 before it is passed to VelviZoUtil.getRank.
        int gradeNum;
        if(!StringUtils.isEmpty(grade)){
            gradeNum = Integer.valueOf(grade);
        }else{
            gradeNum = 0;
        }
        // Grain types containing 玉米 use the detailed spec block, with "--" in place of any missing
        // value. Every other type hides that block and shows the shorter one with a free-text
        // description.
        if(guigeYumi.contains("玉米")){
            tv_trade.setText(StringUtils.isEmpty(xiangqingbean.getGrain_type())?"--":xiangqingbean.getGrain_type());
            tv_number.setText((StringUtils.isEmpty(xiangqingbean.getCompany_need())?"--":xiangqingbean.getCompany_need())+"吨");
            tv_water_content.setText((StringUtils.isEmpty(xiangqingbean.getWater_content())?"--":xiangqingbean.getWater_content())+"%");
            tv_bulk_density.setText((StringUtils.isEmpty(xiangqingbean.getBulk_density())?"--":xiangqingbean.getBulk_density())+"g/L");
            tv_mildew.setText("≤"+(StringUtils.isEmpty(xiangqingbean.getMildew())?"--":xiangqingbean.getMildew())+"%");
            tv_grade.setText(VelviZoUtil.getRank(gradeNum));
            // jiage has already been through the masking above, so a non-member sees the same
            // masked value here.
            tv_year.setText(jiage+danwei);
            tv_imperfect_grain.setText("≤"+(StringUtils.isEmpty(xiangqingbean.getImperfect_grain())?"--":xiangqingbean.getImperfect_grain())+"%");
            tv_impurity.setText("≤"+(StringUtils.isEmpty(xiangqingbean.getImpurity())?"--":xiangqingbean.getImpurity())+"%");
        }
        else{
            guige.setVisibility(View.GONE);
            guige2.setVisibility(View.VISIBLE);
            tv_trade2.setText(StringUtils.isEmpty(xiangqingbean.getGrain_type())?"--":xiangqingbean.getGrain_type());
            tv_number2.setText((StringUtils.isEmpty(xiangqingbean.getCompany_need())?"--":xiangqingbean.getCompany_need())+"吨");
            // As in the 玉米 block, this reuses the possibly masked jiage with the same unit.
            tv_jiage2.setText(jiage+danwei);
            tv_miaoshu2.setText(xiangqingbean.getOther());
        }
        // The logo feeds both the share image and a one-image viewer. The listener set here
        // replaces the activity-wide click handling for iv_logo.
        final String logoUrl = xiangqingbean.getCompany_tou();
        if (!StringUtils.isEmpty(logoUrl)) {
            mUMImgBitmap = new UMImage(context, logoUrl);
            ImageLoader.getInstance().displayImage(logoUrl, iv_logo, VelviZoUtil.getImageOptions(R.drawable.moren_item, 1000));
            iv_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Pv_imageview.class);
                    String[] tubiao = {logoUrl};
                    intent.putExtra("str",tubiao);
                    intent.putExtra("index", 0);
                    intent.putExtra("page",1);
                    startActivity(intent);
                }
            });
        } else {
            mUMImgBitmap = new UMImage(context, R.mipmap.ic_launcher);
        }
        String touxiangUrl = xiangqingbean.getCompany_cover_image();
        if (!StringUtils.isEmpty(touxiangUrl)) {
            // Every "small_" substring is removed from the cover URL before loading.
            ImageLoader.getInstance().displayImage(touxiangUrl.replace("small_",""), iv_tuxiang, VelviZoUtil.getImageOptions(R.drawable.my_top_bg, false));
        }
        // The follow button's look is reset from the server's value on each load, overriding any
        // earlier local toggle.
        isFollow = xiangqingbean.getIsFollow();
        if (isFollow > 0) {
            btn_add.setBackgroundColor(Color.parseColor("#cccccc"));
            btn_add.setText("已关注");
        } else {
            btn_add.setBackgroundColor(Color.parseColor("#ffffff"));
            btn_add.setText("关注");
        }
        tv_gongsi.setText(xiangqingbean.getCompany_name());
        tv_dizhi.setText(xiangqingbean.getCompany_diqu());
        // Uses the grain type when present, otherwise falls back to company_pinzhong.
        String pz = xiangqingbean.getGrain_type();
        if(!StringUtils.isEmpty(pz)){
            tv_yumi.setText(pz);
        }
        else{
            tv_yumi.setText(xiangqingbean.getCompany_pinzhong());
        }
        String lianxiren = xiangqingbean.getCompany_lianxiren1();
        // The contact string is comma-separated: name, phone, title. Example:
        // "Li,13812345678,Manager" gives three parts, and the length checks below skip the phone
        // or the title when fewer parts are present.
        arr = lianxiren.split(",");
        if(!StringUtils.isEmpty(arr[0])){
            tv_lianxiren.setText("联系人："+arr[0]);
        }
        if(arr.length > 1 && !StringUtils.isEmpty(arr[1])){
            if ("1".equals(App.HuiYuan) || user_id.equals(oper_id)) {
                tv_dianhua.setText("电话：" + arr[1]);
            } else {
                String str = arr[1];
                // Keeps the first three and the last digits. For example, "13812345678" is shown
                // as "138****5678(付费后可见)". Numbers of seven characters or fewer are hidden
                // completely.
                if (str.length() > 7) {
                    tv_dianhua.setText("电话：" + str.substring(0, 3) + "****" + str.substring(7) + "(付费后可见)");
                } else {
                    tv_dianhua.setText("电话：" + "****" + "(付费后可见)");
                }
            }
            // Dials the number currently shown in the text. Only members can dial, and for them
            // the number is unmasked; everyone else gets the membership dialog.
            tv_dianhua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(App.HuiYuan)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dianhua.getText().toString().replace("电话：", "")));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        VelviZoUtil.showHuiYuanDialog(context);
                    }
                }
            });
        }
        if(arr.length > 2 && !StringUtils.isEmpty(arr[2])) {
            tv_zhiwu.setText("职务："+arr[2]);
        }
        String renzheng = xiangqingbean.getCompany_renzheng();
        // Both badges follow the single company_renzheng value: "1" shows both verified icons,
        // anything else shows both unverified icons.
        if ("1".equals(renzheng)) {
            iv_geren.setImageResource(R.drawable.gerenrenzheng);
            iv_qiye.setImageResource(R.drawable.qiyerenzheng);
        } else {
            iv_geren.setImageResource(R.drawable.no_gerenrenzheng);
            iv_qiye.setImageResource(R.drawable.no_qiyerenzheng);
        }
        String img1 = xiangqingbean.getCompany_img1();
        // arr now holds the image URLs; the grid adapter and the grid's click handler both read
        // this list.
        arr = img1.split(",");
        // The full-width space at the start indents the first line of the notice and the
        // introduction.
        tv_neirong.setText("　"+xiangqingbean.getCompany_gonggao());
        tv_jieshao.setText("　"+xiangqingbean.getCompany_jieshao());
        XqImageAdapter adapter = new XqImageAdapter(context, arr);
        tupian.setAdapter(adapter);
    }
}
