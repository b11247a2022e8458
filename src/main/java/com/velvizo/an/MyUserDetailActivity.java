/*
 * Shows a user's home page: a profile header and company section filled from two separate server
 * responses, editable custom info rows, and a tag cloud of products. init reads the viewed user's
 * id from the launching intent and the logged-in id from shared preferences, then fires two POST
 * requests whose replies come back through handler as messages keyed by the URL_* codes. Each
 * reply stores its parsed bean in a field and calls setViewByNet, which draws nothing until both
 * companyInfo and company are set. Edit screens start with request code 1000, and a matching
 * result reloads both requests. An EventBus message reloads only the user detail.
 */
package com.velvizo.an;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.easeui.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.activity.ChoiceVarietiesActivity;
import com.velvizo.activity.VarietiesInfoAdapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.Company;
import com.velvizo.bean.CompanyInfo;
import com.velvizo.bean.HomeBuyBean;
import com.velvizo.bean.VarietiesInfo;
import com.velvizo.home.HomeBuyAdapter;
import com.velvizo.my.BianJiCompanyInfoActivity;
import com.velvizo.my.MyZhuangxiuActivity;
import com.velvizo.my.MyZhuangxiuBianjiJQActivity;
import com.velvizo.pengyouq.Pv_imageview;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;
import com.velvizo.view.TagCloudLayout;
import com.velvizo.view.VelviZoSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 我的主页
 */
public class MyUserDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private MyTitleView titleview;
    private VelviZoSwipeRefreshLayout srflayout;
    private PullToRefreshListView pulistView;
    private List<HomeBuyBean> list;
    private XialaListView my_listView;
    private List<FocusBean> lists;
    private FocusAdapter focusAdapter;
    private String userId;
    private String twoUserId;
    private HomeBuyAdapter listAdapter;
    private View view;
    private ImageView img_gongsi;
    /**
     * Message codes handed to VelviZoHttp.postHttp and matched in the handler's switch; each
     * request needs its own value so its reply reaches the right parser, and none may equal
     * VelviZoHttp.FAIL.
     */
    private final int URL_HOME_GET_USERINFO = 1;
    private final int URL_ZHUANG_XIU_USERINF = 5;
    private final int SAVE_ZIDINGYI = 2;
    private final int PULLUPTOREFRES = 3;
    private TextView my_label_cust_name;
    private TextView my_label_position;
    private TextView my_label_xiugai;
    private TextView my_lable_hangye;
    private TextView my_label_dizhi;
    private TextView my_label_shoujihao;
    private ImageView my_img_gongsi;
    private ImageView my_img_user;
    private ImageView my_img_qiyerenzheng;
    private ImageView my_img_gerenrenzheng;
    /**
     * Parsed content of the user-detail reply: user info, that user's company info, custom content
     * rows and product list; null until the first successful reply.
     */
    private CompanyInfo companyInfo;
    /**
     * Company record from the company-info request, which is sent with the logged-in user's id;
     * null until it arrives, and the click handlers check it before opening any editor.
     */
    private Company company;
    private ImageView my_jieshao;
    private TextView my_label_qiyejieshao;
    private TextView label_jianchen;
    private TextView label_dizhi;
    private TextView label_quanchen;
    private ScrollView my_scrollView;
    private LinearLayout my_ll_comp_info;
    private TagCloudLayout my_tag_xiaoshou;
    private TextView my_tv_tag;
    private ImageView my_pinzhong;
    private TextView my_label_user_name;
    private TextView tv_gongsi;
    private TextView tv_leixing;

    private ImageView iv_qiyetubiao;
    private ImageView iv_shimingtubiao;
    private TextView tv_diqu;
    private TextView tv_zhiwei;
    private ImageView img_jiben;
    private LinearLayout ll_error;

    private CircleImageView iv_touxiang;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the EventBus subscription made before the base onCreate runs, so
        // views exist and events can be received from the start.
        setContentView(R.layout.myuser_detail);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titleview = (MyTitleView) findViewById(R.id.titleview);
        titleview.getBack().setOnClickListener(this);
        titleview.getTv_title().setText("我的主页");
        my_scrollView = (ScrollView) findViewById(R.id.my_scrollView);
        my_label_user_name = (TextView) findViewById(R.id.my_label_user_name);
        my_label_cust_name = (TextView) findViewById(R.id.my_label_cust_name);
        my_label_position = (TextView) findViewById(R.id.my_label_position);
        my_label_xiugai = (TextView) findViewById(R.id.my_label_xiugai);
        my_lable_hangye = (TextView) findViewById(R.id.my_lable_hangye);
        my_label_dizhi = (TextView) findViewById(R.id.my_label_dizhi);
        my_label_shoujihao = (TextView) findViewById(R.id.my_label_shoujihao);
        my_img_gongsi = (ImageView) findViewById(R.id.my_img_gongsi);
        my_img_user = (ImageView) findViewById(R.id.iv_touxiang);
        my_img_qiyerenzheng = (ImageView) findViewById(R.id.my_img_qiyerenzheng);
        my_img_gerenrenzheng = (ImageView) findViewById(R.id.my_img_gerenrenzheng);
        iv_touxiang = (CircleImageView) findViewById(R.id.iv_touxiang);
        // Border width is set once here; the image itself is loaded later in setViewByNet.
        iv_touxiang.setBorderWidth(5);
        tv_leixing = (TextView) findViewById(R.id.tv_leixing);
        tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        tv_gongsi = (TextView) findViewById(R.id.tv_gongsi);
        tv_diqu = (TextView) findViewById(R.id.tv_diqu);
        iv_shimingtubiao = (ImageView) findViewById(R.id.iv_shimingtubiao);
        iv_qiyetubiao = (ImageView) findViewById(R.id.iv_qiyetubiao);
        my_pinzhong = (ImageView) findViewById(R.id.img_pinzhong);
        my_jieshao = (ImageView) findViewById(R.id.img_jieshao);
        my_label_qiyejieshao = (TextView) findViewById(R.id.my_label_qiyejieshao);
        my_ll_comp_info = (LinearLayout) findViewById(R.id.my_ll_comp_info);
        my_tag_xiaoshou = (TagCloudLayout) findViewById(R.id.my_tag_xiaoshou);
        my_tv_tag = (TextView) findViewById(R.id.my_tv_tag);
        label_jianchen = (TextView) findViewById(R.id.label_jianchen);
        label_dizhi = (TextView) findViewById(R.id.label_dizhi);
        label_quanchen = (TextView) findViewById(R.id.label_quanchen);
        img_gongsi = (ImageView) findViewById(R.id.img_logo);
        img_jiben = (ImageView) findViewById(R.id.img_jiben);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        my_label_xiugai.setOnClickListener(this);
        my_tv_tag.setOnClickListener(this);
        my_jieshao.setOnClickListener(this);
        my_pinzhong.setOnClickListener(this);
        img_jiben.setOnClickListener(this);
        my_listView = (XialaListView) findViewById(R.id.my_listview);
    }

    @Override
    public void init() {
        super.init();
        list = new ArrayList<HomeBuyBean>();
        lists = new ArrayList<FocusBean>();
        focusAdapter = new FocusAdapter(context, lists);
        // twoUserId is whose page is shown and userId is who is logged in; both are sent with the
        // user-detail request.
        twoUserId = getIntent().getStringExtra("userId");
        userId = SharedPreferencesUtil.readUserId(this);
        // The edit label appears only when the page being viewed belongs to the logged-in user;
        // otherwise it keeps its layout visibility.
        if (userId.equals(twoUserId)) {
            my_label_xiugai.setVisibility(View.VISIBLE);
        }
        // Both requests run at once and may return in either order, which is why setViewByNet
        // waits for both fields.
        initLoadData();
        initZhuangXiu();
    }


    /**
     * 装修信息
     */
    private void initZhuangXiu() {
        // With no connection only an error toast is shown and company stays null, so the
        // company-dependent buttons do nothing.
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.market.example/website-mg/userinfo/companyInfoApp.do");
            params.addBodyParameter("userId", userId);
            // The reply arrives as a Message whose what is URL_ZHUANG_XIU_USERINF, or
            // VelviZoHttp.FAIL on failure, and whose obj is the raw JSON string.
            VelviZoHttp.postHttp(handler, params, URL_ZHUANG_XIU_USERINF,
                    2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_jiben:
                // The company editors need the company object or its cust id, so taps made before
                // the company reply arrives are ignored.
                if (company == null) {//公司信息还没回来
                    break;
                }
                Intent zx = new Intent(context, BianJiCompanyInfoActivity.class);
                zx.putExtra("company", company);
                startActivityForResult(zx, 1000);
                break;
            case R.id.img_jieshao:
                if (company == null) {//公司信息还没回来
                    break;
                }
                Intent intent_jieshao = new Intent(context, MyZhuangxiuBianjiJQActivity.class);
                intent_jieshao.putExtra("string_title", "公司介绍");
                intent_jieshao.putExtra("ed_content", company.getCompany_introduce());
                // flag 0 marks the company introduction; custom content rows use flag 1 plus an
                // id.
                intent_jieshao.putExtra("flag", 0);
                intent_jieshao.putExtra("companyId", company.getCust_id());
                startActivityForResult(intent_jieshao, 1000);
                break;
            case R.id.tv_add:
                if (company == null) {//公司信息还没回来
                    break;
                }
                addZidingyiDialog();
                break;
            case R.id.my_label_xiugai:
                Intent intent = new Intent(context,
                        MyZhuangxiuActivity.class);

                // Started without a request code, so returning from this screen does not trigger a
                // reload here.
                context.startActivity(intent);
                break;
            case R.id.img_pinzhong:
                Intent intent1 = new Intent(context, ChoiceVarietiesActivity.class);
                intent1.putExtra("flag", 1);
                startActivity(intent1);
                break;
            case R.id.my_tv_tag:
                // Toggles the product tag cloud between collapsed and expanded. For example, with
                // 9 products an expanded cloud shows "展示部分>>"; tapping collapses it and sets the
                // label back to "全部商品（9）>>".
                if (adapter_gongying.isOpen) {
                    my_tv_tag.setText("全部商品（" + varietiesInfos.size() + "）>>");
                    adapter_gongying.setOpen(false);
                    adapter_gongying.notifyDataSetChanged();
                } else {
                    my_tv_tag.setText("展示部分>>");
                    adapter_gongying.setOpen(true);
                    adapter_gongying.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editors are started with request code 1000 and are expected to return result code
        // 1000 after saving; any other result, such as a plain back press, leaves the page as it
        // is.
        if (requestCode == 1000 && resultCode == 1000) {
            // Both requests are repeated because an edit may change the user detail or the company
            // record.
            initLoadData();
            initZhuangXiu();
        }
    }

    /**
     * 用户主页信息
     */
    private void initLoadData() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.market.example/website-mg/userinfo/otherUserInfoDetail.do");
            // twoUserId selects the profile to show, and userId tells the server who is viewing
            // it.
            params.addBodyParameter("twoUserId", twoUserId);
            params.addBodyParameter("userId", userId);
            VelviZoHttp.postHttp(handler, params, URL_HOME_GET_USERINFO,
                    2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    private List<VarietiesInfo> varietiesInfos;
    private VarietiesInfoAdapter adapter_gongying;
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity and
     * runs handleMessage there; that is why views can be updated directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the response body as a String for every case; the FAIL case does not
            // read it.
            String result = (String) msg.obj;
            switch (msg.what) {
                case URL_HOME_GET_USERINFO: {
                    // The loading dialog is dismissed as soon as either request replies, even if
                    // the other is still pending.
                    dismissDialog();

                    try {
                        BaseBean<CompanyInfo> myUserBean = gson.fromJson(result,
                                new TypeToken<BaseBean<CompanyInfo>>() {
                                }.getType());
                        // Code 0 is treated as success; any other code only shows the server's
                        // message when it is not empty.
                        if (myUserBean != null && myUserBean.getCode() == 0) {

                            companyInfo = myUserBean.getContent();
                            // The product list is copied out before setViewByNet, because
                            // setVarietiesInfo reads this field and not companyInfo.
                            varietiesInfos = companyInfo.getVarieties();
                            setViewByNet();

                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, (myUserBean.getMsg()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case VelviZoHttp.FAIL:
                    dismissDialog();
                    VelviZoUtil.getToast(context,
                            "服务器连接失败");
                    break;
                case URL_ZHUANG_XIU_USERINF:
                    dismissDialog();
                    try {
                        BaseBean<Company> myUserBean = gson.fromJson(
                                result,
                                new TypeToken<BaseBean<Company>>() {
                                }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            company = myUserBean.getContent();
                            //缓存custId
                            if (!StringUtils.isEmpty(company.getCust_id())) {
                                SharedPreferencesUtil.writeCustId(company.getCust_id(), context);
                            }

                            setViewByNet();
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())){
                                VelviZoUtil.getToast(context,
                                        (myUserBean.getMsg()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SAVE_ZIDINGYI: {
                    // Does the same as dismissDialog, written inline.
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<String> myUserBean = gson.fromJson(result,
                                new TypeToken<BaseBean<String>>() {
                                }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            // The server returns the id of the new custom entry, and the editor is
                            // opened for that id with the title typed in the dialog.
                            String id = myUserBean.getContent();
                            Intent intent_jieshao = new Intent(context, MyZhuangxiuBianjiJQActivity.class);
                            // zdyTitle holds the title last passed to save_zidingyi, read here
                            // when the save reply arrives.
                            intent_jieshao.putExtra("string_title", zdyTitle);
                            intent_jieshao.putExtra("flag", 1);
                            intent_jieshao.putExtra("companyId", company.getCust_id());
                            intent_jieshao.putExtra("id", id);
                            startActivityForResult(intent_jieshao, 1000);

                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())){
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

            }
        }

        ;
    };


    private void setViewByNet() {
        // Whichever reply arrives second does the drawing. After a reload both fields are already
        // set, so the first new reply redraws using one fresh and one earlier value, and the
        // second reply redraws again with both fresh.
        if (companyInfo == null || company == null) {//两个请求都回来后再显示
            return;
        }
        // The avatar and its tap-to-enlarge listener are set only when a picture URL exists;
        // otherwise the layout's default image stays and there is no listener.
        if (!StringUtils.isEmpty(companyInfo.getUserInfo().getPerson_img())) {
            ImageLoader.getInstance().displayImage(
                    companyInfo.getUserInfo().getPerson_img(),
                    iv_touxiang);
            iv_touxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives a one-element URL array, opened at index 0.
                    String[] imgs = {companyInfo.getUserInfo().getPerson_img()};
                    Intent intent = new Intent(context,
                            Pv_imageview.class);
                    intent.putExtra("str", imgs);
                    intent.putExtra("index", 0);
                    intent.putExtra("page", 1);
                    context.startActivity(intent);
                }
            });
        }
        String string_shor_name = company.getShort_name();//公司简称
        label_jianchen.setText(StringUtils.isEmpty(string_shor_name) ? "暂无" : string_shor_name);

        String string_sheng1 = company.getProvince_name();
        String string_shi1 = company.getArea_name();
        String string_xian1 = company.getCounty_name();
        String dizhi1;
        // Builds the address only from a leading run of filled parts. Province "A", city "B" and
        // an empty county give "AB". An empty province gives "暂无" even when city and county are
        // filled.
        if (!StringUtils.isEmpty(string_sheng1) && !StringUtils.isEmpty(string_shi1) && !StringUtils.isEmpty(string_xian1)) {
            dizhi1 = string_sheng1 + string_shi1 + string_xian1;
        } else if (!StringUtils.isEmpty(string_sheng1) && !StringUtils.isEmpty(string_shi1)) {
            dizhi1 = string_sheng1 + string_shi1;
        } else if (!StringUtils.isEmpty(string_sheng1)) {
            dizhi1 = string_sheng1;
        } else {
            dizhi1 = "暂无";
        }
        label_dizhi.setText(dizhi1);
        // Uses userdeil_logo as the placeholder image while the company logo loads; with no URL
        // the view is left unchanged.
        if (!StringUtils.isEmpty(company.getCompany_logo())) {
            ImageLoader.getInstance().displayImage(company.getCompany_logo(),
                    img_gongsi, VelviZoUtil.getImageOptions(R.drawable.userdeil_logo, false));

        }

        String string_quancheng = company.getCust_name();
        label_quanchen.setText(StringUtils.isEmpty(string_quancheng) ? "暂无" : string_quancheng);

        String string_user_name = companyInfo.getUserInfo().getContact_name();
        my_label_user_name.setText(StringUtils.isEmpty(string_user_name) ? "暂无" : string_user_name);

        String string_industry_name = companyInfo.getUserInfo().getIndustry_name();
        tv_leixing.setText(StringUtils.isEmpty(string_industry_name) ? "" : string_industry_name);

        String string_position = companyInfo.getUserInfo().getCompany_position();
        tv_zhiwei.setText(StringUtils.isEmpty(string_position) ? "" : string_position);

        // This header company name comes from the user-detail reply, while label_quanchen above
        // uses the separate company record, so the two can differ.
        String string_cust_name =companyInfo.getCompanyInfo().getCust_name();
        tv_gongsi.setText(StringUtils.isEmpty(string_cust_name)? "": string_cust_name);

        // Card status 2 selects the home_geren icon and any other value the no_gerenrenzheng icon;
        // company state 1 selects home_qiye, otherwise no_qiyerenzheng.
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

        // Same address rules as above, but taken from the user-detail reply and prefixed with
        // "地区：", so missing data shows "地区：暂无".
        String string_sheng = companyInfo.getCompanyInfo().getProvince_name();
        String string_shi = companyInfo.getCompanyInfo().getArea_name();
        String string_xian = companyInfo.getCompanyInfo().getCounty_name();
        String dizhi;
        if (!StringUtils.isEmpty(string_sheng) && !StringUtils.isEmpty(string_shi) && !StringUtils.isEmpty(string_xian)) {
            dizhi = "地区：" + string_sheng + string_shi + string_xian;
        } else if (!StringUtils.isEmpty(string_sheng) && !StringUtils.isEmpty(string_shi)) {
            dizhi = "地区：" + string_sheng + string_shi;
        } else if (!StringUtils.isEmpty(string_sheng)) {
            dizhi = "地区：" + string_sheng ;
        } else {
            dizhi = "地区：暂无";
        }
        String shoujihao = companyInfo.getUserInfo().getPhone();
        Log.e("手机号码：", shoujihao);
        my_label_shoujihao.setText("电话："+shoujihao);
        tv_diqu.setText(dizhi);

        // Tapping the company logo opens it in the image viewer, just as the avatar does.
        if (!StringUtils.isEmpty(companyInfo.getCompanyInfo()
                .getCompany_logo())) {
            ImageLoader.getInstance().displayImage(
                    companyInfo.getCompanyInfo().getCompany_logo(),
                    my_img_gongsi);
            my_img_gongsi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] imgs = {companyInfo.getCompanyInfo().getCompany_logo()};
                    Intent intent = new Intent(context,
                            Pv_imageview.class);
                    intent.putExtra("str", imgs);
                    intent.putExtra("index", 0);
                    intent.putExtra("page", 1);
                    context.startActivity(intent);
                }
            });
        }
        String string_qiyejieshao = companyInfo.getCompanyInfo().getCompany_introduce();
        my_label_qiyejieshao.setText(StringUtils.isEmpty(string_qiyejieshao) ? "暂无" : string_qiyejieshao);
        if (companyInfo.getContentInfos() != null && companyInfo.getContentInfos().size() > 0) {
            // Old rows are removed first, so a reload replaces them instead of adding duplicates.
            my_ll_comp_info.removeAllViews();
            for (int i = 0; i < companyInfo.getContentInfos().size(); i++) {
                // Each content entry becomes one inflated row with a visible edit icon; a blank
                // title keeps the layout's text and blank content shows "暂无".
                View view = LayoutInflater.from(context).inflate(R.layout.user_detail_item, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                ImageView img_bianji = (ImageView) view.findViewById(R.id.img_bianji);
                img_bianji.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(companyInfo.getContentInfos().get(i).getTitle()))
                    tv_title.setText(companyInfo.getContentInfos().get(i).getTitle());
                if (!StringUtils.isEmpty(companyInfo.getContentInfos().get(i).getCustomContent())) {
                    tv_content.setText(companyInfo.getContentInfos().get(i).getCustomContent());
                } else {
                    tv_content.setText("暂无");
                }
                // The index is copied into a final local for the listener. The listener looks the
                // entry up in companyInfo when tapped, so after a reload it reads the entry at
                // that index in the new list.
                final int finalI = i;
                img_bianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent_jieshao = new Intent(context, MyZhuangxiuBianjiJQActivity.class);
                        intent_jieshao.putExtra("string_title", companyInfo.getContentInfos().get(finalI).getTitle());
                        intent_jieshao.putExtra("ed_content", companyInfo.getContentInfos().get(finalI).getCustomContent());
                        intent_jieshao.putExtra("flag", 1);
                        intent_jieshao.putExtra("companyId", company.getCust_id());
                        intent_jieshao.putExtra("id", companyInfo.getContentInfos().get(finalI).getId());
                        startActivityForResult(intent_jieshao, 1000);

                    }
                });
                my_ll_comp_info.addView(view);
            }

        } else {
            // With no entries the rows are cleared, so deleted entries don't stay on screen after
            // a reload.
            my_ll_comp_info.removeAllViews();
        }

        setVarietiesInfo();

    }

    private void setVarietiesInfo() {
        if (varietiesInfos != null && varietiesInfos.size() > 0) {

            // Up to 6 products hide the toggle label; more than 6 show it with the total count,
            // for example 7 gives "全部商品（7）>>".
            if (varietiesInfos.size() > 6) {
                my_tv_tag.setVisibility(View.VISIBLE);
                my_tv_tag.setText("全部商品（" + varietiesInfos.size() + "）>>");
            } else {
                my_tv_tag.setVisibility(View.GONE);
            }

            // A new adapter is built on every redraw and replaces the one the toggle click uses.
            adapter_gongying = new VarietiesInfoAdapter(context, varietiesInfos);
            my_tag_xiaoshou.setAdapter(adapter_gongying);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent's resume and pause calls are paired so analytics sessions open and close
        // with the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 取消提示框
     */
    public void dismissDialog() {
        // Checking isShowing first avoids dismissing a dialog that is not on screen.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    private TextView tv_add;

    /**
     * Called by EventBus for each posted MyEvent. Only the "保存公司介绍" message reloads, and only the
     * user detail, not the company record.
     */
    public void onEvent(MyEvent event) {
        String msg = event.getmMsg();
        if (TextUtils.equals("保存公司介绍", msg)) {
            initLoadData();
        }
    }

    private void addZidingyiDialog() {
        // This local Dialog hides the dialog field used for loading, so within this method dialog
        // means the title prompt.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_add_hangye);
        final EditText et_name = (EditText) dialog.findViewById(R.id.et_name);
        et_name.setHint("输入标题");
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 8 or more characters this only shows a warning toast; the text is not cut or
                // blocked here.
                if (s.toString().length() >= 8) {
                    VelviZoUtil.getToast(context, "标题最多支持8个字");
                }
            }
        });

        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A title of only spaces counts as empty; otherwise the trimmed title is saved and
                // the prompt closes.
                if (et_name.getText().toString().trim().equals("")) {
                    VelviZoUtil.getToast(context, "请输入标题");
                } else {
                    save_zidingyi(et_name.getText().toString().trim());

                    dialog.dismiss();
                }

            }
        });

        // Tapping outside closes the prompt without saving, just like the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Set by save_zidingyi and read by the SAVE_ZIDINGYI case to title the editor it opens.
     */
    private String zdyTitle = "";
    // 自定义公司信息
    private void save_zidingyi(String string_title) {
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.market.example/website-mg/customContentInfo/upCustomContentInfo.do");
            // Uses company's cust id; the tv_add click that leads here returns early while company
            // is still null.
            params.addBodyParameter("companyId", company.getCust_id());
            params.addBodyParameter("title", string_title);
            // titleIsshow is sent as the fixed string "1".
            params.addBodyParameter("titleIsshow", "1");
            VelviZoHttp.postHttp(handler, params, SAVE_ZIDINGYI,
                    2);
            // Written only when the request was actually sent; without a connection the title is
            // discarded.
            zdyTitle = string_title;
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }
}
