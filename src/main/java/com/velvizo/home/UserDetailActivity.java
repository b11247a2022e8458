/*
 * Shows another user's profile, but only after the signed-in user passes a verification check. The
 * flow starts in init, which reads the viewed user's id from the intent and the signed-in user's
 * id from preferences. It then requests the signed-in user's own record, and the Handler receives
 * that reply as what 41. If that user is verified, initLoadData fetches the viewed user's details,
 * and setViewByNet fills the screen from them. Every request posts its reply to the one Handler,
 * keyed by a request code. The Handler shares companyInfo, the verification states and the follow
 * flag with the click handlers, which start chat checks, follow or unfollow, dial the number and
 * expand the tag list.
 */
package com.velvizo.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.activity.AuthenticationActivity;
import com.velvizo.activity.BaseActivity;
import com.velvizo.activity.VarietiesInfoAdapter;
import com.velvizo.an.App;
import com.velvizo.an.MyEvent;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.ChatShow;
import com.velvizo.bean.CompanyInfo;
import com.velvizo.bean.User;
import com.velvizo.bean.VarietiesInfo;
import com.velvizo.huanxin.ChatActivity;
import com.velvizo.my.MyPhone;
import com.velvizo.pengyouq.Pv_imageview;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;
import com.velvizo.view.TagCloudLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 用户详情
 *
 * 1.流程:1.跳转到本类.2.判断跳进本类的来源(twoUserId).3.判断本用户是否是用户自己,是的话几个添加按钮都不显示了.
 * 4.调用网络:获得用户的详细信息,并赋值给界面.
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id of the signed-in user, read from preferences in init and sent as the requester in every
     * request.
     */
    private String userId;
    /**
     * Id of the profile being viewed, taken from the "twoUserId" intent extra. It is compared with
     * userId to detect a self view and is passed to chat and follow requests.
     */
    private String twoUserId;
    /**
     * Set from the contact name only once the details reply arrives, so it is still null if the
     * entry area is tapped earlier.
     */
    private String  twoUserName;

    private AutoLinearLayout enter_lyq;
    private LinearLayout ll_add_other;
    private LinearLayout ll_add_my;
    private Button btn_send;
    private Button btn_send_my;
    private Button btn_add;
    private Button btn_phone;

    private FrameLayout fl_add_framelayout;
    private MyTitleView titleview;
    private ScrollView scrollView;// 用户详情滚动视图
    private TextView label_user_name;
    private TextView label_cust_name;
    private TextView label_position;
    private ImageView img_user;
    private CircleImageView myUser_custImage;

    private CircleImageView iv_touxiang;//用户头像
    private TextView tv_leixing;
    private TextView tv_zhiwei;
    private TextView tv_gongsi;
    private TextView tv_diqu;
    private ImageView iv_shimingtubiao;
    private ImageView iv_qiyetubiao;
    private TextView tv_phone;

    private ImageView img_qiyerenzheng;
    private ImageView img_gerenrenzheng;
    private TextView lable_hangye;
    private TextView label_dizhi;
    private TextView label_shoujihao;
    private ImageView img_gongsi;// 企业图标
    private TextView label_qiyejieshao;
    private LinearLayout ll_comp_info;
    private TextView xingming;

    private TagCloudLayout tagCloudLayout;//标签云
    private TextView tv_tag;

    private CompanyInfo companyInfo;
    private List<VarietiesInfo> varietiesInfos;
    /**
     * Both states are copied from the signed-in user's record in the what-41 reply. The chat
     * branch in the Handler later reuses them instead of the values in the chat-check reply.
     */
    private int qiye; //企业认证状态  1:已认证
    private int geren;//个人认证状态  2:已认证

    private VarietiesInfoAdapter adapter_gongying;

    private final  int ISCHAT2 =6;
    /**
     * These request codes double as Message.what values, so each one has to stay distinct from the
     * others, from 41 and from VelviZoHttp.FAIL, or replies would reach the wrong case.
     */
    private final  int URL_HOME_GET_USERINFO =1;//用户详情
    private final  int URL_HOME_ADD_TONGXUNLU =2;//添加到通讯录
    private final  int URL_HOME_ADD_GUANZHU =4;//关注
    private final  int URL_HOME_DELETE_GUANZHU =5;//取消关注
    private final  int ISCHAT =3;//判断是否可聊天
    /**
     * Starts true and becomes false when the details show an existing follow. Each successful
     * follow or unfollow reply flips it, so the next tap on btn_add picks the opposite action.
     */
    private Boolean collect = true;//true:未关注,点击时关注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.user_detail);
        super.onCreate(savedInstanceState);
    }

    /**初始化控件*/
    @Override
    public void initView() {
        super.initView();
        titleview = (MyTitleView) findViewById(R.id.titleview);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        label_user_name = (TextView) findViewById(R.id.label_user_name);
        label_cust_name = (TextView) findViewById(R.id.label_cust_name);
        label_position = (TextView) findViewById(R.id.label_position);
        img_user = (ImageView) findViewById(R.id.img_user);
        myUser_custImage = (CircleImageView) findViewById(R.id.myUser_custImage);
        titleview.getBack().setOnClickListener(this);

        /**   个人信息  */
        iv_touxiang = (CircleImageView) findViewById(R.id.iv_touxiang);
        iv_touxiang.setBorderWidth(5);
        tv_leixing = (TextView) findViewById(R.id.tv_leixing);
        tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tv_gongsi = (TextView) findViewById(R.id.tv_gongsi);
        tv_diqu = (TextView) findViewById(R.id.tv_diqu);
        iv_shimingtubiao = (ImageView) findViewById(R.id.iv_shimingtubiao);
        iv_qiyetubiao = (ImageView) findViewById(R.id.iv_qiyetubiao);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        btn_phone = (Button) findViewById(R.id.btn_phone);
        btn_phone.setOnClickListener(this);

        img_qiyerenzheng = (ImageView) findViewById(R.id.img_qiyerenzheng);
        enter_lyq = (AutoLinearLayout) findViewById(R.id.tag_enter_lyq);
        img_gerenrenzheng = (ImageView) findViewById(R.id.img_gerenrenzheng);
        xingming = (TextView) findViewById(R.id.tv_xingming);
        lable_hangye = (TextView) findViewById(R.id.lable_hangye);
        label_dizhi = (TextView) findViewById(R.id.label_dizhi);
        label_shoujihao = (TextView) findViewById(R.id.label_shoujihao);
        img_gongsi = (ImageView) findViewById(R.id.img_gongsi);
        label_qiyejieshao = (TextView) findViewById(R.id.label_qiyejieshao);
        ll_comp_info = (LinearLayout) findViewById(R.id.ll_comp_info);

        /** 添加联系人 */
        ll_add_other = (LinearLayout) findViewById(R.id.ll_add_other);
        fl_add_framelayout =(FrameLayout)findViewById(R.id.fl_xiangqing_framelayout);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_send = (Button) findViewById(R.id.btn_send);

        /**发起会话 */
        ll_add_my = (LinearLayout) findViewById(R.id.ll_add_my);
        btn_send_my = (Button) findViewById(R.id.btn_send_my);
        tagCloudLayout = (TagCloudLayout) findViewById(R.id.tag_xiaoshou);
        tv_tag = (TextView) findViewById(R.id.tv_tag);

        btn_add.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        btn_send_my.setOnClickListener(this);
        tv_tag.setOnClickListener(this);
        enter_lyq.setOnClickListener(this);

    }


    /**初始化数据 */
    @Override
    public void init() {
        super.init();
        twoUserId = getIntent().getStringExtra("twoUserId");
        userId = SharedPreferencesUtil.readUserId(this);
        // userId must be non-null here, because equals is called on it.
        if(userId.equals(twoUserId)){//判断如果是本人,则几个按钮都设为不显示
            // ll_add_my is hidden in both branches, so btn_send_my stays out of sight unless
            // something else makes it visible.
            ll_add_my.setVisibility(View.GONE);
            ll_add_other.setVisibility(View.GONE);
            fl_add_framelayout.setVisibility(View.GONE);
        }else {
            ll_add_my.setVisibility(View.GONE);
            fl_add_framelayout.setVisibility(View.VISIBLE);
            ll_add_other.setVisibility(View.VISIBLE);
        }
        // Nothing about the viewed user is requested yet. That waits for the signed-in user's
        // record to pass the verification check.
        this.initUserInfo();
    }

    /** 获取当前登录用户的信息*/
    private void initUserInfo(){
        RequestParams params = new RequestParams(
                "http://server.example/website-mg/userinfo/showPersonAll.do");
        params.addBodyParameter("userId",userId);
        // The reply comes back as what 41, where the Handler either sends the user to verification
        // or calls initLoadData.
        VelviZoHttp.postHttp(handler, params, 41, 2);
    }

    private void setViewByNet(){
        /** 从网络中获取相关的信息，为控件赋值*/
        if (!StringUtils.isEmpty(companyInfo.getUserInfo().getPerson_img())) {
            ImageLoader.getInstance().displayImage(companyInfo.getUserInfo().getPerson_img(), iv_touxiang);
            iv_touxiang.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The viewer gets a one-element array with index 0, so it opens on this single
                    // avatar.
                    String[] urls = new String[1];
                    urls[0] = companyInfo.getUserInfo().getPerson_img();
                    Intent intent = new Intent(context, Pv_imageview.class);
                    intent.putExtra("str", urls);
                    intent.putExtra("index", 0);
                    intent.putExtra("page", 1);
                    context.startActivity(intent);
                }
            });
        }

        String string_user_name = companyInfo.getUserInfo().getContact_name();
        // Kept so the entry area can pass the name to MyPhone after the details have arrived.
        twoUserName=string_user_name;
        titleview.getTv_title().setText("个人信息");
        xingming.setText(StringUtils.isEmpty(string_user_name) ? "暂无" : string_user_name);

        String string_industry_name = companyInfo.getUserInfo().getIndustry_name();
        tv_leixing.setText(StringUtils.isEmpty(string_industry_name) ? "" : string_industry_name);

        String string_position = companyInfo.getUserInfo().getCompany_position();
        // The leading slash separates the position from the industry text shown next to it, and an
        // empty position adds nothing.
        tv_zhiwei.setText(StringUtils.isEmpty(string_position) ? "" : "/" + string_position);

        String string_cust_name = companyInfo.getCompanyInfo().getCust_name();
        tv_gongsi.setText(StringUtils.isEmpty(string_cust_name) ? "" : string_cust_name);

        String phone = companyInfo.getUserInfo().getPhone();
        if (!StringUtils.isEmpty(phone)) {
            //当前登录用户id==返回过来的用户ID||登录用户为付费用户
            if ("1".equals(App.HuiYuan) || userId.equals(companyInfo.getUserInfo().getUser_id())) {
                tv_phone.setText("电话："+ phone);
            } else {
                if (phone.length()>7){
                    // The first part is phone.length() minus the length of substring(3), which is
                    // always the first three characters. For "13812345678" that gives "138" plus
                    // "****" plus substring(7), "5678", so the text is "138****5678" followed by
                    // the paid-only note.
                    tv_phone.setText("电话："+phone.substring(0, phone.length() - phone.substring(3).length()) + "" + "****" + phone.substring(7)+"(付费后可见)");
                }else {
                    // Numbers of seven characters or fewer are masked completely, since
                    // substring(7) would leave nothing useful to show.
                    tv_phone.setText("电话："+ "****" + "(付费后可见)");
                }
            }
        }

        // Card status 2 means personal verification and customer state 1 means company
        // verification. These are the same codes the what-41 case checks.
        if (companyInfo.getUserInfo().getCard_status() == 2) {
            iv_shimingtubiao.setImageResource(R.drawable.home_geren);
        } else {
            iv_shimingtubiao.setImageResource(R.drawable.no_gerenrenzheng);
        }
        if (companyInfo.getUserInfo().getCust_state() == 1) {
            iv_qiyetubiao.setImageResource(R.drawable.home_qiye);
        } else {
            iv_qiyetubiao.setImageResource(R.drawable.no_qiyerenzheng);
        }


        String dizhi;
        String string_sheng = companyInfo.getCompanyInfo().getProvince_name();
        String string_shi = companyInfo.getCompanyInfo().getArea_name();
        String string_xian = companyInfo.getCompanyInfo().getCounty_name();
        // The address is built from the longest filled prefix of province, city and county. With
        // province and city set but no county, only the first two are joined. With no province at
        // all, "暂无" is shown even if the city is set.
        if (!StringUtils.isEmpty(string_sheng) && !StringUtils.isEmpty(string_shi) && !StringUtils.isEmpty(string_xian)){
            dizhi = string_sheng+string_shi+string_xian;
        }else if (!StringUtils.isEmpty(string_sheng) && !StringUtils.isEmpty(string_shi)){
            dizhi = string_sheng+string_shi;
        }else if (!StringUtils.isEmpty(string_sheng)){
            dizhi = string_sheng;
        }else {
            dizhi = "暂无";
        }
        /** 公司信息 */
        tv_diqu.setText(dizhi);

        String shoujihao = companyInfo.getUserInfo().getPhone();
        // Unlike tv_phone, this label ignores whether the profile is the viewer's own and goes
        // only by the member flag.
        if ("1".equals(App.HuiYuan)) {
            label_shoujihao.setText("电话："+shoujihao);
        } else {
            label_shoujihao.setText("电话号：付费后可见！");
        }
        String imageLogoUrl = companyInfo.getCompanyInfo().getCompany_logo();
        if (!StringUtils.isEmpty(imageLogoUrl)) {
            ImageLoader.getInstance().displayImage(imageLogoUrl, myUser_custImage);
        }
        String string_qiyejieshao = companyInfo.getCompanyInfo().getCompany_introduce();
        label_qiyejieshao.setText(StringUtils.isEmpty(string_qiyejieshao) ? "暂无" : string_qiyejieshao);

        //判断是否已关注
        if (companyInfo.getIsInPhoneBook1() != 0) {
            btn_add.setBackgroundResource(R.drawable.my_button_yuanjiao_huise);
            btn_add.setText("已关注");
            collect = false;
        }
        //判断写扩展信息区域数量是否为空
        if (companyInfo.getContentInfos() != null && companyInfo.getContentInfos().size() > 0) {
            // The container is cleared first so that a repeated details reply does not stack a
            // second copy of the rows.
            ll_comp_info.removeAllViews();
            /** 赋值扩展内容*/
            for (int i = 0; i < companyInfo.getContentInfos().size(); i++) {
                // One row is inflated per extension entry. An empty title leaves the layout's
                // default text, while an empty content shows "暂无".
                View view = LayoutInflater.from(context).inflate(R.layout.user_detail_item, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                if (!StringUtils.isEmpty(companyInfo.getContentInfos().get(i).getTitle())) {
                    tv_title.setText(companyInfo.getContentInfos().get(i).getTitle());
                }
                if (!StringUtils.isEmpty(companyInfo.getContentInfos().get(i).getCustomContent())) {
                    tv_content.setText(companyInfo.getContentInfos().get(i).getCustomContent());
                } else {
                    tv_content.setText("暂无");
                }
                ll_comp_info.addView(view);
            }
        } else {
            ll_comp_info.removeAllViews();
        }

        // The tag cloud is filled last, from varietiesInfos, which the Handler sets just before
        // calling this method.
        setVarietiesInfo();
    }

    private void setVarietiesInfo() {
        /** 标签云 **/
        if (varietiesInfos != null && varietiesInfos.size() > 0) {
            // The "all products" toggle appears only with more than six items. For example, 9
            // items show the label with the count 9.
            if (varietiesInfos.size() > 6) {
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText("全部商品（" + varietiesInfos.size() + "）>>");
            } else {
                tv_tag.setVisibility(View.GONE);
            }

            // A new adapter is built on each call. It is left null when the list is empty, and the
            // tv_tag click handler reads it.
            adapter_gongying = new VarietiesInfoAdapter(context, varietiesInfos);
            tagCloudLayout.setAdapter(adapter_gongying);
        }
    }

    /**
     * Replies arrive here on the thread that created the Handler, so every view update below runs
     * on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Each case casts the reply to a JSON string and parses it with the inherited gson
            // into a BaseBean whose content type matches that request.
            String result = (String) msg.obj;
            BaseBean<CompanyInfo> myUserBean;
            switch (msg.what) {
                case URL_HOME_GET_USERINFO:
                    wangluo();
                    try {
                        // A reply code of 0 means success. Any exception from parsing or from
                        // setViewByNet ends in the catch, which shows the connection-failure
                        // toast.
                        myUserBean = gson.fromJson(result, new TypeToken<BaseBean<CompanyInfo>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            companyInfo = myUserBean.getContent();
                            varietiesInfos = companyInfo.getVarieties();
                            setViewByNet();
                            // With the "open" extra set to "yes", the chat check starts as soon as
                            // the details arrive, just as if the send button had been tapped.
                            if ("yes".equals(getIntent().getStringExtra("open"))) {//为yes时资料回来后直接判断是否可聊天
                                ischat();
                            }
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        VelviZoUtil.getToast(context, "服务器连接失败");
                    }
                    break;
                // This case holds the reply to initUserInfo, which decides whether the screen
                // continues at all.
                case 41://当前登录用户信息
                    if (dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<User> baseBean = gson.fromJson(result, new TypeToken<BaseBean<User>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            User user = baseBean.getContent();
                            if (user != null) {
                                qiye = user.getCust_state();
                                geren = user.getCard_status();
                                // The user must hold at least one verification, company state 1 or
                                // personal status 2. Without either, this screen closes and the
                                // verification page opens with flag 1.
                                if (qiye != 1 && geren != 2) {
                                    //跳转认证页面
                                    Intent intent = new Intent(context, AuthenticationActivity.class);
                                    intent.putExtra("flag",1);
                                    context.startActivity(intent);
                                    finish();
                                }else {
                                    //加载对方用户详情
                                    initLoadData();
                                }
                            }
                        } else {
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, baseBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // After a successful add, the button is grayed and made unclickable so the same
                // contact cannot be added twice from this screen.
                case URL_HOME_ADD_TONGXUNLU:
                    wangluo();
                    try {
                        myUserBean = gson.fromJson(result,
                                new TypeToken<BaseBean<CompanyInfo>>() {
                                }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            btn_add.setBackgroundResource(R.drawable.my_button_yuanjiao_huise);
                            btn_add.setText("添加到通讯录");
                            btn_add.setClickable(false);
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The chat-check reply stores the returned customer and card states in
                // preferences. It then decides between opening the chat and showing a prompt,
                // based on the member flag.
                case ISCHAT:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<ChatShow> userInfoBean = gson.fromJson(result, new TypeToken<BaseBean<ChatShow>>() {
                        }.getType());
                        if (userInfoBean != null && userInfoBean.getCode() == 0) {
                            ChatShow chatShow = userInfoBean.getContent();
                            if (chatShow != null) {
                                // Only these stored copies come from this reply. The verification
                                // test below still uses the geren and qiye values taken in the
                                // what-41 case.
                                SharedPreferencesUtil.writeCustState(chatShow.getCust_state(), context);
                                SharedPreferencesUtil.writeCardState(chatShow.getCard_status(), context);
                                //会员
                                if ("1".equals(App.HuiYuan)) {
                                    //个人认证或企业认证(true就是已认证)
                                    if (geren == 2 || qiye == 1) {
                                        // Chat opens with the viewed user's id and contact name,
                                        // which come from the details reply loaded earlier.
                                        Intent intent = new Intent(context, ChatActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("userId", twoUserId);
                                        bundle.putString("userName", companyInfo.getUserInfo().getContact_name());
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else {
                                        //未认证
                                        VelviZoUtil.showAuthDialog(context, qiye, geren);
                                    }
                                } else if ("0".equals(App.HuiYuan)) {
                                    // Member flags "0" and "2" both get the membership prompt
                                    // instead of a chat.
                                    VelviZoUtil.showHuiYuanDialog(context);
                                } else if ("2".equals(App.HuiYuan)) {
                                    VelviZoUtil.showHuiYuanDialog(context);
                                } else {
                                    // Any other member flag value, including null, opens the chat
                                    // without a verification check.
                                    Intent intent = new Intent(context, ChatActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("userId", twoUserId);
                                    bundle.putString("userName", companyInfo.getUserInfo().getContact_name());
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            if (!StringUtils.isEmpty(userInfoBean.getMsg())) {
                                VelviZoUtil.getToast(context, userInfoBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case URL_HOME_ADD_GUANZHU:
                    wangluo();
                    try {
                        myUserBean = gson.fromJson(result, new TypeToken<BaseBean<CompanyInfo>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            btn_add.setBackgroundResource(R.drawable.my_button_yuanjiao_huise);
                            btn_add.setText("已关注");
                            // The flag is flipped only on a success reply, so a failed follow
                            // leaves the button text and the next action as they were. The event
                            // tells any subscribers about the change.
                            collect =  collect?false:true;
                            EventBus.getDefault().post(new MyEvent("关注"));
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // This mirrors the follow case. It restores the unfollowed button style, flips the
                // flag back to true and posts a "取消" event.
                case URL_HOME_DELETE_GUANZHU:
                    wangluo();
                    try {
                        myUserBean = gson.fromJson(result, new TypeToken<BaseBean<CompanyInfo>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            btn_add.setBackgroundResource(R.drawable.my_button_yuanjiao);
                            btn_add.setText("加关注");
                            collect = collect?false:true;
                            EventBus.getDefault().post(new MyEvent("取消"));
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A failed request only closes the loading dialog and shows a toast, and none of
                // the screen state changes.
                case VelviZoHttp.FAIL://请求失败
                    wangluo();
                    VelviZoUtil.getToast(context, "服务器连接失败");
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        // Each case is picked by the id of the clicked view. Only views that had this activity set
        // as their listener in initView reach it.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send:
                //发起聊天
                if (companyInfo != null && companyInfo.getUserInfo() != null) {
                    ischat();
                }
                break;
            // The button's action depends on collect. Following is sent right away, while
            // unfollowing first asks for confirmation in deleteDialog.
            case R.id.btn_add:
                //关注或取消关注
                if (collect){
                    addGuanZhu();
                }else {
                    deleteDialog();
                }
                break;
            case R.id.btn_phone:
                if ("1".equals(App.HuiYuan)) {
                    // A member tap before the details arrive does nothing. There is no number to
                    // dial yet.
                    if (companyInfo == null || companyInfo.getUserInfo() == null) {//资料还没回来
                        break;
                    }
                    String shoujihao = companyInfo.getUserInfo().getPhone();
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+shoujihao));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else {
                    VelviZoUtil.showHuiYuanDialog(context);
                }
                break;
            case R.id.btn_send_my:
                if (companyInfo != null && companyInfo.getUserInfo() != null) {
                    ischat();
                }
                break;
            case R.id.tv_tag:
                // This toggles between the full and the partial product list. The label switches
                // between the product count and "展示部分>>", and the adapter redraws for its new open
                // state.
                if (adapter_gongying.isOpen) {
                    tv_tag.setText("全部商品（" + varietiesInfos.size() + "）>>");
                    adapter_gongying.setOpen(false);
                    adapter_gongying.notifyDataSetChanged();
                } else {
                    tv_tag.setText("展示部分>>");
                    adapter_gongying.setOpen(true);
                    adapter_gongying.notifyDataSetChanged();
                }
                break;
            case R.id.tag_enter_lyq:
                // The user id and name go to MyPhone, plus a custom transition. The name is null
                // if the details have not arrived.
                Intent intent = new Intent(context,
                        MyPhone.class);
                intent.putExtra("userid", twoUserId);
                intent.putExtra("username",twoUserName);
                startActivity(intent);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
                break;
        }
    }
    //第一次进入界面，获取其他人的信息
    private void initLoadData() {
        // The loading dialog is shown only when a network is present, and the matching reply case
        // closes it again. Offline, an error toast appears and nothing is sent.
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams(
                    "http://server.example/website-mg/userinfo/otherUserInfoDetail.do");
            params.addBodyParameter("twoUserId", twoUserId);
            params.addBodyParameter("userId",userId);
            VelviZoHttp.postHttp(handler, params,URL_HOME_GET_USERINFO, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    //发起会话,判断对方用户状态
    private void ischat() {
        // The chat check is sent with isShow set to "0", and its reply is handled in the ISCHAT
        // case, which opens the chat or shows a prompt.
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://server.example/website-mg/chatRecord/ischatOrShow.do");
            // Appending an empty string turns a null id into the text "null" instead of a missing
            // parameter.
            params.addBodyParameter("user_id", userId + "");
            params.addBodyParameter("two_user_id", twoUserId + "");
            params.addBodyParameter("isShow", "0");
            VelviZoHttp.postHttp(handler, params, ISCHAT, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * The reply arrives as URL_HOME_ADD_TONGXUNLU, which marks btn_add as added and disables it.
     */
    private void addTongxunlu() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams(
                    "http://server.example/website-mg/phoneBook/insert.do");
            params.addBodyParameter("twoUserId", twoUserId);
            params.addBodyParameter("userId", userId);
            VelviZoHttp.postHttp(handler, params, URL_HOME_ADD_TONGXUNLU, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    //关注
    private  void addGuanZhu(){
        // Here the viewed user goes in as be_user_id and the signed-in user as user_id. A success
        // reply switches btn_add to the followed style.
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://server.example/website-mg/follow/toFollow.do");
            params.addBodyParameter("be_user_id", twoUserId);
            params.addBodyParameter("user_id", userId);
            VelviZoHttp.postHttp(handler, params, URL_HOME_ADD_GUANZHU, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }
    //取消关注
    private void deleteGuanZhu(){
        // This uses the same parameters as addGuanZhu against the unfollow endpoint, and its reply
        // restores the "加关注" button.
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://server.example/website-mg/follow/deleteFollow.do");
            params.addBodyParameter("be_user_id", twoUserId);
            params.addBodyParameter("user_id", userId);
            VelviZoHttp.postHttp(handler, params, URL_HOME_DELETE_GUANZHU, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }
    //取消关注提示对话框
    private void deleteDialog() {
        // The local dialog shadows the activity's loading dialog field, so the dismiss calls in
        // the listeners below close only this confirmation box.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_exit);
        TextView et_name = (TextView) dialog.findViewById(R.id.et_name);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        et_name.setText("确定要取消关注?");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGuanZhu();
                dialog.dismiss();
            }
        });
        // Tapping outside closes the box without unfollowing, just like the cancel button does.
        dialog.setCanceledOnTouchOutside(true);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session is paired with the onPause call below so that time on this screen
        // is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);// 友盟统计
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The follow flag goes back to its default when the activity is destroyed.
        collect = true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * This closes the shared loading dialog if it is open. Every reply case except 41 and ISCHAT
     * calls it, and those two close the dialog inline.
     */
    private void wangluo() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
