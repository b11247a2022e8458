/*
 * Shows the detail page of one grain listing. Each resume first checks the current user's own
 * verification, and the listing and its publisher's profile load only when that check passes.
 * Every request goes out through VelviZoHttp with a message code, and every response comes back to
 * the one handler, which routes on that code, parses the JSON with Gson and fills the views. A
 * listing response is parsed as LinshiBean or LinshiBean2 depending on the shape of its image
 * list; setViewByNet then fills price, spec grid and addresses, and MyrollPagerAdapter shows the
 * images. The collect button flips between add and remove only after the server confirms, and
 * sticky MsgBean events can hide the bottom bar or change its button text.
 */
package com.velvizo.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.CircleImageView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velvizo.R;
import com.velvizo.activity.AuthenticationActivity;
import com.velvizo.activity.BaseActivity;
import com.velvizo.activity.Cust_ShareActivity;
import com.velvizo.adapter.MaimaiGuigeAdapter;
import com.velvizo.an.App;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.ChatShow;
import com.velvizo.bean.LinshiBean;
import com.velvizo.bean.LinshiBean2;
import com.velvizo.bean.MaimaiGuigeBean;
import com.velvizo.bean.MsgBean;
import com.velvizo.bean.ProductInfo;
import com.velvizo.bean.User;
import com.velvizo.huanxin.ChatActivity;
import com.velvizo.pengyouq.Pv_imageview;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.GifView;
import com.velvizo.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 福粮详情页面
 */
public class LiangXiaoDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_head;
    private RollPagerView rollPagerView;
    private TextView tv_price;
    private TextView tv_dizhi;
    private TextView tv_user_name;
    private TextView tv_user_zhiwei;
    private CircleImageView iv_touxiang;
    /**
     * Current user's id, read from preferences in init. It is compared with the publisher's id
     * through userId.equals in several places, so it has to be non-null by the time any response
     * or click arrives.
     */
    private String userId;
    private String custId;
    private ImageView iv_qiye;
    private ImageView geren;
    private ImageView maimai_gz;
    private TextView tv_address;
    private Customistview xqlistview;
    private Xqadapter xqadapter;
    private String industry_name;
    private String xiangqingtitle;
    private String product_id;
    private ProductInfo productInfo;
    private TextView tv_desc;
    private LinearLayout maimai_error;
    private RelativeLayout loding;
    private ImageView maimai_return;
    private ImageView maimai_share;
    private String nickname;
    private TextView gongsi;
    private TextView dizhi;
    private TextView phone;
    private String zhiwei;
    private MyGridView myGridView;
    private LinearLayout ll_buy_now;
    private LinearLayout ll_chat;
    private TextView tv_remarks;
    private GifView gifView;
    private  ScrollView maimai_scroll;
    /**
     * True means the listing is not collected yet, so a tap on ll_collect sends the add request;
     * false means a tap sends the remove request. It is set from isfollow in setViewByNet and
     * otherwise flips only after a successful add or remove response.
     */
    private Boolean collect = true;
    // 页面数据请求下标
    private final int URL_BUYLIANG_GET_INFO = 334;
    /**
     * Code 3 carries the publisher's profile, which is requested with twoUserId. The current
     * user's own profile uses the literal code 41 instead.
     */
    private final int URL_MY_USERINFO = 3;
    private final int ISCHAT = 2;
    private final int STARTCOLLECT = 5;
    private final int DELETECOLLECT = 6;
    /**
     * Bottom action bar. MsgBean events hide and show it, and it is forced back to visible in
     * init, onStop and onDestroy.
     */
    private View dibuanniu;
    private ImageView iv_shouchang;
    private LinearLayout ll_collect;
    private LinearLayout ll_xiangqing1;
    private LinearLayout ll_xiangqing2;
    private TextView tv_shuliang;
    /**
     * Publisher's user id, taken from the "add_user" extra. It is used for the profile request, as
     * the chat target, for the user detail screen and for the own-listing checks.
     */
    private String twoUserId;
    private TextView baojia;
    private RelativeLayout ll_user_info;
    private TextView tv_deal;
    private ImageView iv_dengji;
    /**
     * Slide sources for the image pager. arrimg is rebuilt from it in the same order, so a slide's
     * position indexes the same image in both.
     */
    private List<LinshiBean.ProductImgListBean> lblist;
    /**
     * The last bean shown from each response shape. The share click reads these to build its
     * extras.
     */
    private LinshiBean sharelb;
    private LinshiBean2 sharelb2;
    /**
     * Parts of the listing address, each stored as "" when the server sends null.
     */
    private String qu;
    private String shi;
    private String sheng;

    /**
     * Binds every view and registers this activity as the click listener for the six tappable
     * areas. Because registration uses registerSticky, a MsgBean that was already posted as sticky
     * reaches onEvent immediately. onStop unregisters.
     */
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.activity_liangxiaodetail);
        EventBus.getDefault().registerSticky(this);
        context = this;
        rollPagerView = (RollPagerView) findViewById(R.id.maimai_vp);
        tv_shuliang = (TextView) findViewById(R.id.tv_guanzhurenshu);
        iv_dengji = (ImageView) findViewById(R.id.iv_dengji);
        maimai_error = (LinearLayout) findViewById(R.id.jb_error);
        loding = (RelativeLayout) findViewById(R.id.maimai_gif_rl);
        rl_text =(RelativeLayout) findViewById(R.id.maimai_text_rl);
        gifView = (GifView) findViewById(R.id.maimai_gif);
        tv_price = (TextView) findViewById(R.id.tv_jiage);
        tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
        tv_user_name = (TextView) findViewById(R.id.tv_xingming);
        tv_user_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
        iv_touxiang = (CircleImageView) findViewById(R.id.iv_touxiang);
        geren = (ImageView) findViewById(R.id.iv_geren);
        iv_qiye = (ImageView) findViewById(R.id.iv_qiye);
        maimai_gz = (ImageView) findViewById(R.id.maimai_gz);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        iv_shouchang = (ImageView) findViewById(R.id.iv_shouchang);
        ll_collect_text = (TextView) findViewById(R.id.ll_collect_text);
        tv_head = (TextView) findViewById(R.id.tv_biaoti);
        gongsi = (TextView) findViewById(R.id.tv_user_custname);
        dizhi = (TextView) findViewById(R.id.tv_user_dizhi);
        phone = (TextView) findViewById(R.id.tv_user_phone);
        dibuanniu = (View) findViewById(R.id.dibuanniu);
        myGridView = (MyGridView) findViewById(R.id.maimai_gv);
        tv_deal = (TextView) findViewById(R.id.tv_deal);
        maimai_scroll = (ScrollView) findViewById(R.id.maimai_scroll);
        maimai_return= (ImageView) findViewById(R.id.maimai_return);
        maimai_share= (ImageView) findViewById(R.id.maimai_share);
        tv_address= (TextView) findViewById(R.id.tv_address);
        tv_desc= (TextView) findViewById(R.id.tv_desc);
        baojia =(TextView) findViewById(R.id.baojia);
        ll_xiangqing1 =(LinearLayout) findViewById(R.id.xiangqing1);
        ll_xiangqing2 =(LinearLayout) findViewById(R.id.xiangqing2);
        tv_remarks =(TextView) findViewById(R.id.tv_remarks);
        ll_buy_now= (LinearLayout) findViewById(R.id.ll_buy_now);
        ll_buy_now.setOnClickListener(this);
        ll_chat= (LinearLayout) findViewById(R.id.ll_chat);
        ll_chat.setOnClickListener(this);
        ll_user_info= (RelativeLayout) findViewById(R.id.rl_user_info);
        ll_user_info.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        maimai_return.setOnClickListener(this);
        maimai_share.setOnClickListener(this);
        maimai_error.setOnClickListener(this);
    }

    /**
     * Prepares the dialog, ids and lists before any response can arrive. It also stores the result
     * up front: the launching intent, with f5 set to 0, goes back as result code 18 however this
     * screen closes, including the finish after the verification redirect.
     */
    @Override
    public void init() {
        super.init();
        dialog = VelviZoUtil.createLoadingDialog(context);
        dibuanniu.setVisibility(View.VISIBLE);
        // The user id and customer id are both read from preferences. custId is only sent by the
        // collected-list request.
        userId = SharedPreferencesUtil.readUserId(context);
        custId = SharedPreferencesUtil.readCustId(context);
        gifView.setMovieResource(R.drawable.loding);
        guigeList = new ArrayList<>();
        Intent intent = getIntent();
        guigeMap = new HashMap<>();
        // twoUserId and product_id come from the launching intent. Every later request depends on
        // them.
        twoUserId = intent.getStringExtra("add_user");
        product_id = intent.getStringExtra("product_id");
            // putExtra changes the launching intent itself, and setResult then hands that same
            // intent back as the result data.
            intent.putExtra("f5",0);
        setResult(18,intent);
        //自己的资料（是否已认证）由 onResume 里的 initMyUserInfo() 请求；这条 2 秒后的空消息（what 41，无数据）只会关掉加载框
        handler.sendEmptyMessageDelayed(41,2000);
        SharedPreferencesUtil.readShouchang(context);


    }


    /**
     * Every resume asks for the current user's own profile again. The code 41 branch then reloads
     * the listing and the publisher profile, so coming back from chat, share or profile screens
     * refreshes the whole page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initMyUserInfo();
    }
    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // Asks for the publisher's profile, and the handler receives it as URL_MY_USERINFO. Unlike
        // the other requests, it does not check connectivity or show the loading dialog itself;
        // its only caller runs it right after initLoadData.
        RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/userinfo/showPersonAll.do");
        params.addBodyParameter("userId", twoUserId);
        VelviZoHttp.postHttp(handler, params, URL_MY_USERINFO,2);
    }
    /**
     * Asks for the customer's collected list with an empty currentPage, routed as COLLECT. The
     * COLLECT branch of the handler only dismisses the dialog and does not read the response body.
     */
    private void initCollectHttp() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/shopinfo/showkeeplist.do");
            params.addBodyParameter("cust_id",custId);
            params.addBodyParameter("currentPage", "");
            VelviZoHttp.postHttp(handler, params, COLLECT,2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * 加载数据
     */
    private void initLoadData() {
        // Requests the listing by product_id. user_id goes along with it because the response's
        // isfollow decides the collect button's state. The handler receives the result as
        // URL_BUYLIANG_GET_INFO; without a connection only a toast appears.
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/shopinfo/showproductdetail.do");
            params.addBodyParameter("product_id", product_id);
            params.addBodyParameter("user_id",userId);
            VelviZoHttp.postHttp(handler, params, URL_BUYLIANG_GET_INFO,2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }
    private Map<String, String> guigeMap;
    private List<MaimaiGuigeBean> guigeList;
    private MaimaiGuigeAdapter maimaiGuigeAdapter;
    private DisplayImageOptions options;
    private String arrimg[];
    private TextView ll_collect_text;
    /**
     * Restores the bottom bar and unregisters from EventBus, matching registerSticky in initView.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dibuanniu.setVisibility(View.VISIBLE);
        EventBus.getDefault().unregister(this);
    }
    /**
     * Builds Universal Image Loader options that show the same drawable while loading, for an
     * empty URI and on failure. Images are cached in memory and on disk, keep their decoded size
     * unscaled and decode as RGB_565 (two bytes per pixel, no alpha). Every call here passes 0.
     */
    private DisplayImageOptions getImageOptions(int drawable) {
        return new DisplayImageOptions.Builder()
                // resource or drawable
                .showImageOnLoading(drawable)
                        // resource or drawable
                .showImageForEmptyUri(drawable)
                        // 设置图片加载或解码过程中发生错误显示的图片
                .cacheOnDisc(true).showImageOnFail(drawable)
                .cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    /**
     * 填充用户布局
     */
    private void setUserInfoView() {
        // nickname comes from the publisher profile after noNull, so it shows as an empty name
        // rather than "null". The scroll resets to the top because the card above has just changed
        // height.
        tv_user_name.setText("姓名："+nickname);
        maimai_scroll.scrollTo(0,0);
    }

    /**
     * Shared by showNoDialog and showPcOnlyDialog. Each call builds a new Dialog into this field,
     * and the OK listener dismisses whatever the field holds when it is tapped.
     */
    Dialog tishiDialog;
    /**
     * Shown when the user taps chat on their own listing. It is a one-button notice that closes on
     * OK or on a touch outside it.
     */
    private void showNoDialog() {
        final String content = "这是您自己发布的信息 不可和自己聊天";
        final String btntitle = "确定";
        tishiDialog = new Dialog(context, R.style.MyDialogStyle);
        tishiDialog.setContentView(R.layout.dialog_auth);
        TextView tv_ok = (TextView) tishiDialog.findViewById(R.id.tv_ok);
        TextView tv_content = (TextView) tishiDialog.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) tishiDialog.findViewById(R.id.tv_title);
        tv_title.setText("温馨提示！");
        tv_content.setText(content);
        tv_ok.setText(btntitle);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tishiDialog.dismiss();
            }
        });
        tishiDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外部Dialog消失
        tishiDialog.show();
    }

    /**
     * True when the full price may be shown, which is when App.HuiYuan is "1" or the current user
     * published the listing. Each setViewByNet call recomputes it.
     */
    boolean showZhanshi=false;

    /**
     * Fills the page from the LinshiBean response shape and keeps the bean for sharing. The
     * collect state, price and description are always set. The grade, follow count, spec grid and
     * both address lines are filled only when tradename_id is present.
     */
    private void setViewByNet(LinshiBean pp) {
        if("1".equals(App.HuiYuan)||userId.equals(pp.getAdd_user())){
            showZhanshi= true;
        }else{
            showZhanshi= false;
        }
        sharelb = pp;
        // Any isfollow other than exactly "0", null included, counts as collected. That sets the
        // cancel icon and label, so the next tap removes the listing.
        if (!"0".equals(pp.getIsfollow())){
            iv_shouchang.setImageResource(R.drawable.quxiaoshouchang);
            ll_collect_text.setText("取消");
            collect=false;
        }else{
            iv_shouchang.setImageResource(R.drawable.shouchangtupian);
            collect= true;
        }
        options = getImageOptions(0);
        pp.getSubject_img_path();
        String product_name = pp.getProduct_name();
        tv_head.setText("标题:" + product_name);
        String product_pricce = pp.getProduct_pricce();
        // Same condition as showZhanshi. Everyone else sees a masked price at text size 28, which
        // setTextSize(float) treats as sp.
        if("1".equals(App.HuiYuan)||userId.equals(pp.getAdd_user())){
            tv_price.setText(product_pricce+"元/吨");
        }else{
            tv_price.setText("***元/吨(附费后可见)");
            tv_price.setTextSize(28);
        }


        String product_desc = pp.getProduct_desc();
        if (!StringUtils.isEmpty(product_desc)) {
            tv_desc.setText(product_desc);
        } else {
            tv_desc.setText("暂无");
        }
        pp.getProduct_type();

        // Without tradename_id, the grade icon, follow count, grid, addresses and remarks are left
        // as the layout or an earlier load set them.
        if (pp.getTradename_id() != null) {
            String tradenameId = pp.getTradename_id();
            int grade = pp.getGrade();
            iv_dengji.setImageResource(VelviZoUtil.getDengjiTupian(grade));
            tv_shuliang.setText(pp.getFollowNum()+"人关注");
            // The first four rows are always added. Each later row is appended only when its field
            // is non-empty, so the grid's length varies; for example a water content of "14"
            // becomes the row value "≤:14%".
            guigeList.add(new MaimaiGuigeBean("品类:", VelviZoUtil.getFood(tradenameId)));
            guigeList.add(new MaimaiGuigeBean("等级:", VelviZoUtil.getRank(grade)));
            guigeList.add(new MaimaiGuigeBean("数量:", pp.getProduct_number()+"吨"));
            guigeList.add(new MaimaiGuigeBean("年份:", pp.getParticular_year()));
            if (!StringUtils.isEmpty(pp.getWater_content())) {
                guigeList.add(new MaimaiGuigeBean("水份:", "≤:"+pp.getWater_content()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getImperfect_grain())) {
                guigeList.add(new MaimaiGuigeBean("不完善颗粒", "≤:"+pp.getImperfect_grain()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getBulk_density())) {
                guigeList.add(new MaimaiGuigeBean("容重", "≥:"+pp.getBulk_density()+"g/L"));
            }
            if (!StringUtils.isEmpty(pp.getImpurity())) {
                guigeList.add(new MaimaiGuigeBean("杂质", "≤:"+pp.getImpurity()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getMildew())) {
                guigeList.add(new MaimaiGuigeBean("霉变", "≤:"+pp.getMildew()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getColor_smell())) {
                guigeList.add(new MaimaiGuigeBean("色泽气味", pp.getColor_smell()));
            }
            if (!StringUtils.isEmpty(pp.getCrude_protein())) {
                guigeList.add(new MaimaiGuigeBean("粗蛋白", "≤:"+pp.getCrude_protein()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getCrude_ash())) {
                guigeList.add(new MaimaiGuigeBean("粗灰分", "≤:"+pp.getCrude_ash()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getCrude_fiber())) {
                guigeList.add(new MaimaiGuigeBean("粗纤维", "≤:"+pp.getCrude_fiber()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getIs_powder())) {
                guigeList.add(new MaimaiGuigeBean("是否含粉", pp.getIs_powder()));
            }
            if (!StringUtils.isEmpty(pp.getNow_state())) {
                guigeList.add(new MaimaiGuigeBean("麸皮片状", pp.getNow_state()));
            }
            // A range row needs both ends. For example "0.02" and "0.3" give "0.02Ph--0.3Ph", and
            // the row is omitted if either end is empty.
            if (!StringUtils.isEmpty(pp.getUrea_enzyme_activity())
                    &&!StringUtils.isEmpty(pp.getUrea_enzyme_activity_back())) {
                String nshxm = pp.getUrea_enzyme_activity()+"Ph";
                String endnshxm = pp.getUrea_enzyme_activity_back()+"Ph";
                guigeList.add(new MaimaiGuigeBean("尿素活性酶", nshxm+"--"+endnshxm));
            }
            if (!StringUtils.isEmpty(pp.getProtein_solubility()) &&
                    !StringUtils.isEmpty(pp.getProtein_solubility_back())) {
                String dbrjd = pp.getProtein_solubility()+"%";
                String enddbrjd = pp.getProtein_solubility_back()+"%";
                guigeList.add(new MaimaiGuigeBean("蛋白溶解度", dbrjd+"--"+enddbrjd));
            }
            // A new adapter is built over guigeList each time. The listing handler clears that
            // list before parsing, so a reload does not duplicate rows.
            maimaiGuigeAdapter = new MaimaiGuigeAdapter(context, guigeList);
            myGridView.setAdapter(maimaiGuigeAdapter);
            //拿到拼接号的地址
            if (pp.getProvince_name() == null) {
                sheng = "";
            } else {
                sheng = pp.getProvince_name();
            }
            if (pp.getArea_name() == null) {
                shi = "";
            } else {
                shi = pp.getArea_name();
            }
            if (pp.getCounty_name() == null) {
                qu = "";
            } else {
                qu = pp.getCounty_name();
            }
            // The parts are joined without separators, so "河南省", "郑州市" and a null county give
            // "河南省郑州市".
            tv_address.setText(sheng + shi + qu);
            // An empty remark hides the remark line instead of showing an empty label.
            if (!StringUtils.isEmpty(pp.getRemark())){
                tv_remarks.setText("规格描述:"+pp.getRemark());
            }else{
                tv_remarks.setVisibility(View.GONE);
            }
            // A second set of region names, joined the same way, fills both tv_deal and tv_dizhi.
            String shengname;
            if (pp.getShengname() == null) {
                shengname = "";
            } else {
                shengname = pp.getShengname();
            }
            String shiname;
            if (pp.getShiname() == null) {
                shiname = "";
            } else {
                shiname = pp.getShiname();
            }
            String quname;
            if (pp.getQuname() == null) {
                quname = "";
            } else {
                quname = pp.getQuname();
            }
            tv_deal.setText(shengname + shiname + quname);
            tv_dizhi.setText(shengname + shiname + quname);
            // Scrolls back to the top because filling the grid and the texts changes the content
            // height.
            maimai_scroll.scrollTo(0,0);
        }


    }
    /**
     * Fills the page from the LinshiBean2 shape. Unlike the other overload, it also switches the
     * maimai_gz icon, always sets the follow count, uses row labels ending in a colon and leaves
     * tv_dizhi unchanged. The bean is kept in sharelb2 for sharing.
     */
    private void setViewByNet(LinshiBean2 pp) {
        sharelb2 = pp;
        if("1".equals(App.HuiYuan)||userId.equals(pp.getAdd_user())){
            showZhanshi= true;
        }else{
            showZhanshi= false;
        }
        // Only exactly "0" means not collected. Any other value, null included, shows the cancel
        // state and sets collect to false.
        if ("0".equals(pp.getIsfollow())){
            iv_shouchang.setImageResource(R.drawable.shouchangtupian);
            maimai_gz.setImageResource(R.drawable.maimai_gz2);
            collect=true;
        }else{
            iv_shouchang.setImageResource(R.drawable.quxiaoshouchang);
            maimai_gz.setImageResource(R.drawable.maimai_gz1);
            ll_collect_text.setText("取消");
            collect= false;
        }
        options = getImageOptions(0);
        pp.getSubject_img_path();
        String product_name = pp.getProduct_name();
        tv_head.setText("标题:" + product_name);
        String product_pricce = pp.getProduct_pricce();
        // Uses the flag computed just above, which is the same member-or-publisher condition as
        // the other overload.
        if(showZhanshi){
            tv_price.setText(product_pricce+"元/吨");
        }else{
            tv_price.setText("***元/吨(附费后可见)");
            tv_price.setTextSize(28);
        }
        // A null follow count shows as "0人关注"; otherwise the count is placed before "人关注".
        tv_shuliang.setText(pp.getFollowNum() == null ? "0人关注" : pp.getFollowNum() + "人关注");

        String product_desc = pp.getProduct_desc();
        if (!StringUtils.isEmpty(product_desc)) {
            tv_desc.setText(product_desc);
        } else {
            tv_desc.setText("暂无");
        }

        // The grid and addresses are filled only when tradename_id is present. Optional rows and
        // both range rows follow the same non-empty rules as the LinshiBean overload.
        if (pp.getTradename_id() != null) {
            String tradenameId = pp.getTradename_id();
            int grade = pp.getGrade();
            iv_dengji.setImageResource(VelviZoUtil.getDengjiTupian(grade));
            guigeList.add(new MaimaiGuigeBean("品类:", VelviZoUtil.getFood(tradenameId)));
            guigeList.add(new MaimaiGuigeBean("等级:", VelviZoUtil.getRank(grade)));
            guigeList.add(new MaimaiGuigeBean("数量:", pp.getProduct_number()+"吨"));
            guigeList.add(new MaimaiGuigeBean("年份:", pp.getParticular_year()));
            pp.getProduct_type();
            if (!StringUtils.isEmpty(pp.getWater_content())) {
                guigeList.add(new MaimaiGuigeBean("水份:", "≤:"+pp.getWater_content()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getImperfect_grain())) {
                guigeList.add(new MaimaiGuigeBean("不完善颗粒:", "≤:"+pp.getImperfect_grain()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getBulk_density())) {
                guigeList.add(new MaimaiGuigeBean("容重:", "≥:"+pp.getBulk_density()+"g/L"));
            }
            if (!StringUtils.isEmpty(pp.getImpurity())) {
                guigeList.add(new MaimaiGuigeBean("杂质:", "≤:"+pp.getImpurity()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getMildew())) {
                guigeList.add(new MaimaiGuigeBean("霉变:", "≤:"+pp.getMildew()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getColor_smell())) {
                guigeList.add(new MaimaiGuigeBean("色泽气味:", pp.getColor_smell()));
            }
            if (!StringUtils.isEmpty(pp.getCrude_protein())) {
                guigeList.add(new MaimaiGuigeBean("粗蛋白:", "≤:"+pp.getCrude_protein()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getCrude_ash())) {
                guigeList.add(new MaimaiGuigeBean("粗灰分", "≤:"+pp.getCrude_ash()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getCrude_fiber())) {
                guigeList.add(new MaimaiGuigeBean("粗纤维:", "≤:"+pp.getCrude_fiber()+"%"));
            }
            if (!StringUtils.isEmpty(pp.getIs_powder())) {
                guigeList.add(new MaimaiGuigeBean("是否含粉:", pp.getIs_powder()));
            }
            if (!StringUtils.isEmpty(pp.getNow_state())) {
                guigeList.add(new MaimaiGuigeBean("麸皮片状:", pp.getNow_state()));
            }
            if (!StringUtils.isEmpty(pp.getUrea_enzyme_activity())
                    &&!StringUtils.isEmpty(pp.getUrea_enzyme_activity_back())) {
                String nshxm = pp.getUrea_enzyme_activity()+"Ph";
                String endnshxm = pp.getUrea_enzyme_activity_back()+"Ph";
                guigeList.add(new MaimaiGuigeBean("尿素活性酶:", nshxm+"--"+endnshxm));
            }
            if (!StringUtils.isEmpty(pp.getProtein_solubility()) &&
                    !StringUtils.isEmpty(pp.getProtein_solubility_back())) {
                String dbrjd = pp.getProtein_solubility()+"%";
                String enddbrjd = pp.getProtein_solubility_back()+"%";
                guigeList.add(new MaimaiGuigeBean("蛋白溶解度:", dbrjd+"--"+enddbrjd));
            }
            maimaiGuigeAdapter = new MaimaiGuigeAdapter(context, guigeList);
            myGridView.setAdapter(maimaiGuigeAdapter);
            //拿到拼接号的地址
            if (pp.getProvince_name() == null) {
                sheng = "";
            } else {
                sheng = pp.getProvince_name();
            }
            if (pp.getArea_name() == null) {
                shi = "";
            } else {
                shi = pp.getArea_name();
            }
            if (pp.getCounty_name() == null) {
                qu = "";
            } else {
                qu = pp.getCounty_name();
            }
            tv_address.setText(sheng + shi + qu);
            if (!StringUtils.isEmpty(pp.getRemark())){
                tv_remarks.setText("规格描述:"+pp.getRemark());
            }else{
                tv_remarks.setVisibility(View.GONE);
            }
            String shengname;
            if (pp.getShengname() == null) {
                shengname = "";
            } else {
                shengname = pp.getShengname();
            }
            String shiname;
            if (pp.getShiname() == null) {
                shiname = "";
            } else {
                shiname = pp.getShiname();
            }
            String quname;
            if (pp.getQuname() == null) {
                quname = "";
            } else {
                quname = pp.getQuname();
            }
            // Only tv_deal gets the second address here.
            tv_deal.setText(shengname + shiname + quname);
            maimai_scroll.scrollTo(0,0);

        }


    }
    /**
     * For any name other than 玉米, 豆粕 or 麸皮, null included, shows the second detail block and hides
     * the first. For those three names it changes nothing, so whatever the layout shows stays.
     */
    private void goneFood(String str) {

        if (!("玉米".equals(str))) {
            if (!("豆粕".equals(str))) {
                if (!("麸皮".equals(str))) {
                    ll_xiangqing2.setVisibility(View.VISIBLE);
                    ll_xiangqing1.setVisibility(View.GONE);
                }
            }
        }

    }
    /**
     * Returns "" for null and the same string otherwise. The publisher profile fields pass through
     * it before they are shown.
     */
    public String noNull(String t){
        if(t==null){
            t= "";
        }
        return t;
    }
    /**
     * Builds the same one-button dialog as showNoDialog, with a notice that trading happens on the
     * PC site. It replaces the shared tishiDialog field.
     */
    private void showPcOnlyDialog() {
        final String content = "手机端暂时不支持交易，请到电脑端进行交易。";
        final String btntitle = "确定";
        tishiDialog = new Dialog(context, R.style.MyDialogStyle);
        tishiDialog.setContentView(R.layout.dialog_auth);
        TextView tv_ok = (TextView) tishiDialog.findViewById(R.id.tv_ok);
        TextView tv_content = (TextView) tishiDialog.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) tishiDialog.findViewById(R.id.tv_title);
        tv_title.setText("温馨提示！");
        tv_content.setText(content);
        tv_ok.setText(btntitle);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tishiDialog.dismiss();
            }
        });
        tishiDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外部Dialog消失
        tishiDialog.show();
    }
    /**
     * 获取自己的用户信息，用于判断是否已认证
     */
    private void initMyUserInfo() {
        // The response arrives as code 41, where the verification check decides whether the page
        // loads or redirects. Without a connection only a toast appears and nothing else is
        // requested.
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/userinfo/showPersonAll.do");
            params.addBodyParameter("userId", userId);
            VelviZoHttp.postHttp(handler, params, 41,2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * One listener for all six tappable areas, routed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.maimai_return:
                finish();
                break;
            // The extras depend on which bean shape has arrived. sharelb is checked first, so it
            // wins if loads of both shapes have happened. If neither has arrived, the share screen
            // opens with no extras.
            case R.id.maimai_share:
                Intent cust_share = new Intent(context, Cust_ShareActivity.class);
                if (sharelb!=null){
                    cust_share.putExtra("maimai", "maimai");
                    cust_share.putExtra("maimai_title", sharelb.getProduct_name());
                    cust_share.putExtra("maimai_img", sharelb.getSubject_img_path());
                    cust_share.putExtra("maimai_id", product_id);
                    cust_share.putExtra("maimai_text", sharelb.getProduct_desc());
                }else if(sharelb2!=null){
                    cust_share.putExtra("maimai2", "maimai2");
                    cust_share.putExtra("maimai_title2", sharelb2.getProduct_name());
                    cust_share.putExtra("maimai_img2", sharelb2.getSubject_img_path());
                    cust_share.putExtra("maimai_id2", product_id);
                    cust_share.putExtra("maimai_text2", sharelb2.getProduct_desc());
                }
                startActivity(cust_share);
                break;
            // Retry from the error view hides the error and the content, shows the loading view
            // and reloads only the listing, not the publisher profile.
            case R.id.jb_error:
                maimai_error.setVisibility(View.GONE);
                rl_text.setVisibility(View.GONE);
                loding.setVisibility(View.VISIBLE);
                initLoadData();
                break;
            case R.id.rl_user_info:
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("twoUserId",twoUserId);
                startActivity(intent);
                break;
            // The current collect value picks the request. collect flips only in the response
            // handler, so taps made before the response arrives send the same request again.
            case R.id.ll_collect:
                if (collect) {
                    startCollect();
                } else {
                    deleteCollect();
                }
                break;
            // Chat on one's own listing only shows the notice. Otherwise App.HuiYuan "0" or "2"
            // gets the membership dialog, and any other value opens the chat with the publisher.
            // nickname stays null until the publisher profile has arrived.
            case R.id.ll_chat:
                if(userId.equals(twoUserId)){
                    showNoDialog();
                }else{
                    if("0".equals(App.HuiYuan)) {
                        VelviZoUtil.showHuiYuanDialog(context);
                    }else
                        if("2".equals(App.HuiYuan)){
                            VelviZoUtil.showHuiYuanDialog(context);
                        }else{
                            Intent chatIntent = new Intent(context, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", twoUserId);
                            bundle.putString("userName", nickname);
                            chatIntent.putExtras(bundle);
                            context.startActivity(chatIntent);
                        }
                }
                break;
            case R.id.ll_buy_now:
                if("1".equals(App.HuiYuan)){
                    // Only members reach this line, and members see the full number, so removing
                    // the "电话：" prefix leaves a dialable number. For example "电话：13812345678"
                    // becomes "tel:13812345678".
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString().replace("电话：", "").trim()));
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialIntent);

                }else {
                    VelviZoUtil.showHuiYuanDialog(context);
                }
                break;
        }
    }
    /**
     * 开始收藏
     */
    private void startCollect() {
        // Sends the add request and routes the response as STARTCOLLECT. "" + userId turns a null
        // id into the text "null" rather than throwing.
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/shopinfo/keepproduct.do");
            params.addBodyParameter("user_id", "" + userId);
            params.addBodyParameter("product_id", product_id);
            VelviZoHttp.postHttp(handler, params, STARTCOLLECT,2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }
    /**
     * 根据事件隐藏或显示底部按钮
     * @param msg
     */
    public void onEvent(MsgBean msg) {
        // Ids other than the two handled here are ignored. For "给我打开", a msg of "供应" or "采购" picks
        // the button text, and any other msg keeps the current text.
        if("给我关掉".equals(msg.getId())){
            dibuanniu.setVisibility(View.GONE);
        }else
            if ("给我打开".equals(msg.getId())){
                dibuanniu.setVisibility(View.VISIBLE);
                String msg1 = msg.getMsg();
                if ("供应".equals(msg1)){
                    baojia.setText("立即购买");
                }else
                if ("采购".equals(msg1)){
                    baojia.setText("立即报价");
                }
            }
    }
    @Override
    protected void onDestroy() {
        // Leaves the bottom bar visible and collect at its default of true when the activity is
        // destroyed.
        super.onDestroy();
        dibuanniu.setVisibility(View.VISIBLE);
        collect=true;
    }
    private void deleteCollect() {
        // Mirror of startCollect that sends the remove request. The response arrives as
        // DELETECOLLECT.
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/shopinfo/delkeepinfo.do");
            params.addBodyParameter("user_id", "" + userId);
            params.addBodyParameter("product_id", product_id);
            VelviZoHttp.postHttp(handler, params, DELETECOLLECT,2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * 是否可以聊天
     */
    private void ischat() {
        // Asks whether these two users may chat, with isShow fixed to "0", and routes the response
        // as ISCHAT.
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/chatRecord/ischatOrShow.do");
            params.addBodyParameter("user_id", "" + userId);
            params.addBodyParameter("two_user_id", "" + twoUserId);
            params.addBodyParameter("isShow", "0");
            VelviZoHttp.postHttp(handler, params, ISCHAT,2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * Created as a field with the no-argument constructor, so it runs on the looper of the thread
     * that builds the activity. Every VelviZoHttp response and the delayed code 41 land here. Each
     * message is cast to a String and resets the scroll before its code is routed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            maimai_scroll.scrollTo(0,0);
            switch (msg.what) {
                /**
                 *供应求购详情
                 */
                case URL_BUYLIANG_GET_INFO:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Clears the spec rows and image array before each listing response. Without
                    // this, every resume-driven reload would append a second copy of the grid.
                    if (guigeList != null && guigeList.size()>0) {
                            guigeList.clear();
                    }
                    if (arrimg != null
                            && arrimg.length>0) {
                            arrimg=null;
                    }
                    // When the raw JSON carries product_img_list as an empty string, it is parsed
                    // as LinshiBean2, which this branch never reads a list from. Otherwise it is
                    // parsed as LinshiBean, whose image list is used as a List.
                    if(result.contains("\"product_img_list\":\"\"")){
                        try {
                            BaseBean<LinshiBean2> myUserBean = gson.fromJson(result,new TypeToken<BaseBean<LinshiBean2>>() {}.getType());
                            if (myUserBean != null && myUserBean.getCode() == 0) {
                                LinshiBean2 ls = myUserBean.getContent();
                                String subject_img_path = ls.getSubject_img_path();
                                if (!StringUtils.isEmpty(subject_img_path)){
                                    LinshiBean.ProductImgListBean lp = new LinshiBean.ProductImgListBean();
                                    lp.setDetail_img_path(ls.getSubject_img_path());
                                    // In this branch lblist is replaced by a one-item list holding
                                    // the cover image only when the cover path is non-empty;
                                    // otherwise lblist keeps its earlier value.
                                    lblist= new ArrayList<>();
                                    lblist.add(0,lp);
                                }
                                if (lblist!=null&&lblist.size()>0){
                                    arrimg= new String [lblist.size()];
                                    for (int i = 0; i < lblist.size(); i++) {
                                        arrimg[i] = lblist.get(i).getDetail_img_path();
                                    }
                                    // The pager hint shows white dots on translucent white, with
                                    // slides advancing every 3000 ms over a 500 ms animation.
                                    // arrimg is filled before the adapter is set, because slide
                                    // clicks read it.
                                    rollPagerView.setHintView(new ColorPointHintView(context, Color.WHITE, Color.parseColor("#69FFFFFF")));
                                    rollPagerView.setPlayDelay(3000);
                                    rollPagerView.setAnimationDurtion(500);
                                    rollPagerView.setAdapter(new MyrollPagerAdapter());
                                    maimai_scroll.scrollTo(0,0);
                                }else{
                                    rollPagerView.setVisibility(View.GONE);
                                }
                                // The loading view hides and the content shows before the views
                                // are filled. The non-zero code and exception paths instead show
                                // the error view, which retries on tap.
                                loding.setVisibility(View.GONE);
                                maimai_error.setVisibility(View.GONE);
                                rl_text.setVisibility(View.VISIBLE);
                                setViewByNet(ls);
                            } else {
                                maimai_error.setVisibility(View.VISIBLE);
                                loding.setVisibility(View.GONE);
                                rl_text.setVisibility(View.GONE);
                                if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                    VelviZoUtil.getToast(context, myUserBean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            maimai_error.setVisibility(View.VISIBLE);
                            loding.setVisibility(View.GONE);
                            rl_text.setVisibility(View.GONE);
                        }
                    }else{
                        try {
                            BaseBean<LinshiBean> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<LinshiBean>>() {}.getType());
                            if (myUserBean != null && myUserBean.getCode() == 0) {
                                LinshiBean ls = myUserBean.getContent();
                                // The server's image list comes first, and a non-empty cover image
                                // is inserted at index 0 so it becomes the first slide. For
                                // example [a, b] with cover s becomes [s, a, b].
                                lblist = ls.getProduct_img_list();
                                String subject_img_path = ls.getSubject_img_path();
                                if (!StringUtils.isEmpty(subject_img_path)){
                                    LinshiBean.ProductImgListBean lp = new LinshiBean.ProductImgListBean();
                                    lp.setDetail_img_path(ls.getSubject_img_path());
                                    lblist.add(0,lp);
                                }
                                options = getImageOptions(0);
                                if (lblist!=null&&lblist.size()>0){
                                    arrimg= new String [lblist.size()];
                                    for (int i = 0; i < lblist.size(); i++) {
                                        arrimg[i] = lblist.get(i).getDetail_img_path();
                                    }
                                    rollPagerView.setHintView(new ColorPointHintView(context, Color.WHITE, Color.parseColor("#69FFFFFF")));
                                    rollPagerView.setPlayDelay(3000);
                                    rollPagerView.setAnimationDurtion(500);
                                    rollPagerView.setAdapter(new MyrollPagerAdapter());
                                    maimai_scroll.scrollTo(0,0);
                                }else{
                                    rollPagerView.setVisibility(View.GONE);
                                }
                                loding.setVisibility(View.GONE);
                                maimai_error.setVisibility(View.GONE);
                                rl_text.setVisibility(View.VISIBLE);
                                setViewByNet(ls);
                            } else {
                                maimai_error.setVisibility(View.VISIBLE);
                                loding.setVisibility(View.GONE);
                                rl_text.setVisibility(View.GONE);
                                if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                    VelviZoUtil.getToast(context, myUserBean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            maimai_error.setVisibility(View.VISIBLE);
                            loding.setVisibility(View.GONE);
                            rl_text.setVisibility(View.GONE);
                        }
                    }
                    break;

                /**
                 * 自己的用户信息
                 */
                case 41:
                    // The delayed empty message also reaches this branch, carrying no body.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<User> baseBean = gson.fromJson(result, new TypeToken<BaseBean<User>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            User user = baseBean.getContent();
                            if (user != null) {
                                int cust = user.getCust_state();
                                int card = user.getCard_status();
                                // The page loads only when cust_state is 1 or card_status is 2,
                                // the same values that select the verified icons in the publisher
                                // branch. Any other values send the user to AuthenticationActivity
                                // with flag 1 and close this screen. A null user does neither.
                                if (cust == 1 || card == 2){
                                    initLoadData();
                                    initUserInfo();
                                }else{
                                    Intent intent = new Intent(context, AuthenticationActivity.class);
                                    intent.putExtra("flag", 1);
                                    context.startActivity(intent);
                                    finish();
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
                /**
                 * 用户信息
                 */
                case URL_MY_USERINFO:
                    // Fills the publisher card from the profile requested with twoUserId.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<User> baseBean = gson.fromJson(result, new TypeToken<BaseBean<User>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            User user = baseBean.getContent();
                            if (user != null) {
                                int card_status = user.getCard_status();
                                if (card_status == 2) {
                                    geren.setImageResource(R.drawable.gerenrenzheng);
                                } else {
                                    geren.setImageResource(R.drawable.no_gerenrenzheng);
                                }
                                int cust_state = user.getCust_state();
                                if (cust_state == 1) {
                                    iv_qiye.setImageResource(R.drawable.qiyerenzheng);
                                } else {
                                    iv_qiye.setImageResource(R.drawable.no_qiyerenzheng);
                                }
                                nickname = user.getContact_name();
                                nickname = noNull(nickname);
                                zhiwei = user.getCompany_position();
                                zhiwei = noNull(zhiwei);
                                industry_name = user.getIndustry_name();
                                industry_name = noNull(industry_name);
                                gongsi.setText(user.getCust_name());
                                String sphone = user.getPhone();
                                // Members and the publisher viewing their own profile see the
                                // whole number. For everyone else, the first three and the last
                                // four characters of an 11-digit number stay visible:
                                // "13812345678" shows as "138****5678".
                                if("1".equals(App.HuiYuan)||userId.equals(user.getUser_id())){
                                    phone.setText("电话："+sphone);
                                }else{
                                    try{
                                        String head = sphone.substring(0,3);
                                        String tail = sphone.substring(7);
                                        phone.setText("电话："+head+"****"+tail+"(付费后可见)");
                                    }catch (Exception e){
                                        phone.setText("电话："+"(付费后可见)");
                                    }
                                }
                                tv_user_zhiwei.setText("职务："+zhiwei);
                                String sheng;
                                if (user.getProvince_name() == null) {
                                    sheng = "";
                                } else {
                                    sheng = user.getProvince_name();
                                }
                                String shi;
                                if (user.getArea_name() == null) {
                                    shi = "";
                                } else {
                                    shi = user.getArea_name();
                                }
                                String qu;
                                if (user.getCounty_name() == null) {
                                    qu = "";
                                } else {
                                    qu = user.getCounty_name();
                                }
                                // The publisher's address is joined like the listing address, with
                                // each null part treated as "".
                                dizhi.setText(sheng + shi + qu);
                                String url = user.getPerson_img();
                                if (!StringUtils.isEmpty(url)) {
                                    // The avatar loads only for a non-empty URL; otherwise the
                                    // layout's default image stays.
                                    ImageLoader.getInstance().displayImage(url, iv_touxiang);
                                }
                                setUserInfoView();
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
                /**
                 * 是否可以聊天的结果
                 */
                case ISCHAT:
                    // Copies the cust_state and card_status returned by the chat check into
                    // preferences. It then applies the same membership gate as the chat button
                    // before opening the chat.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<ChatShow> baseBean = gson.fromJson(result, new TypeToken<BaseBean<ChatShow>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            ChatShow chatShow = baseBean.getContent();
                            if (chatShow!=null) {
                                int cust_state = chatShow.getCust_state();
                                SharedPreferencesUtil.writeCustState(cust_state,context);
                                int card_status = chatShow.getCard_status();
                                SharedPreferencesUtil.writeCardState(card_status,context);
                                if("0".equals(App.HuiYuan)) {
                                    VelviZoUtil.showHuiYuanDialog(context);
                                }else
                                if("2".equals(App.HuiYuan)){
                                    VelviZoUtil.showHuiYuanDialog(context);
                                }else{
                                    Intent chatIntent = new Intent(context, ChatActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("userId", twoUserId);
                                    bundle.putString("userName", nickname);
                                    chatIntent.putExtras(bundle);
                                    context.startActivity(chatIntent);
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
                case COLLECT:
                    // Only closes the loading dialog. The collected-list body is not read.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                //收藏
                case STARTCOLLECT:
                    // On success the key userId + product_id is saved, so "12" and "345" give
                    // "12345". The icons and label switch to the cancel state and collect flips to
                    // false, so the next tap removes the listing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean baseBean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            if (baseBean.getCode()==0){
                                SharedPreferencesUtil.writeShouchang(userId+product_id,context);
                                iv_shouchang.setImageResource(R.drawable.quxiaoshouchang);
                                maimai_gz.setImageResource(R.drawable.maimai_gz1);
                                ll_collect_text.setText("取消");
                                collect=!collect;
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
                case DELETECOLLECT:
                    // On success the same concatenated key is deleted, the icons return to the
                    // collect state with the label "收藏", and collect flips back to true.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean baseBean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            if (baseBean.getCode()==0){
                                SharedPreferencesUtil.deleteShouchang(userId+product_id,context);
                                iv_shouchang.setImageResource(R.drawable.shouchangtupian);
                                maimai_gz.setImageResource(R.drawable.maimai_gz2);
                                ll_collect_text.setText("收藏");
                                collect=!collect;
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
                // Any failed request ends here. The dialog closes and a toast appears, but the
                // loading and error views keep their current state.
                case VelviZoHttp.FAIL:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    VelviZoUtil.getToast(context,"服务器连接失败");
                    break;
            }
        }
    };
    /**
     * Message code for the collected-list response.
     */
    private static final int COLLECT = 7;
    /**
     * Content container. It is shown after a successful listing parse and hidden while loading or
     * on error.
     */
    private RelativeLayout rl_text;

    /**
     * One slide per lblist entry. It is only created after arrimg has been filled from the same
     * list, so both have the same length.
     */
    class MyrollPagerAdapter extends StaticPagerAdapter {
        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView iv = new ImageView(context);
            // Removes "small_" from the path, so ".../small_a.jpg" loads ".../a.jpg". arrimg keeps
            // the paths exactly as the server sent them.
            String url = lblist.get(position).getDetail_img_path().replace("small_","");
            ImageLoader.getInstance().displayImage(url,iv);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Pv_imageview.class);
                    // The viewer gets every image and opens at the tapped slide's position, with
                    // page set to 1.
                    intent.putExtra("str", arrimg);
                    intent.putExtra("index", position);
                    intent.putExtra("page",1);
                    startActivity(intent);
                }
            });

            return iv;
        }

        @Override
        public int getCount() {
            // Reads lblist at call time, so the count follows whichever list the latest listing
            // response left.
            return lblist.size();

        }

    }

}
