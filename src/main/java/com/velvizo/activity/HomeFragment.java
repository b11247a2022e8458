/*
 * Builds the home screen of a grain-trading app: it finds the views, wires their taps, and posts a
 * batch of HTTP requests whose replies all come back to one Handler. Each request carries its own
 * message code, and `handleMessage` switches on that code, parses the JSON reply with Gson into a
 * `BaseBean` wrapper and fills the matching banner, grid or list. `initView` finds the views,
 * attaches the listeners and starts the first load. `initData` builds the four-page company pager
 * whose adapters the company and market replies refill. Fields shared between the replies and the
 * item-click listeners hold the latest lists, so a click always indexes the list from the most
 * recent successful reply. `qiyeLeixing` and `shichangleixing` carry the chosen company type and
 * market into later company queries.
 */
package com.velvizo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.adapter.DaShangBean;
import com.velvizo.adapter.Home_PZ_Adapter;
import com.velvizo.adapter.Home_Qiye_Adapter;
import com.velvizo.adapter.Home_Qiye_LyAdapter;
import com.velvizo.adapter.Home_huaBei_Adapter;
import com.velvizo.adapter.JZGAdapter;
import com.velvizo.adapter.Qihuohangzing_Adapter;
import com.velvizo.an.App;
import com.velvizo.an.HuaBeiBean;
import com.velvizo.an.JZGBean;
import com.velvizo.an.KeHuAdapter;
import com.velvizo.an.ZiXunAdapter;
import com.velvizo.an.ZiXunPinZhongAdapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.ChatShow;
import com.velvizo.bean.HannanBean;
import com.velvizo.bean.HomeBuyBean;
import com.velvizo.bean.ImgBean;
import com.velvizo.bean.LiangYouShiChangBean;
import com.velvizo.bean.PinZhongBean;
import com.velvizo.bean.User;
import com.velvizo.bean.item_list;
import com.velvizo.fragment.hainan.BaiShuiTang_Activity;
import com.velvizo.home.UserDetailActivity;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.SystemBarUtil;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyGridView;
import com.velvizo.view.MyListview;
import com.velvizo.view.VelviZoSwipeRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Single click listener for every header and section link; `onClick` tells them apart by view id.
 * Only `onClick`, the Handler and the pager callbacks change UI state after setup.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity; it is set only by the second constructor and stays null with the no-argument
     * one.
     */
    private MainActivity mainActivity;

    private Context context;

    private ViewPager viewPager;

    private ScrollView homescrollview;

    /**
     * User id read from shared preferences once per `initView`; `initUserInfo` sends it with the
     * sell and buy checks.
     */
    private String userId;

    private String class_id;

    private int currentPage;

    private RelativeLayout rl_message;

    private RelativeLayout home_title;

    private AutoLinearLayout byq_no0;

    private AutoLinearLayout jz_no0;

    private AutoLinearLayout next_hainan;

    private AutoRelativeLayout next_zixun;

    private LinearLayout ll0;
    private TextView ll0_text;
    private LinearLayout ll1;
    private TextView ll1_text;
    private LinearLayout ll2;
    private TextView ll2_text;
    private LinearLayout ll3;
    private TextView ll3_text;

    private LinearLayout sellfood;

    private LinearLayout home_rl_buyfood;    // 买入

    /**
     * The four tab labels of the company pager. The selected one gets the `home_biankuang1`
     * background and white text, and `removeQiyeColor` resets all four to white and black.
     */
    private TextView qiye1;

    private TextView qiye2;

    private TextView qiye3;

    private TextView qiye4;

    private TextView qihuo_next;

    private LinearLayout no1;
    private LinearLayout no2;
    private LinearLayout no3;
    private LinearLayout no4;

    private LinearLayout home_no1;

    private TextView home_no1_text;

    private LinearLayout home_no2;

    private TextView home_no2_text;

    private LinearLayout home_no3;

    private TextView home_no3_text;

    private LinearLayout home_no4;

    private TextView home_no4_text;

    /**
     * One adapter per company page (types "1", "2", "3"). All three start on the same empty
     * `hainanlist`; the HAINANQIYE reply gives only the adapter matching `qiyeLeixing` its new
     * list.
     */
    Home_Qiye_Adapter qiyeAdapter1;

    Home_Qiye_Adapter qiyeAdapter2;

    Home_Qiye_Adapter qiyeAdapter3;

    /**
     * Adapter of the fourth pager page. It holds at most the first three markets from the
     * LIANGYOUSHICHANG reply.
     */
    Home_Qiye_LyAdapter liangyouAdapter;

    /**
     * Futures section containers; `qihuo` makes them visible whenever a futures reply with at
     * least one row arrives.
     */
    private LinearLayout qh1;

    private LinearLayout qh2;

    /**
     * Futures rows; it gets a fresh `Qihuohangzing_Adapter` on every successful reply.
     */
    private MyListview homeqihuo;

    /**
     * News list filled by the LYDONGTAI reply; its click listener reads `lydtItemlist` by
     * position.
     */
    private MyListview lydt_listview;

    /**
     * VIP buyer list filled by the REFRESH reply; taps open the user page using `lists`.
     */
    private MyListview kehu_listview;

    /**
     * Grid of companies for port "2", filled by the JINZHOU reply and indexed into `jzgList` on
     * click.
     */
    private GridView jzGridView;

    /**
     * Grid of companies for port "3", filled by the BAYUQUAN reply and indexed into `byqList` on
     * click.
     */
    private GridView byqGridView;

    /**
     * Grid for `companyGang` "4", filled by the HUABEI_SHICHANG reply and indexed into
     * `huaBeiBeanList` on click.
     */
    private MyGridView gv_huabei;


    /**
     * Pull-to-refresh wrapper; its listener reruns `initHttp`.
     */
    private VelviZoSwipeRefreshLayout home_swipeLayout;

    /**
     * Auto-playing banner configured and given an adapter only when the LUNBO reply has images.
     */
    private RollPagerView rollPagerView;

    private String pinzhong;

    /**
     * Variety list from the PINZHONG reply; it is replaced on each successful reply.
     */
    private List<PinZhongBean> list;

    /**
     * Full market list from the LIANGYOUSHICHANG reply. The fourth page shows only its first three
     * entries, but clicks on that page index this full list. Positions 0 to 2 line up with what is
     * shown.
     */
    private List<LiangYouShiChangBean> liangyoulistview;

    /**
     * Company list of the current type. Each HAINANQIYE reply replaces it and hands it to one
     * adapter, so the empty list made in `initData` only seeds the three adapters.
     */
    private List<HannanBean> hainanlist;

    /**
     * Port "2" companies; null until the first JINZHOU reply, read by grid clicks.
     */
    private List<JZGBean> jzgList;

    /**
     * Port "3" companies; null until the first BAYUQUAN reply, read by grid clicks.
     */
    private List<JZGBean> byqList;

    /**
     * News items behind `lydt_listview`; each click reads the id, image and static HTML from the
     * entry at the tapped position.
     */
    private List<item_list> lydtItemlist;

    /**
     * Companies behind `gv_huabei`; null until the first successful HUABEI_SHICHANG reply.
     */
    private List<HuaBeiBean> huaBeiBeanList;

    /**
     * VIP buyer entries behind `kehu_listview`; a click sends the entry's user id to the detail
     * page.
     */
    private List<HomeBuyBean> lists;
    /**
     * Banner entries from the LUNBO reply. `MyrollPagerAdapter` reads it for both page count and
     * images, so it must be set before that adapter is created.
     */
    private List<ImgBean> lunboList;
    /**
     * Message codes passed to `postHttp` and matched by `msg.what` in the Handler. `initUserInfo`
     * also uses the literal codes 4 and 5, so a new code must differ from those and from every
     * constant here.
     */
    private final int UPTATE_VIEWPAGER = 0x00;
    private final int HAINANQIYE = 0x09;
    private final int REFRESH = 0x38;
    private final int QIHUOHANGQING = 0x23;
    private final int HAINANSHICHANG = 0x0B;
    private final int LIANGYOUSHICHANG = 0x0C;
    private final int PINZHONG = 0x0D;
    private final int LUNBO = 0x0E;
    private final int ISCHAT = 0x0F;

    private LinearLayout dashang;
    private LinearLayout shangqi;
    private LinearLayout zhengshang;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4t;

    /**
     * Banner image URLs. `initHttp` clears this list before each load so a refresh does not append
     * the same URLs twice.
     */
    private ArrayList<String> imglist = new ArrayList<String>();

    private boolean flag = true;
    private final int JINZHOU = 0x07;
    private final int BAYUQUAN = 0x08;
    private final int HUABEI_SHICHANG = 0x63;

    /**
     * Index of the last selected company page, sent as the "vp" extra when the company section
     * header is opened.
     */
    private int viewPagerIndex = 0;

    private LinearLayout ll_next;

    private ZiXunPinZhongAdapter home_pz_adapter;

    /**
     * Variety grid; its adapter and click listener are installed only inside the PINZHONG reply.
     */
    private MyGridView pinzhongGridView;
    /**
     * Static category grid built in `initView` from the `dongtai` labels.
     */
    private MyGridView dongtaiGridView;

    private final int LYDONGTAI = 0x17;

    /**
     * Eight category labels. Label at index a gets trade-name id a + 169: index 0 gives "169" and
     * index 7 gives "176". A tap sends the 1-based position as "index2".
     */
    private String[] dongtai = {"港口信息", "行业要闻", "价格行情", "分析预测", "政策导向", "期货市场", "国内动态", "国际动态"};

    /**
     * Public no-argument constructor, as Android needs to re-create a fragment; `mainActivity`
     * stays null here.
     */
    public HomeFragment() {
        super();
    }

    public HomeFragment(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    /**
     * Resolves every view from the inflated layout, reads the user id and attaches the click,
     * refresh and grid listeners. It then fills the static category grid and fires the first round
     * of requests through `initHttp`. It returns the root view; every field it assigns is later
     * read by `initData`, the Handler or `onClick`.
     */
    @Override
    public View initView() {
        // The activity context must be stored first: inflation, the adapters, toasts and every
        // request below depend on it.
        context = getActivity();
        SystemBarUtil.setSystemBar(context);
        // Inflates without a parent, so the layout is not attached here; the caller receives the
        // root view.
        View view = View.inflate(context, R.layout.fragment_home, null);

        rollPagerView = (RollPagerView) view.findViewById(R.id.home_vp);

        homescrollview = (ScrollView) view.findViewById(R.id.home_scrollview);

        // 卖粮
        sellfood = (LinearLayout) view.findViewById(R.id.home_rl_sellfood);
        //买入
        home_rl_buyfood = (LinearLayout) view.findViewById(R.id.home_rl_buyfood);
        // 海南企业
        next_hainan = (AutoLinearLayout) view.findViewById(R.id.next_hainan);
        // 下拉刷新
        home_swipeLayout = (VelviZoSwipeRefreshLayout) view.findViewById(R.id.home_swipeLayout);
        pinzhongGridView = (MyGridView) view.findViewById(R.id.home_zx_gridview1);
        dongtaiGridView = (MyGridView) view.findViewById(R.id.home_zx_gridview2);
        home_title = (RelativeLayout) view.findViewById(R.id.home_title);
        qihuo_next = (TextView) view.findViewById(R.id.textView28);

        next_kehu = (AutoRelativeLayout) view.findViewById(R.id.next_kehu);

        jz_no0 = (AutoLinearLayout) view.findViewById(R.id.jz_no0);

        byq_no0 = (AutoLinearLayout) view.findViewById(R.id.byq_no0);

        hb_shichang = (AutoLinearLayout) view.findViewById(R.id.hb_shichang);

        qiye1 = (TextView) view.findViewById(R.id.home_qiye_tv1);
        qiye2 = (TextView) view.findViewById(R.id.home_qiye_tv2);
        qiye3 = (TextView) view.findViewById(R.id.home_qiye_tv3);
        qiye4 = (TextView) view.findViewById(R.id.home_qiye_tv4);

        next_zixun = (AutoRelativeLayout) view.findViewById(R.id.next_zixun);

        viewPager = (ViewPager) view.findViewById(R.id.home_qiye_vp);

        qh1 = (LinearLayout) view.findViewById(R.id.home_qh1);
        qh2 = (LinearLayout) view.findViewById(R.id.home_qh2);

        homeqihuo = (MyListview) view.findViewById(R.id.home_qihuo);

        lydt_listview = (MyListview) view.findViewById(R.id.lydt_listview);


        kehu_listview = (MyListview) view.findViewById(R.id.kehu_listview);


        // 从本地读取用户id

        userId = SharedPreferencesUtil.readUserId(context);

        // 消息
        rl_message = (RelativeLayout) view.findViewById(R.id.ll_message);

        this.jzGridView = (GridView) view.findViewById(R.id.jz_gridview);
        this.byqGridView = (GridView) view.findViewById(R.id.byq_gridview);
        this.gv_huabei = (MyGridView) view.findViewById(R.id.gv_huabei);

        // Every tappable header and link shares this fragment as listener; `onClick` picks the
        // action by view id.
        sellfood.setOnClickListener(this);

        home_rl_buyfood.setOnClickListener(this);

        rl_message.setOnClickListener(this);

        qiye1.setOnClickListener(this);
        qiye2.setOnClickListener(this);
        qiye3.setOnClickListener(this);
        qiye4.setOnClickListener(this);

        qihuo_next.setOnClickListener(this);

        next_hainan.setOnClickListener(this);

        next_zixun.setOnClickListener(this);
        jz_no0.setOnClickListener(this);
        byq_no0.setOnClickListener(this);
        hb_shichang.setOnClickListener(this);
        home_title.setOnClickListener(this);
        next_kehu.setOnClickListener(this);
        qh1.setOnClickListener(this);

        // Called before the refresh listener is attached, so it cannot reach `initHttp` through
        // that listener. The explicit `initHttp` call at the end of this method does the first
        // load.
        home_swipeLayout.autoRefresh();

        home_swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only starts the requests; their replies reach the Handler later in any order.
                initHttp();

                // The spinner is stopped right away, before any reply arrives, so it does not
                // reflect the loading state.
                home_swipeLayout.setRefreshing(false);
            }
        });

        List<PinZhongBean> dongtaiList = new ArrayList<PinZhongBean>();

        // 动态
        for (int a = 0; a < dongtai.length; a++) {
            PinZhongBean pzb = new PinZhongBean();
            pzb.setTradename(dongtai[a]);
            // Id derived from the label index, e.g. "价格行情" at index 2 becomes "171".
            pzb.setTradename_id((a + 169) + "");
            dongtaiList.add(pzb);
        }

        if (dongtaiList != null && dongtaiList.size() > 0) {
            Home_PZ_Adapter hpa = new Home_PZ_Adapter(context, dongtaiList);
            hpa.setIndex(1);
            dongtaiGridView.setAdapter(hpa);
            dongtaiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, NewZiXun.class);
                    // Category position is sent 1-based: the first tile sends 1 and the eighth
                    // sends 8.
                    intent.putExtra("index2", position + 1);
                    startActivity(intent);
                }
            });
        }

        // First load of all home sections.
        initHttp();
        return view;
    }

    /**
     * Starts one request per home section. The variety request runs only when a connection is
     * present. `imglist` is cleared first because the banner reply appends to it. Each reply is
     * handled on its own, so one failed section leaves the others intact.
     */
    private void initHttp() {
        imglist.clear();
        initpinzhong();
        jinzhou("2");
        bayuquan("3");
        huabeishichang("4");
        liangYedongtai();
        lunbotu();
        // Always asks for company type "1", which also resets `qiyeLeixing`, so the reply refills
        // the first company page even if another page is showing.
        initHainanQiye("1");
        initLoadData();
        initQiguo();
    }

    /**
     * 华北市场
     */
    private void huabeishichang(String gang) {
        // Posts port value "4"; the reply is handled under HUABEI_SHICHANG and fills `gv_huabei`.
        RequestParams params = new RequestParams("http://app.graintrade.example/website-mg/CompanyNew/selectCompanyNew2.do");
        params.addBodyParameter("companyGang", gang);
        VelviZoHttp.postHttp(handler, params, HUABEI_SHICHANG, 2);
    }


    /**
     * 按港口查询企业
     */
    private void bayuquan(String gang) {
        // Same endpoint as `jinzhou`; only the port value and the message code differ. The code is
        // what lets the Handler send this reply to `byqGridView` and not `jzGridView`.
        RequestParams params = new RequestParams("http://app.graintrade.example/website-mg/CompanyNew/selectCompanyNew");
        params.addBodyParameter("companyGang", gang);
        VelviZoHttp.postHttp(handler, params, BAYUQUAN, 2);
    }

    /**
     * 按港口查询企业
     */
    private void jinzhou(String gang) {
        // Port value "2" with code JINZHOU, whose reply fills `jzGridView`.
        RequestParams params = new RequestParams("http://app.graintrade.example/website-mg/CompanyNew/selectCompanyNew");
        params.addBodyParameter("companyGang", gang);
        VelviZoHttp.postHttp(handler, params, JINZHOU, 2);
    }

    private AutoRelativeLayout next_kehu;

    private AutoLinearLayout hb_shichang;

    /**
     * 轮播图
     */
    private void lunbotu() {
        // Asks for images of type "1"; the reply configures the banner.
        RequestParams params = new RequestParams("http://app.graintrade.example/website-mg/image/selectImage.do");
        params.addBodyParameter("img_type", "1");
        VelviZoHttp.postHttp(handler, params, LUNBO, 2);

    }


    private void initpinzhong() {
        // The only request guarded by a connectivity check. With no connection it shows the error
        // toast and posts nothing, so the variety grid keeps its previous content.
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.graintrade.example/website-mg/shopinfo/getalltradename.do");
            VelviZoHttp.postHttp(handler, params, PINZHONG, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    @Override
    public void initData() {

        // Highlights the first tab up front to match the pager's starting page 0.
        qiye1.setBackgroundResource(R.drawable.home_biankuang1);
        qiye1.setTextColor(Color.parseColor("#ffffff"));

        hainanlist = new ArrayList<HannanBean>();

        liangyoulistview = new ArrayList<LiangYouShiChangBean>();

        // Pages are plain ListViews created here rather than inflated. `Kehuadapter` adds and
        // removes these same instances as the user swipes.
        ListView l1 = new ListView(context);
        ListView l2 = new ListView(context);
        ListView l3 = new ListView(context);
        ListView l4 = new ListView(context);

        List<ListView> pages = new ArrayList<ListView>();
        pages.add(l1);
        pages.add(l2);
        pages.add(l3);
        pages.add(l4);

        // The three adapters share the initial empty list until their own replies arrive.
        qiyeAdapter1 = new Home_Qiye_Adapter(context, hainanlist);

        qiyeAdapter2 = new Home_Qiye_Adapter(context, hainanlist);

        qiyeAdapter3 = new Home_Qiye_Adapter(context, hainanlist);


        liangyouAdapter = new Home_Qiye_LyAdapter(context, liangyoulistview);

        l1.setAdapter(qiyeAdapter1);
        l2.setAdapter(qiyeAdapter2);
        l3.setAdapter(qiyeAdapter3);
        l4.setAdapter(liangyouAdapter);
        // Adapter over the four fixed pages; the pager shows them in list order.
        Kehuadapter adap = new Kehuadapter(pages);

        viewPager.setAdapter(adap);

        // 华北详情界面
        l1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, HuaBeiDetailsActivity.class);
                // Reads the item through the adapter of the tapped page, not through `hainanlist`,
                // because each page keeps its own list. The `"" +` turns the id into the String
                // extra expected by the detail screen.
                intent.putExtra("companyId", "" + ((HannanBean) parent.getItemAtPosition(position)).getCompany_id());
                startActivity(intent);
            }
        });

        l2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, HuaBeiDetailsActivity.class);
                intent.putExtra("companyId", "" + ((HannanBean) parent.getItemAtPosition(position)).getCompany_id());
                startActivity(intent);
            }
        });

        l3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, HuaBeiDetailsActivity.class);
                intent.putExtra("companyId", "" + ((HannanBean) parent.getItemAtPosition(position)).getCompany_id());
                startActivity(intent);
            }
        });


        l4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the tapped market's id. `initHainanQiye` sends it as
                // `companyGrainmarket`, so later company queries on pages 0 to 2 carry this
                // market.
                shichangleixing = liangyoulistview.get(position).getGrain_market_id();
                Intent intent = new Intent(context, BaiShuiTang_Activity.class);
                // Passes both the market id and its name to the market screen.
                intent.putExtra("setCompanyGrainmarket", liangyoulistview.get(position).getGrain_market_id());
                intent.putExtra("setCompanyGrainmarketname", liangyoulistview.get(position).getGrain_market_name());
                startActivity(intent);
            }
        });

        // Page changes drive both the tab highlight and the loading: each company page re-queries
        // its type on selection, and the fourth page queries the market list.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 每个都要现初始色彩
                removeQiyeColor();

                // Pages 0 to 2 map to company types "1" to "3", e.g. swiping to page 2 posts
                // `companyQiye` "3". Page 3 loads markets and leaves `qiyeLeixing` unchanged.
                switch (position) {
                    case 0:
                        qiye1.setBackgroundResource(R.drawable.home_biankuang1);
                        initHainanQiye("1");
                        qiye1.setTextColor(Color.parseColor("#ffffff"));
                        // Stored so the header link can open the full list at the same page.
                        viewPagerIndex = position;
                        break;
                    case 1:
                        qiye2.setBackgroundResource(R.drawable.home_biankuang1);
                        initHainanQiye("2");
                        qiye2.setTextColor(Color.parseColor("#ffffff"));
                        viewPagerIndex = position;
                        break;
                    case 2:
                        qiye3.setBackgroundResource(R.drawable.home_biankuang1);
                        initHainanQiye("3");
                        qiye3.setTextColor(Color.parseColor("#ffffff"));
                        viewPagerIndex = position;
                        break;
                    case 3:
                        qiye4.setBackgroundResource(R.drawable.home_biankuang1);
                        // Market page: fetches the market list, which refills `liangyouAdapter`
                        // with at most three rows.
                        initHainaShichang();
                        qiye4.setTextColor(Color.parseColor("#ffffff"));
                        viewPagerIndex = position;
                        break;
                    default:
                        viewPager.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Opens the news detail with its id, image URL and static HTML taken from the entry at the
        // tapped position.
        lydt_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, FoodNews.class);
                String news_id = lydtItemlist.get(position).getNews_id();
                String imgUrl = lydtItemlist.get(position).getNews_img();
                String html = lydtItemlist.get(position).getStatic_html();
                intent.putExtra("news_id", news_id);
                intent.putExtra("imgurl", imgUrl);
                intent.putExtra("html", html);
                startActivity(intent);
            }
        });

        // Position maps directly into `jzgList`, which is the list given to this grid's adapter.
        jzGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, HuaBeiDetailsActivity.class);
                intent.putExtra("companyId", "" + jzgList.get(position).getCompany_id());
                startActivity(intent);
            }
        });

        // Same as the port "2" grid, but indexes into `byqList`.
        byqGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, HuaBeiDetailsActivity.class);
                intent.putExtra("companyId", "" + byqList.get(position).getCompany_id());
                startActivity(intent);
            }
        });

        // Opens the user page for the tapped buyer; `"" +` turns the user id into a String extra.
        kehu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("twoUserId", "" + lists.get(position).getUser_id());
                startActivity(intent);
            }
        });

        // Opens company details for the tapped entry of `huaBeiBeanList`.
        gv_huabei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, HuaBeiDetailsActivity.class);
                intent.putExtra("companyId", "" + huaBeiBeanList.get(position).getCompany_id());
                startActivity(intent);
            }
        });

        //刷新ScrollView
        scrollviewTo0();
    }

    /**
     * 设置scrollview滚动到顶部
     */
    public void scrollviewTo0() {
        // Scrolls to x = 0, y = 0, the top-left of the home content.
        homescrollview.scrollTo(0, 0);
    }

    /**
     * 数据的刷新
     */
    private void initLoadData() {
        // Requests the VIP buyer list with no parameters; its reply is handled under REFRESH.
        RequestParams params = new RequestParams("http://app.graintrade.example/website-mg/CompanyNew/selectShowVIP.do");
        VelviZoHttp.postHttp(handler, params, REFRESH, 1);
    }

    /**
     * 去除颜色
     */
    private void removeQiyeColor() {
        // Replaces the highlight drawable with a plain white background and black text on all four
        // tabs.
        qiye1.setBackgroundColor(Color.parseColor("#ffffff"));
        qiye1.setTextColor(Color.BLACK);
        qiye2.setBackgroundColor(Color.parseColor("#ffffff"));
        qiye2.setTextColor(Color.BLACK);
        qiye3.setBackgroundColor(Color.parseColor("#ffffff"));
        qiye3.setTextColor(Color.BLACK);
        qiye4.setBackgroundColor(Color.parseColor("#ffffff"));
        qiye4.setTextColor(Color.BLACK);
    }

    /**
     * True until the first successful company reply; `showQiye` consumes it.
     */
    private boolean showone = true;

    /**
     * 首次加载企业数据后回到顶部
     */
    private void showQiye() {
        // 设置界面状数据之后回到顶部
        if (showone == true) {
            // 重置ScrollView到顶部
            homescrollview.scrollTo(0, 0);
            showone = false;
        }

    }

    /**
     * Reveals the futures section and shows the given rows; an empty list still makes the section
     * visible with no rows.
     */
    private void qihuo(List<DaShangBean> list) {
        qh1.setVisibility(View.VISIBLE);
        qh2.setVisibility(View.VISIBLE);
        homeqihuo.setAdapter(new Qihuohangzing_Adapter(context, list));
    }


    /**
     * Created on the thread that builds the fragment, so messages are handled on that thread's
     * looper where the views can be changed. Every case dismisses the shared dialog, parses the
     * String in `msg.obj` with Gson and treats code 0 as success. On failure it shows the server
     * message as a toast when it is not empty. Any exception from parsing or filling is caught and
     * printed, so the affected section keeps its old content.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each request delivers its reply body as a String in `msg.obj`.
            String result = (String) msg.obj;
            switch (msg.what) {
                // 卖粮
                case 4:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<User> baseBean = gson.fromJson(result, new TypeToken<BaseBean<User>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            User user = baseBean.getContent();
                            if (user != null) {
                                if (user.getCust_state() != 1 && user.getCard_status() != 2) {
                                    VelviZoUtil.showAuthDialog(context, user.getCust_state(), user.getCard_status());
                                } else {
                                    Intent intent = new Intent(context, MarketActivity.class);
                                    // Request code 2 ties this launch to the check in
                                    // `onActivityResult`.
                                    startActivityForResult(intent, 2);
                                    getActivity().overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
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
                // 买粮
                case 5:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<User> baseBean = gson.fromJson(result, new TypeToken<BaseBean<User>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            User user = baseBean.getContent();
                            if (user != null) {
                                if (user.getCust_state() != 1 && user.getCard_status() != 2) {
                                    VelviZoUtil.showAuthDialog(context, user.getCust_state(), user.getCard_status());
                                } else {
                                    startActivity(new Intent(context, PublishCust.class));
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
//                    粮油动态
                case LYDONGTAI:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<item_list>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<item_list>>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            lydtItemlist = baseBean.getContent();
                            if (lydtItemlist != null && lydtItemlist.size() > 0) {
                                ZiXunAdapter ziXunAdapter = new ZiXunAdapter(context);
                                ziXunAdapter.setList(lydtItemlist);
                                ziXunAdapter.setHome_index(1);
                                lydt_listview.setAdapter(ziXunAdapter);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Company reply: sent to the adapter of the type stored by the latest
                // `initHainanQiye` call, then the first-load scroll reset is applied.
                case HAINANQIYE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<HannanBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<HannanBean>>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            hainanlist = baseBean.getContent();
                            if ("1".equals(qiyeLeixing)) {
                                qiyeAdapter1.setList(hainanlist, 1);
                            } else if ("2".equals(qiyeLeixing)) {
                                qiyeAdapter2.setList(hainanlist, 1);
                            } else if ("3".equals(qiyeLeixing)) {
                                qiyeAdapter3.setList(hainanlist, 1);
                            } else if ("4".equals(qiyeLeixing)) {

                            }
                            showQiye();
                        } else {
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, baseBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Companies for `companyGang` "4": an empty list leaves the grid's previous
                // adapter in place.
                case HUABEI_SHICHANG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<HuaBeiBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<HuaBeiBean>>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            huaBeiBeanList = baseBean.getContent();
                            Home_huaBei_Adapter huaBei_adapter = new Home_huaBei_Adapter(context);
                            if (huaBeiBeanList != null && huaBeiBeanList.size() > 0) {
                                huaBei_adapter.setList(huaBeiBeanList);
                                gv_huabei.setAdapter(huaBei_adapter);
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

                // Port "2" companies. The height helper runs after `setAdapter`, so it works from
                // the newly set items.
                case JINZHOU:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<JZGBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<JZGBean>>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            jzgList = baseBean.getContent();
                            JZGAdapter jzgAdapter = new JZGAdapter(context);
                            if (jzgList != null && jzgList.size() > 0) {
                                jzgAdapter.setList(jzgList);
                                jzGridView.setAdapter(jzgAdapter);
                                VelviZoUtil.setListViewHeightBasedOnChildren(jzGridView);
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

                // Port "3" companies, handled exactly like the port "2" reply but into
                // `byqGridView`.
                case BAYUQUAN:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<JZGBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<JZGBean>>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            byqList = baseBean.getContent();
                            JZGAdapter jzgAdapter = new JZGAdapter(context);
                            if (byqList != null && byqList.size() > 0) {
                                jzgAdapter.setList(byqList);
                                byqGridView.setAdapter(jzgAdapter);
                                VelviZoUtil.setListViewHeightBasedOnChildren(byqGridView);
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

                // Market reply. The full list is kept in `liangyoulistview`, but only up to the
                // first three go to the page. Five markets show three, two markets show two, and a
                // null content gives an empty page.
                case LIANGYOUSHICHANG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<LiangYouShiChangBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<LiangYouShiChangBean>>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            liangyoulistview = baseBean.getContent();
                            List<LiangYouShiChangBean> list = new ArrayList<LiangYouShiChangBean>();
                            if (liangyoulistview != null) {
                                for (int a = 0; a < 3 && a < liangyoulistview.size(); a++) {
                                    list.add(liangyoulistview.get(a));
                                }
                            }
                            liangyouAdapter.setList(list);
                        } else {
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, baseBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Variety reply. The grid's click listener is installed here, so taps do nothing
                // until a non-empty list has arrived. A tap sends the 1-based position as
                // "positionId".
                case PINZHONG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<PinZhongBean>> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<List<PinZhongBean>>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            list = myUserBean.getContent();
                            if (list != null && list.size() > 0) {
                                home_pz_adapter = new ZiXunPinZhongAdapter(context);
                                home_pz_adapter.setList(list);
                                pinzhongGridView.setAdapter(home_pz_adapter);
                                pinzhongGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(context, NewZiXun.class);
                                        intent.putExtra("positionId", position + 1);
                                        startActivity(intent);

                                    }
                                });
                            }
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, "获取品种失败" + myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Banner reply. URLs are appended to `imglist`. The banner then gets a white dot
                // indicator for the current page and a translucent white one for the others, a
                // 3000 ms play delay and a 500 ms transition. A new `MyrollPagerAdapter` is
                // created, which reads the `lunboList` just stored.
                case LUNBO:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<ImgBean>> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<List<ImgBean>>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            lunboList = myUserBean.getContent();
                            if (lunboList != null && lunboList.size() > 0) {

                                for (int a = 0; a < lunboList.size(); a++) {
                                    String url = lunboList.get(a).getImg_url();
                                    imglist.add(url);
                                }

                                // 设置圆点指示器颜色
                                rollPagerView.setHintView(new ColorPointHintView(context, Color.WHITE, Color.parseColor("#69FFFFFF")));
                                // 设置播放时间间隔
                                rollPagerView.setPlayDelay(3000);
                                // 设置切换动画时长
                                rollPagerView.setAnimationDurtion(500);
                                // 设置适配器
                                rollPagerView.setAdapter(new MyrollPagerAdapter());
                            }
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Saves the returned customer and card states to preferences, then shows the
                // verification dialog when `isChat` is 0.
                case ISCHAT:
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
                                if ("1".equals(App.HuiYuan)) {
                                }

                                if (chatShow.getIsChat() == 0) {
                                    VelviZoUtil.showAuthDialog(context, chatShow.getCust_state(), chatShow.getCard_status());
                                }
                            }
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Futures reply. Rows missing a name, price, volume or up/down value are removed
                // before display.
                case QIHUOHANGQING:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<DaShangBean>> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<List<DaShangBean>>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            List<DaShangBean> dashanglist = myUserBean.getContent();
                            if (dashanglist != null && dashanglist.size() > 0) {
                                // Walks backwards so that `remove(a)` only shifts entries already
                                // checked. With four rows, removing index 2 leaves indices 0 and 1
                                // in place for the next steps.
                                for (int a = dashanglist.size() - 1; a >= 0; a--) {
                                    // 如果其中一个为null 或是""都不显示
                                    if (StringUtils.isEmpty(dashanglist.get(a).getFutures_name()) || StringUtils.isEmpty
                                            (dashanglist.get(a).getFutures_price()) || StringUtils.isEmpty(dashanglist.get(a)
                                            .getTransaction_volume()) || StringUtils.isEmpty(dashanglist.get(a).getUp_down()
                                    )) {
                                        dashanglist.remove(a);
                                    }
                                }
                                qihuo(dashanglist);
                            }
                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // VIP buyer reply. Unlike the other cases, a non-zero code shows no toast and the
                // list keeps its previous content.
                case REFRESH:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<HomeBuyBean>> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<List<HomeBuyBean>>>
                                () {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            lists = myUserBean.getContent();

                            if (lists != null && lists.size() > 0) {
                                KeHuAdapter adapter = new KeHuAdapter(context);
                                adapter.setList(lists);
                                kehu_listview.setAdapter(adapter);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Fetches the current user's profile. The `what` value (4 for sell, 5 for buy) picks which
     * Handler case acts on the reply.
     */
    private void initUserInfo(int what) {
        RequestParams params = new RequestParams("http://app.graintrade.example/website-mg/userinfo/showPersonAll.do");
        params.addBodyParameter("userId", userId);
        VelviZoHttp.postHttp(handler, params, what, 2);
    }

    /**
     * Time of the first title tap. Two taps within 2000 ms scroll to the top, e.g. taps at 10000
     * and 11500 ms. The second tap does not update this value, so a third tap at 12500 ms starts a
     * new pair.
     */
    private long lastTitleTapTime;

    /**
     * Local banner images used as placeholders and as the whole banner when no images have
     * arrived.
     */
    private int[] lunboDefaults = {R.drawable.lunbo1, R.drawable.lunbo2, R.drawable.lunbo3};

    /**
     * Market id sent with company queries; empty until a market is tapped on the fourth page.
     */
    private String shichangleixing = "";

    /**
     * Company type of the most recent company request; the HAINANQIYE reply uses it to pick the
     * adapter.
     */
    private String qiyeLeixing;

    /**
     * Routes every registered tap by view id. Sell and buy start a profile check instead of
     * opening screens directly. The four tab labels only move the pager, leaving highlight and
     * loading to `onPageSelected`.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.home_title:
                // The first tap, or any tap more than 2000 ms after the recorded one, only records
                // the time.
                if ((System.currentTimeMillis() - lastTitleTapTime) > 2000) {
                    lastTitleTapTime = System.currentTimeMillis();
                } else {
                    // 回到标题
                    homescrollview.scrollTo(0, 0);
                }
                break;
            case R.id.home_rl_sellfood://卖粮
                // Profile request with code 4, continued in the sell case of the Handler.
                initUserInfo(4);
                break;
            case R.id.home_rl_buyfood://买粮
                // Profile request with code 5, continued in the buy case of the Handler.
                initUserInfo(5);
                break;
            case R.id.ll_message:
                startActivity(new Intent(context, MyMessage.class));
                break;
            case R.id.next_zixun:
                Intent intentHome = new Intent(context, NewZiXun.class);
                // Marks that the news screen was opened from the home page.
                intentHome.putExtra("home", "home");
                startActivity(intentHome);
                break;
            case R.id.next_kehu:
                startActivity(new Intent(context, MyMessage.class));
                break;
            case R.id.jz_no0:
                Intent intent1 = new Intent(context, JB_Activity.class);
                // Opens the shared port screen with "1"; the other port link passes "2".
                intent1.putExtra("enter_jb", "1");
                startActivity(intent1);
                break;
            case R.id.byq_no0:
                Intent intent2 = new Intent(context, JB_Activity.class);
                intent2.putExtra("enter_jb", "2");
                startActivity(intent2);
                break;
            case R.id.hb_shichang:
                Intent huabeiIntent = new Intent(context, HuaBeiAcativity.class);
                startActivity(huabeiIntent);
                break;
            case R.id.next_hainan:
                Intent intent = new Intent(context, HaiNanQiYe.class);
                // Lets the company list screen open at the page last selected here.
                intent.putExtra("vp", viewPagerIndex);
                startActivity(intent);
                break;
            case R.id.home_qiye_tv1:
                // 切换viewpager
                viewPager.setCurrentItem(0);
                break;

            case R.id.home_qiye_tv2:
                viewPager.setCurrentItem(1);
                break;

            case R.id.home_qiye_tv3:
                viewPager.setCurrentItem(2);
                break;

            case R.id.home_qiye_tv4:
                viewPager.setCurrentItem(3);
                break;
            case R.id.home_qh1:
                startActivity(new Intent(context, QiHuoActivity.class));
                break;
        }
    }


    /**
     * Requests the news shown on the home page; the reply is handled under LYDONGTAI.
     */
    private void liangYedongtai() {
        RequestParams params = new RequestParams("http://app.graintrade.example/website-mg/newsInfo/getMainShowNews.do");
        VelviZoHttp.postHttp(handler, params, LYDONGTAI, 2);

    }

    /**
     * 加载企业列表
     */
    private void initHainanQiye(String qiye) {
        // Stored before posting so the reply can be sent to this type's adapter. The port value is
        // fixed at "1", and the market filter is whatever `shichangleixing` holds.
        qiyeLeixing = qiye;
        RequestParams params = new RequestParams("http://app.graintrade.example/website-mg/CompanyNew/selectCompanyNew1");
        params.addBodyParameter("companyQiye", qiye);
        params.addBodyParameter("companyGang", "1");
        params.addBodyParameter("companyGrainmarket", shichangleixing);
        VelviZoHttp.postHttp(handler, params, HAINANQIYE, 2);

    }

    /**
     * 白水塘市场数据
     */
    private void initHainaShichang() {
        // Requests the full market list with no parameters; the reply fills the fourth pager page.
        RequestParams params = new RequestParams("http://app.graintrade.example/website-mg//grainmarket/selectGrainMarket.do");
        VelviZoHttp.postHttp(handler, params, LIANGYOUSHICHANG, 2);
    }

    /**
     * 期货行情
     */
    private void initQiguo() {
        // Requests futures quotes; the reply is filtered and shown through `qihuo`.
        RequestParams params = new RequestParams("http://app.graintrade.example/website-mg/priceAction/getQihuo.do");
        VelviZoHttp.postHttp(handler, params, QIHUOHANGQING, 2);

    }

    public void AnniuColor() {
        ll0.setBackgroundResource(R.drawable.home_biankuang1);
        ll1.setBackgroundResource(R.drawable.home_biankuang1);
        ll2.setBackgroundResource(R.drawable.home_biankuang1);
        ll3.setBackgroundResource(R.drawable.home_biankuang1);
        ll0_text.setTextColor(Color.WHITE);
        ll2_text.setTextColor(Color.WHITE);
        ll1_text.setTextColor(Color.WHITE);
        ll3_text.setTextColor(Color.WHITE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 如果从卖出界面回来需要进入朋友圈
        if (requestCode == 2 && resultCode == 86) {
            ((MainActivity) getActivity()).enterPyqFragment();
        }
    }

    public void RemoveAnniuTextColor() {
        home_no1_text.setTextColor(Color.GRAY);
        home_no2_text.setTextColor(Color.GRAY);
        home_no3_text.setTextColor(Color.GRAY);
        home_no4_text.setTextColor(Color.GRAY);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pager adapter over a fixed list of views. Each page object is the view itself, so
     * `isViewFromObject` compares identity. `destroyItem` detaches a page before `instantiateItem`
     * can add the same instance again, since a view can have only one parent.
     */
    class Kehuadapter extends PagerAdapter {
        List<ListView> pages;

        public Kehuadapter(List<ListView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            // Always four here, the number of ListViews built in `initData`.
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the prebuilt page instead of inflating one, so scroll position and adapter
            // survive page switches.
            View page = pages.get(position);
            container.addView(page);
            return page;
        }


    }

    /**
     * Banner pages. It shows `lunboList` images when that list is non-empty and the three local
     * drawables otherwise. Each call builds a new `ImageView`, and only images with a non-empty
     * link get a click handler.
     */
    class MyrollPagerAdapter extends StaticPagerAdapter {

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView iv = new ImageView(context);
            if (lunboList != null && lunboList.size() > 0) {
                String url = lunboList.get(position).getImg_url();
                final String httpUrl = lunboList.get(position).getImg_link();
                // Images without a link stay unclickable.
                if (!StringUtils.isEmpty(httpUrl)) {
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the link with any app that can view it. Failures such as a bad
                            // URI or no matching app are swallowed, so the tap does nothing.
                            try {
                                Uri uri = Uri.parse(httpUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    });
                }

                // The placeholder is chosen so the index never passes `lunboDefaults`. With two
                // images, pages 0 and 1 use `lunbo1` and `lunbo2`; with five images, every page
                // uses `lunbo1`.
                ImageLoader.getInstance().displayImage(url, iv, VelviZoUtil.getImageOptions(lunboList.size() > lunboDefaults.length ? R.drawable
                        .lunbo1 : lunboDefaults[position]));
            } else {
                // Reached only when there are no images. `getCount` is then 3, so the position is
                // 0 to 2 and indexes `lunboDefaults` safely.
                iv.setImageResource(lunboDefaults[position]);
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            return iv;
        }

        @Override
        public int getCount() {
            // Image count when any images have arrived, else the three local defaults, e.g. 4
            // images give 4 pages and none give 3.
            return lunboList != null && lunboList.size() > 0 ? lunboList.size() : lunboDefaults.length;
        }

    }
}
