/*
 * Shows one news article with its metadata, tags, a banner image, a list of recommended articles,
 * follow and unfollow, and three share targets. initView reads the launch extras, binds the views,
 * sets up the WebView and share image, and requests the banner; init then requests the article and
 * records a click. Every request goes through VelviZoHttp.postHttp with a message code, and every
 * response comes back into the single handler, which switches on that code. The article response
 * fills the text views and the follow state, loads the article page into the WebView, and sets the
 * share title and link. The WebView's page start then requests the recommendations, and tapping
 * one opens another FoodNews. A share that succeeds is reported back to the server through
 * uploadShare.
 */
package com.velvizo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.adapter.News_biaoqian_Adapter;
import com.velvizo.an.ZiXunAdapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.ImgBean;
import com.velvizo.bean.NewsContext;
import com.velvizo.bean.Zixun;
import com.velvizo.bean.item_list;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyListview;
import com.velvizo.view.TagCloudLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Implements View.OnClickListener so that one onClick serves every clickable view, keyed by id;
 * context, dialog and gson are not declared here, so they come from BaseActivity.
 */
public class FoodNews extends BaseActivity implements View.OnClickListener{
   /*视图*/
    /**标题*/
    private TextView title,title_tv;
    /**时间*/
    private TextView time;
    /**返回*/
    private ImageView im_return;
    /**加载中*/
    private LinearLayout ll_dengdaijiazai;

    /**品种标签*/
    private TextView bq_pinzhong;
    /**类型*/
    private TextView bq_leixing;

    /**浏览量*/
    private TextView ll_number;
    /**关注*/
    private ImageView guanzhuzan;

    /**朋友圈*/
    private ImageView fx_pyq;
    /**QQ*/
    private ImageView fx_qq;
    /**微信*/
    private ImageView fx_weixin;
    /**内容*/
    private WebView news_content;
    /**推荐新闻*/
    private MyListview mylistview;
    /**广告图*/
    private ImageView guanggao;
    /**标签布局*/
    private TagCloudLayout tagCloudLayout;
    /**全局滑动*/
    private ScrollView slv_view;





    /**品种id*/
    private String pinzhong_id;
    /**关注状态*/
    private boolean weiGuanzhu = true;//true：未关注，false：已关注

    /**品种和类型信息*/
    private List<String> biaoqianlist;

    /*适配*/
    private ZiXunAdapter adapter;
    /**
     * Id of the article being shown. It comes from the Intent and is sent with the article, click,
     * follow, unfollow and recommendation requests; when it is empty, init sends neither the
     * article nor the click request.
     */
    private String newsId;
    /**
     * Category id from the Intent; the ZXLIST branch overwrites it with the last qualifying type
     * segment, and recommended-article clicks pass it on.
     */
    private String class_id;
    /**
     * Recommendations from the latest TUIJIANXINWEN response; list item clicks index into it by
     * position, so it has to match what the adapter shows.
     */
    private List<item_list> itemList ;
    private WebSettings settings;

    /**
     * Message codes passed to VelviZoHttp.postHttp and matched in handler.handleMessage; each code
     * must stay distinct so that each response reaches the branch for its request.
     */
    private final int SHAREYEW = 11;
    private final int DELETEGUANZHU = 9;
    private final int LUNBO = 8;
    private final int TUIJIANXINWEN = 1;
    private final int ZIXUNNUMBER = 3;
    private final int GUANZHUZIXUN = 7;
    private final int ZXLIST = 4;

    /**
     * Read once from SharedPreferencesUtil in initView and sent with the article, follow, unfollow
     * and share requests, and in the article page URL.
     */
    private String userId;
    /**分享标题和链接*/
    private String fx_title, fx_html;
    /**分享位置 0：朋友圈  1：微信 2：QQ*/
    private String share_place;
    /**
     * Thumbnail URL from the Intent; initConfig uses it as the share image, or the launcher icon
     * when it is empty.
     */
    private String thumb_url;
    private UMShareAPI mShareAPI;
    /**
     * Built once in initConfig and reused for every share target.
     */
    private UMImage mUMImgBitmap = null;
    @Override
    public void initView() {
        // setContentView comes after super.initView, and every findViewById below depends on this
        // layout.
        super.initView();
        setContentView(R.layout.foodnews);
        Intent intent = getIntent();
        // With no Intent, all of these fields stay null, and initConfig then falls back to the
        // launcher icon.
        if(intent != null){
            newsId = intent.getStringExtra("news_id");
            class_id = intent.getStringExtra("class_id");
            pinzhong_id = intent.getStringExtra("pinzhong_id");
            thumb_url = intent.getStringExtra("imgurl");
            fx_html = intent.getStringExtra("html");
        }
        userId = SharedPreferencesUtil.readUserId(context);
        slv_view = (ScrollView) findViewById(R.id.slv_view);
        ll_dengdaijiazai = (LinearLayout) findViewById(R.id.ll_dengdaijiazai);
        tv = (TextView) findViewById(R.id.news_tv);
        title_tv = (TextView) findViewById(R.id.tv_home);
        title = (TextView) findViewById(R.id.biaoti);
        time = (TextView) findViewById(R.id.food_time);
        im_return = (ImageView) findViewById(R.id.home_return);
        bq_pinzhong = (TextView) findViewById(R.id.biaoqian_pinzhong);
        bq_leixing = (TextView) findViewById(R.id.biaoqian_leixing);
        ll_number = (TextView) findViewById(R.id.zan_number);
        guanzhuzan = (ImageView) findViewById(R.id.guanzhuzan);
        fx_pyq = (ImageView) findViewById(R.id.fx_pyq);
        fx_qq = (ImageView) findViewById(R.id.fx_weibo);
        fx_weixin = (ImageView) findViewById(R.id.fx_weixin);
        mylistview = (MyListview) findViewById(R.id.tuijian_lv);
        guanggao = (ImageView) findViewById(R.id.guangaotu);
        tagCloudLayout = (TagCloudLayout) findViewById(R.id.news_taglayout);
        news_content = (WebView) findViewById(R.id.news_content);
        // On API 19 and newer, images load straight away. Below 19 they start disabled and
        // onPageFinished turns them on, so the text shows first.
        if (Build.VERSION.SDK_INT >= 19) {
            news_content.getSettings().setLoadsImagesAutomatically(true);
        } else {
            news_content.getSettings().setLoadsImagesAutomatically(false);
        }
        // Script and DOM storage are enabled for the server page that the ZXLIST branch loads by
        // URL.
        news_content.getSettings().setJavaScriptEnabled(true);
        news_content.getSettings().setDomStorageEnabled(true);
        news_content.getSettings().setDefaultTextEncodingName("UTF-8");
        news_content.getSettings().setBlockNetworkImage(false);
        news_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        news_content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        news_content.setWebViewClient(new WebViewClient()
                                      {
                                          @Override
                                          public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                              super.onPageStarted(view, url, favicon);
                                              // Each page start requests the recommendations
                                              // again, so a reload or redirect of the article page
                                              // fetches a fresh random list. Because the load
                                              // starts inside the ZXLIST branch, pinzhong_id has
                                              // already been updated from the article by then.
                                              initTuiJianData();

                                          }

                                          @Override
                                          public void onPageFinished(WebView view, String url) {
                                              super.onPageFinished(view, url);
                                              // 文字加载完后再加载图片（19 以下先关了图片）
                                              view.getSettings().setLoadsImagesAutomatically(true);
                                          }
                                      }
        );
        // Tag texts gathered from the article response; created here, so a later response adds to
        // this same list.
        biaoqianlist = new ArrayList<>();
        // One adapter for the whole activity; the TUIJIANXINWEN branch gives it new data and
        // re-attaches it.
        adapter = new ZiXunAdapter(context);
        //监听器
        im_return.setOnClickListener(this);
        fx_weixin.setOnClickListener(this);
        fx_qq.setOnClickListener(this);
        fx_pyq.setOnClickListener(this);
        guanzhuzan.setOnClickListener(this);
        ll_dengdaijiazai.setOnClickListener(this);
        // initConfig reads thumb_url, so it must run after the extras are read above.
        initConfig();
        // The banner request starts here, before init requests the article, so the two responses
        // can arrive in either order.
        lunbotu();
    }



    private void initConfig() {
        // mShareAPI is later used only to check whether the target app is installed before a share
        // starts.
        mShareAPI = UMShareAPI.get(this);
        if (StringUtils.isEmpty(thumb_url)){
            mUMImgBitmap = new UMImage(context,R.mipmap.ic_launcher);
        }else {
            mUMImgBitmap = new UMImage(context, thumb_url);
        }
    }

    /**
     * 上传我的分享
     */
    private void uploadShare(){
        // Reports a completed share; share_place holds the value set by whichever share method ran
        // last, and share_type is always 1 for news.
        RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/userinfo/insertShare.do");
        params.addBodyParameter("share_title", "【麦田新闻】 "+fx_title);
        params.addBodyParameter("user_id", userId);
        params.addBodyParameter("share_place", share_place);
        params.addBodyParameter("share_type", "1");
        VelviZoHttp.postHttp(handler,params,SHAREYEW,2);
    }

    /**
     * 详情大图
     */
    private void lunbotu(){
        // Asks for images of type 2; the LUNBO branch displays only the first returned URL in
        // guanggao.
        RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/image/selectImage.do");
        params.addBodyParameter("img_type", "2");
        VelviZoHttp.postHttp(handler,params,LUNBO,2);
    }

    /**
     * 微信朋友圈
     */
    private void weixinFriendShare(){
        // share_place is set before the install check, so it changes even when no share is
        // started.
        share_place = "0";
        // Moments sharing checks for the WEIXIN app but targets WEIXIN_CIRCLE, and its title uses
        // a different prefix from the other two targets.
        if(mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)){
            ShareAction shareAction = new ShareAction(this);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareAction.withTitle("【麦田资讯】 "+fx_title);
            shareAction.withText(fx_title);
            shareAction.withTargetUrl(fx_html);
            shareAction.withMedia(mUMImgBitmap);
            shareAction.setCallback(umShareListener);
            shareAction.share();
        }else{
            VelviZoUtil.getToast(context, "您未安装微信，请您下载");
        }


    }

    /**
     * qq分享
     */
    private void qqShare(){
        // QQ uses code 2 and needs the QQ app installed; title, text, link and image otherwise
        // match weixinShare.
        share_place = "2";
        if(mShareAPI.isInstall(this, SHARE_MEDIA.QQ)){
            ShareAction shareAction = new ShareAction(this);
            shareAction.setPlatform(SHARE_MEDIA.QQ);
            shareAction.withTitle("最新粮业动态");
            shareAction.withText(fx_title);
            shareAction.withTargetUrl(fx_html);
            shareAction.withMedia(mUMImgBitmap);
            shareAction.setCallback(umShareListener);
            shareAction.share();
        }else{
            VelviZoUtil.getToast(context, "您未安装QQ，请您下载");
        }
    }
    /**
     * 微信分享
     */
    private void weixinShare(){
        // Code 1 marks a direct WEIXIN share; the install check is the same as for Moments.
        share_place = "1";

        if(mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)){
            ShareAction shareAction = new ShareAction(this);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            shareAction.withTitle("最新粮业动态");
            shareAction.withText(fx_title);
            shareAction.withTargetUrl(fx_html);
            shareAction.withMedia(mUMImgBitmap);
            shareAction.setCallback(umShareListener);
            shareAction.share();
        }else{
            VelviZoUtil.getToast(context, "您未安装微信，请您下载");
        }
    }

    /**
     * 分享结果回调
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only a successful share is reported to the server; errors and cancels do nothing.
            uploadShare();
        }
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void init() {
        // The dialog is created before any request is sent, because every request method calls
        // dialog.show.
        dialog = VelviZoUtil.createLoadingDialog(context);
        super.init();
        // Both the article and the click request need the id; the click request shares the same
        // dialog, which the first response to arrive closes.
        if(!StringUtils.isEmpty(newsId)){
            initHttpData(newsId);
            initZixunNumber(newsId);
        }
        // Opens a new FoodNews for the tapped recommendation. It passes that item's id, image and
        // static page as the share link, plus this page's class_id and pinzhong_id.
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, FoodNews.class);
                String news_id = itemList.get(position).getNews_id();
                intent.putExtra("news_id", news_id);
                intent.putExtra("class_id", class_id);
                intent.putExtra("pinzhong_id", pinzhong_id);
                intent.putExtra("imgurl", itemList.get(position).getNews_img());
                intent.putExtra("html", itemList.get(position).getStatic_html());
                startActivity(intent);
            }
        });

         // Resets the scroll position after setup; the handler does the same again after the
         // recommendations and banner responses.
         slv_view.scrollTo(0,0);

    }

    private TextView tv;
    /**
     * 获取资讯
     */
    private void initHttpData(String id){
        //判断网络是否好用
        if(VelviZoUtil.IsHaveInternet(context)){
            // The dialog is shown only when online; the ZXLIST branch closes it.
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/newsInfo/getNewsInfo.do");
            params.addBodyParameter("news_id", id);
            params.addBodyParameter("user_id",userId);
            VelviZoHttp.postHttp(handler, params, ZXLIST, 2);
        }else {
            // When offline, the content is hidden and the loading panel is shown, and tapping that
            // panel calls initHttpData again.
            VelviZoUtil.getErroToast(context);
            slv_view.setVisibility(View.GONE);
            ll_dengdaijiazai.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 资讯点击
     * news_id = 文章id
     * @param id
     */
    private void initZixunNumber(String id){
        if(VelviZoUtil.IsHaveInternet(context)){
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/newsInfo/insertNewsClick.do?");
            params.addBodyParameter("news_id", id);
            // Records one click on the article. The ZIXUNNUMBER branch parses the reply but
            // changes nothing on screen.
            VelviZoHttp.postHttp(handler,params,ZIXUNNUMBER,2);
        }else {
            VelviZoUtil.getErroToast(context);
        }
    }
    /**
     * 资讯关注
     */
    private void initZiXunGuanZhu(){
        if(VelviZoUtil.IsHaveInternet(context)){
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/newsInfo/toFollowNews.do?");
            params.addBodyParameter("news_id", newsId);
            params.addBodyParameter("user_id", userId);
            // On code 0, the GUANZHUZIXUN branch switches the icon to followed and sets weiGuanzhu
            // to false.
            VelviZoHttp.postHttp(handler,params,GUANZHUZIXUN,2);
        }else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * 删除关注
     */
    private void initDeleteGuanZhu(){
        if(VelviZoUtil.IsHaveInternet(context)){
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/newsInfo/deleteFollowCompany.do?");
            params.addBodyParameter("news_id", newsId);
            params.addBodyParameter("user_id",userId);
            // On code 0, the DELETEGUANZHU branch restores the unfollowed icon and sets weiGuanzhu
            // to true.
            VelviZoHttp.postHttp(handler,params,DELETEGUANZHU,2);
        }else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * 获取推荐新闻
     * news_id = 文章id
     */
    private void initTuiJianData(){
        if(VelviZoUtil.IsHaveInternet(context)){
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/newsInfo/getRandomNews.do");
            params.addBodyParameter("pageIndex", "1");
            // Requests page 1 with 4 random articles for the current variety, with the current
            // news id sent along; unlike the other requests, it does not show the dialog.
            params.addBodyParameter("pageSize", "4");
            params.addBodyParameter("news_id", newsId);
            params.addBodyParameter("tradename_id", pinzhong_id);
            VelviZoHttp.postHttp(handler, params, TUIJIANXINWEN, 2);
        }else {
            VelviZoUtil.getErroToast(context);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each listener set in initView has its own case, and the QQ icon
        // is bound to the fx_weibo id.
        switch (v.getId()){
            case R.id.home_return:
                finish();
                break; //返回
            case R.id.ll_dengdaijiazai:
                initHttpData(newsId);
                break;//加载中
            case R.id.guanzhuzan:
                //weiGuanzhu :true加关注  false取消关注
                if(!StringUtils.isEmpty(newsId) && weiGuanzhu){
                    initZiXunGuanZhu();
                }else{
                    initDeleteGuanZhu();
                }
                break;//关注
            case R.id.fx_pyq:
                weixinFriendShare();
                break;//朋友圈
            case R.id.fx_weibo:
                qqShare();
                break;//QQ
            case R.id.fx_weixin:
                weixinShare();
                break;//微信
            default:break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed and the WebView is destroyed after the base cleanup, so
        // news_content must not be used after this point.
        news_content.removeAllViews();
        news_content.destroy();
    }

    /**
     * Created while the activity is being constructed, so its messages are handled on that
     * thread's looper, where the views can be touched.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each response body is expected as a String in msg.obj; the branches below parse it
            // with gson.
            String result = (String) msg.obj;
            switch (msg.what){
                // Unfollow response: the dialog closes first, whatever the result, and parse
                // errors are only printed.
                case DELETEGUANZHU:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean myUserBean = gson.fromJson(result, new TypeToken<BaseBean>(){}.getType());
                        if(myUserBean != null){
                            if(myUserBean.getCode() == 0){
                                guanzhuzan.setImageResource(R.drawable.zx_guanzhu);
                                weiGuanzhu = true;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case GUANZHUZIXUN:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        // A reply with code 0 marks the article as followed; any other code leaves
                        // the icon and state as they were.
                        BaseBean myUserBean = gson.fromJson(result, new TypeToken<BaseBean>(){}.getType());
                        if(myUserBean != null){
                            if(myUserBean.getCode() == 0){
                                guanzhuzan.setImageResource(R.drawable.zx_guanzhu2);
                                weiGuanzhu = false;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case ZIXUNNUMBER:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean myUserBean = gson.fromJson(result, new TypeToken<BaseBean>(){}.getType());
                        if(myUserBean != null){
                            // The code is read but not used, so the click count on screen changes
                            // only through the ZXLIST response.
                            myUserBean.getCode();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TUIJIANXINWEN:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<Zixun> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<Zixun>>(){}.getType());
                        if(myUserBean != null){
                            if(myUserBean.getCode() == 0){
                                itemList = myUserBean.getContent().getItemList();
                                // The adapter is replaced only for a non-empty list, and the page
                                // then scrolls back to the top whenever the code is 0.
                                if(itemList != null && itemList.size()>0){
                                    adapter.setList(itemList);
                                    adapter.setHome_index(1);
                                    mylistview.setAdapter(adapter);
                                }
                                slv_view.scrollTo(0,0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ZXLIST:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        // Article response, parsed into NewsContext; only code 0 with non-null
                        // content updates the screen.
                        BaseBean<NewsContext> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<NewsContext>>(){}.getType());
                        if(myUserBean != null){
                            if(myUserBean.getCode() == 0){
                                NewsContext nc = myUserBean.getContent();
                                if(nc != null){
                                    time.setText(nc.getOper_time());
                                    title.setText(nc.getTitle());
                                    // Loads the server page for this news id and user id with
                                    // type=0, not a body from the response; its page start
                                    // triggers the recommendations request.
                                    news_content.loadUrl("http://test.grainhub.example/business/news.html?news_id="+newsId+"&user_id="+userId+"&type=0 ");
                                    //标签
                                    String pinzhong = nc.getTradename_name(); //品种
                                    // Replaces the Intent's variety id with the article's own id
                                    // before the recommendation request reads it.
                                    pinzhong_id = nc.getTradename_id(); //品种id
                                    String leixing = nc.getClass_id();// 类型
                                    String llnumber = nc.getClick(); //浏览量
                                    String guanzhu = nc.getIsFollow();
                                    // An empty or "0" isFollow leaves the state untouched; any
                                    // other value, for example "1", shows the followed icon and
                                    // sets weiGuanzhu to false.
                                    if(!StringUtils.isEmpty(guanzhu)){
                                        if(!"0".equals(guanzhu)){
                                            guanzhuzan.setImageResource(R.drawable.zx_guanzhu2);
                                            weiGuanzhu = false;
                                        }
                                    }
                                    // An empty click count is shown as "0".
                                    if(!StringUtils.isEmpty(llnumber)){
                                        ll_number.setText(llnumber);
                                    }else {
                                        ll_number.setText("0");
                                    }
                                    if(!StringUtils.isEmpty(pinzhong)){
                                        biaoqianlist.add(pinzhong);
                                    }
                                    if(!StringUtils.isEmpty(leixing)){
                                        // The type is an underscore-joined list of numbers. For
                                        // example, "3_180_200" skips 3, adds 180 and 200 as tags,
                                        // and leaves class_id at 200. Segments that are not
                                        // numbers are dropped by the empty catch.
                                        String[] lxarr = leixing.split("_");
                                        if(lxarr != null && lxarr.length>0){
                                            for (int i = 0;i<lxarr.length;i++){
                                                String str = lxarr[i];
                                                try {
                                                    int cid = Integer.valueOf(str);
                                                    if(cid>172 ){
                                                        if(!StringUtils.isEmpty(str)){
                                                            biaoqianlist.add(str);
                                                            class_id = str;
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                        // The tag cloud is set only when the type field is
                                        // non-empty, so an article with only a variety shows no
                                        // tags.
                                        tagCloudLayout.setAdapter(new News_biaoqian_Adapter(context,biaoqianlist));
                                    }

                                    //分享的内容
                                    String fxurl = nc.getBack_reason();
                                    // A non-empty back_reason switches the share link to the
                                    // type=1 page for this article; otherwise the Intent's html is
                                    // kept.
                                    if(!StringUtils.isEmpty(fxurl)){
                                        fx_html = "http://test.grainhub.example/business/news.html?news_id="+newsId+"&user_id="+userId+"&type=1";
                                    }
                                    // Share title; until this response arrives, the share actions
                                    // use a null title.
                                    fx_title = nc.getTitle();
                                }
                                // The content is revealed and the loading panel hidden only for
                                // code 0; other codes keep the current visibility.
                                ll_dengdaijiazai.setVisibility(View.GONE);
                                slv_view.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case LUNBO:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<ImgBean>> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<List<ImgBean>>>(){}.getType());
                        if(myUserBean != null && myUserBean.getCode() == 0){
                            List<ImgBean> list = myUserBean.getContent();
                            if(list != null && list.size()>0){
                                // Only the first image of the list is displayed, and only when its
                                // URL is non-empty.
                                String url = list.get(0).getImg_url();
                                if(!StringUtils.isEmpty(url)){
                                    ImageLoader.getInstance().displayImage(url, guanggao, VelviZoUtil.getOptions(0));
                                }
                                slv_view.scrollTo(0,0);
                            }
                        }else {
                            // For a non-zero code, the server message is shown as a toast when it
                            // is non-empty.
                            String errorMsg = myUserBean.getMsg();
                            if(!StringUtils.isEmpty(errorMsg)){
                                VelviZoUtil.getToast(context, errorMsg);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Messages with what 2 only close the loading dialog.
                case 2:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
