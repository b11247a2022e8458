/*
 * A paged feed screen: it loads posts from a server list endpoint into a RecyclerView adapter and
 * posts comments, deletes comments and deletes posts. Filter state (province, city, information
 * type, varieties, keyword) and the page number live in fields and are sent with every list
 * request. Pull-to-refresh clears that state, and load-more advances the page. Each network call
 * goes through VelviZoHttp.postHttp with the shared Handler and a request code. The handler switch
 * on that code parses the JSON into BaseBean and updates the adapter. initView binds the views and
 * must run before initData, which creates the loading dialog, registers the receiver and issues
 * the first request.
 */
package com.velvizo.pengyouq;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.velvizo.R;
import com.velvizo.activity.BaseFragment;
import com.velvizo.activity.MainActivity;
import com.velvizo.activity.MarketActivity;
import com.velvizo.adapter.LyqRecyclerView;
import com.velvizo.adapter.Lyq_Adapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.MsgBean;
import com.velvizo.bean.TuisongBean;
import com.velvizo.bean.User;
import com.velvizo.fragment.maimai.Maimai_Screen;
import com.velvizo.pengyouq.Emoji.EmotionMainFragment;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.NoNetView;
import com.velvizo.wxapi.MyReceiver;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

/**
 * The adapter, the emoji panel and the receiver get this fragment as their callback target. The
 * overridden filter, comment and delete methods below are how those objects reach back into it.
 */
public class PyqFragment extends BaseFragment implements
        View.OnClickListener, XinxiFenLei, View.OnLayoutChangeListener, BRInteraction {
    private Context context;
    /**
     * These request codes double as Message.what values, and the handler's parsing depends on
     * them. They must stay distinct from each other, from 1 (the user-info request) and from
     * VelviZoHttp.FAIL, because a duplicate case label would not compile.
     */
    private final int DELETEPINGLUN = 6;
    private final int WEIDUXINXI = 7;
    private final int PINGLUN = 25;
    private final int DELETEXINXI = 26;
    private final int REFRESH = 4;
    private final int SOUSUO = 9;
    private final int PULLUPTOREFRES = 5;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private NoNetView noNetView;
    private LyqRecyclerView lyq;
    private EditText neirong;
    private List<View> list = new ArrayList<View>();
    private List<LiangyouBean> lylist;
    /**
     * Page size sent as pageSize on every list request.
     */
    private int ye = 12;
    /**
     * Current 1-based page number. Refresh and filter changes reset it to 1, and load-more
     * increments it. Each loaded item is stamped with it via setIndex.
     */
    private int ye1 = 1;
    /**
     * Last unread count from the server, pushed to the adapter and to the activity badge.
     */
    private int weiduxinxi = 0;
    private View activityRootView;// 外面的容器
    private TextView diqu, laohu;// 地区；老虎；
    private Lyq_Adapter lyq_adapter;
    private ImageButton floatingActionButton;
    private AppBarLayout appBarLayout;
    private RelativeLayout lyq_title;
    private LinearLayout fasong;
    private ImageView pyq_top;
    /**
     * Time of the last title tap, used to detect a second tap within 2 seconds.
     */
    private long lastTitleTapTime;
    private FragmentTransaction transaction;
    /**
     * Comment target saved by fabupinglun and read later by setPinglun. The two must be called in
     * that order, or the comment goes to stale or zero ids.
     */
    private int foodCircle_id;
    private int reply_id;
    private String userid;
    private EmotionMainFragment emotionMainFragment;
    private FrameLayout frameLayout;
    private RelativeLayout commentBar;
    private int pageNo;
    /**
     * Filter values sent with every list request. An empty string means no filter on that field.
     */
    private String sheng = "", shi = "", informationType = "", varieties = "";
    private RecyclerView recyclerView;
    private String user_Id = "";
    /**
     * Verification state from the user-info response. The account counts as verified when
     * cust_state is 1 or card_status is 2.
     */
    private int cust_state = 0;
    private int card_status = 0;
    private ImageView lyq_delete_sousuo;// 搜索框删除图片
    private EditText lyq_sousuo;// 搜索编辑框
    private LinearLayout ll;
    private TextView pyq_sx;// 筛选
    private LinearLayout lyq_gongnengll;// 功能键容器
    private boolean tuodong = true;// 移动
    /**
     * The show animation slides the view down from one own-height above into place. The hide
     * animation slides it up by its own height and then sets the function row GONE.
     */
    private TranslateAnimation mShowAnim;
    private TranslateAnimation mHiddenAnim;
    /**
     * Screen height in pixels, read once in initView and used only to derive keyHeight.
     */
    private int screenHeight = 0;// 屏幕高度
    private int keyHeight = 0; // 软键盘弹起后所占高度阈值
    private MyReceiver myReceiver;
    private IntentFilter intentFilter;
    private View view1;
    private int height = 0;
    private MainActivity mainactivity;

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment from saved
     * state.
     */
    public PyqFragment() {
        super();
    }

    /**
     * The activity passed here is replaced in initView by getActivity(), so it only matters before
     * initView runs.
     */
    public PyqFragment(MainActivity mainActivity) {
        super();
        this.mainactivity = mainActivity;
    }

    @Override
    public View initView() {
        context = getActivity();
        mainactivity = (MainActivity) getActivity();
        // Registered here and unregistered in onDestroyView, so onEvent is delivered only while
        // the view exists.
        EventBus.getDefault().register(this);
        user_Id = SharedPreferencesUtil.readUserId(context);
        View view = View.inflate(context, R.layout.pyqfragment, null);
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        activityRootView = (View) view.findViewById(R.id.zuiwaiceng);
        noNetView = (NoNetView) view.findViewById(R.id.pyq_error);
        pyq_sx = (TextView) view.findViewById(R.id.pyq_shuaixuan);
        floatingActionButton = (ImageButton) view
                .findViewById(R.id.lyq_fab);
        lyq_delete_sousuo = (ImageView) view.findViewById(R.id.lyq_delete_sousuo);
        lyq_gongnengll = (LinearLayout) view.findViewById(R.id.lyq_gongnengll);
        lyq_title = (RelativeLayout) view.findViewById(R.id.lyq_title);
        screenHeight = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight(); //获取屏幕高度
        // Example: on a 1920-pixel screen keyHeight is 640. onLayoutChange then treats a root
        // bottom growing by more than 640 pixels as the keyboard closing.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        ll = (LinearLayout) view.findViewById(R.id.xiaowaiceng);
        lyq_sousuo = (EditText) view.findViewById(R.id.lyq_sousuo);
        commentBar = (RelativeLayout) view
                .findViewById(R.id.fudonganniu);
        frameLayout = (FrameLayout) view
                .findViewById(R.id.fl_emotionview_main);
        // The adapter gets this fragment so its item actions call back into the comment, delete
        // and reload methods here.
        lyq = new LyqRecyclerView(context, this);
        recyclerView.setAdapter(lyq);
        recyclerView
                .setNestedScrollingEnabled(false);
        floatingActionButton.setOnClickListener(this);
        lyq_title.setOnClickListener(this);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // After a 1-second delay, the refresh clears every filter and the keyword, returns
                // to page 1, resets the adapter and requests the first page. The spinner is
                // finished as soon as the request is issued, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sheng = "";
                        shi = "";
                        informationType = "";
                        varieties = "";
                        guanJianZi = "";
                        ye1 = 1;
                        lyq.chuShi();
                        initHttpData(REFRESH);
                        twinklingRefreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number is advanced before the request and stays advanced
                        // whatever the response holds. The response is appended because the code
                        // is PULLUPTOREFRES and no post id is passed.
                        ye1++;
                        initHttpData(PULLUPTOREFRES);
                        twinklingRefreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        mShowAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.f,
                Animation.RELATIVE_TO_SELF, 0f);
        mShowAnim.setDuration(300);
        mHiddenAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        mHiddenAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lyq_gongnengll.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mHiddenAnim.setDuration(300);
        pyq_sx.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // On the keyboard's search action, this hides the keyboard and sets the keyword, which
        // starts a page-1 search. It returns true only for that action, so other editor actions
        // keep their default handling.
        lyq_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    setGuanJianZi(lyq_sousuo.getText().toString());
                    lyq_sousuo.clearComposingText();
                    flag = true;
                }
                return flag;
            }
        });
        lyq_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds at least one character.
                String str = lyq_sousuo.getText().toString();
                if (str.length() > 0) {
                    lyq_delete_sousuo.setVisibility(View.VISIBLE);
                } else {
                    lyq_delete_sousuo.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Touching the search box closes the activity's tab bar through showedittext. Returning
        // false lets the EditText still take focus and place the cursor.
        lyq_sousuo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showedittext();
                return false;
            }
        });
        lyq_delete_sousuo.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count is refetched on every resume, and the root view's layout changes start
        // reaching onLayoutChange so keyboard closing can be detected.
        weiDuXinxi();
        activityRootView.addOnLayoutChangeListener(this);
    }

    /**
     * An EventBus message whose id equals the delete-post marker string removes the post with that
     * food id from the adapter. Other MsgBean ids are ignored.
     */
    public void onEvent(MsgBean msgBean) {
        if ("删除信息".equals(msgBean.getId())) {
            int foodid = msgBean.getFoodid();
            if (lyq != null) {
                lyq.removeXinxi(foodid);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the receiver that initData registered.
        context.unregisterReceiver(myReceiver);
    }

    @Override
    public void initData() {
        lyq_adapter = new Lyq_Adapter(context);
        weiDuXinxi();
        // Request code 1 makes the handler store the verification state and pass the adapter its
        // verified flag.
        initUserInfo(1);
        // The dialog must exist before initHttpData, which calls show() on it. The handler checks
        // for null before dismissing.
        dialog = VelviZoUtil.createLoadingDialog(getActivity());
        // The null checks mean the receiver is built once and registered once, even if initData
        // runs again.
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            myReceiver.setBRInteractionListener(this);
        }
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            // BATTERY_CHANGED is a sticky broadcast, so the receiver fires right after registering
            // and again on each battery change. What it does with that is up to MyReceiver and its
            // callback into this fragment.
            intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
            context.registerReceiver(myReceiver, intentFilter);
        }
        // The list stays hidden until a REFRESH or SOUSUO response brings at least one post. An
        // empty first load leaves it hidden.
        twinklingRefreshLayout.setVisibility(View.GONE);
        initHttpData(REFRESH);
        // While the emoji panel is visible, the refresh layout consumes touches, so the list can't
        // be pulled or scrolled behind the panel.
        twinklingRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return frameLayout.getVisibility() == View.VISIBLE;
            }
        });
        // The outer container consumes any touch its children did not take, so the touch goes no
        // further.
        activityRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // Touching the list hides the keyboard, pops and drops the emoji panel fragment, hides its
        // frame, restores the post button and reopens the tab bar. Returning false lets the list
        // still scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                View mv = getActivity().getWindow().peekDecorView();
                if (mv != null) {
                    InputMethodManager inputmanger = (InputMethodManager)
                            getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(mv.getWindowToken(), 0);
                }
                if (emotionMainFragment != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    emotionMainFragment.vpCurrent(2);
                    emotionMainFragment = null;
                }
                frameLayout.setVisibility(View.GONE);
                floatingActionButton.setVisibility(View.VISIBLE);
                mainactivity.openBiaoqian();
                return false;
            }
        });
    }

    /**
     * Unread-count request keyed by the stored user id. The response is handled under WEIDUXINXI.
     */
    public void weiDuXinxi() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.market.example/website-mg/FoodCircle/selectUnreadCount.do");
            params.addBodyParameter("user_id", user_Id);
            VelviZoHttp.postHttp(handler, params, WEIDUXINXI, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * The page and food id arrive as strings and are parsed with Integer.valueOf, so non-numeric
     * input throws NumberFormatException here. The DELETEPINGLUN case reads msg.arg1 as a page
     * number and msg.arg2 as a post id.
     */
    public void initDeletePinglun(String ye1, String plid, String foodid) {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.market.example/website-mg/FoodCircle/deleteCommented.do");
            params.addBodyParameter("comment_id", plid);
            VelviZoHttp.postHttp(handler, params, DELETEPINGLUN, 2, Integer.valueOf(ye1).intValue(), Integer.valueOf(foodid).intValue());
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * The flag is both the request code and the response mode. REFRESH replaces the list, SOUSUO
     * replaces it or falls back to an unfiltered refresh when empty, and PULLUPTOREFRES appends.
     * Each call sends all current filters, the keyword, page size ye and page ye1.
     */
    private void initHttpData(int flag) {
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.market.example/website-mg/FoodCircle/selectFoodCircle");
            params.addBodyParameter("pageLocation", "0");
            params.addBodyParameter("pageSize", "" + ye);
            params.addBodyParameter("screen", guanJianZi);
            params.addBodyParameter("pageNo", "" + ye1);
            params.addBodyParameter("province", sheng);
            params.addBodyParameter("city", shi);
            params.addBodyParameter("information_type", informationType);
            params.addBodyParameter("varieties", varieties);
            VelviZoHttp.postHttp(handler, params, flag, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * Reloads one page after a comment change. The parameters shadow the fields of the same names.
     * The response always comes back as PULLUPTOREFRES with the food id, so the handler sees a
     * nonzero msg.arg1 and replaces that page's entries instead of appending.
     */
    private void initHttpData(int ye, int ye1, int foodid) {
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.market.example/website-mg/FoodCircle/selectFoodCircle");
            params.addBodyParameter("pageLocation", "0");
            params.addBodyParameter("pageSize", "" + ye);
            params.addBodyParameter("pageNo", "" + ye1);
            params.addBodyParameter("screen", guanJianZi);
            params.addBodyParameter("province", sheng);
            params.addBodyParameter("city", shi);
            params.addBodyParameter("information_type", informationType);
            params.addBodyParameter("varieties", varieties);
            VelviZoHttp.postHttp(handler, params, PULLUPTOREFRES, 2, foodid);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * Unlike the other requests, this one neither checks connectivity nor shows the dialog.
     */
    private void initUserInfo(int flag) {
        RequestParams params = new RequestParams("http://app.market.example/website-mg/userinfo/showPersonAll.do");
        params.addBodyParameter("userId", user_Id);
        VelviZoHttp.postHttp(handler, params, flag, 2);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment. Every case dismisses the dialog and parses msg.obj as JSON. Exceptions
     * are printed and swallowed, so a bad response leaves the screen unchanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            BaseBean baseBean;
            BaseBean myUserBean;
            switch (msg.what) {
                case 1:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        baseBean = gson.fromJson(result, new TypeToken<BaseBean<User>>() {
                        }.getType());
                        // A code of 0 means success in every case of this handler.
                        if (null != baseBean && baseBean.getCode() == 0) {
                            User user = (User) baseBean.getContent();
                            if (user != null) {
                                cust_state = user.getCust_state();
                                card_status = user.getCard_status();
                                // The adapter flag is inverted: 0 means verified and 1 means not.
                                // Example: cust_state 0 with card_status 2 gives 0.
                                if (cust_state == 1 || card_status == 2) {
                                    lyq.setRenzheng(0);
                                } else {
                                    lyq.setRenzheng(1);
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
                case REFRESH:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        myUserBean = gson.fromJson(result, new TypeToken<BaseBean<Lybean>>() {
                        }.getType());
                        if (null != myUserBean && myUserBean.getCode() == 0) {
                            Lybean lyb = (Lybean) myUserBean.getContent();
                            lylist = lyb.getList();
                            if (null != lylist && lylist.size() > 0) {
                                // A copy of the first post is inserted at position 0. Example: [a,
                                // b, c] becomes [a, a, b, c]. Appended pages get no such copy.
                                lylist.add(0, lylist.get(0));
                                for (int i = 0; i < lylist.size(); i++) {
                                    // Each item records the page it came from, which here is
                                    // always the current ye1.
                                    lylist.get(i).setIndex(ye1);
                                }
                                lyq.setPage(lyb.getPageNo(), lyb.getPageSize());
                                lyq.setList(lylist);
                                twinklingRefreshLayout.setVisibility(View.VISIBLE);
                                noNetView.setVisibility(View.GONE);
                            } else {
                                // An empty result clears the adapter but leaves the list's
                                // visibility as it was.
                                lylist = new ArrayList<>();
                                lyq.setList(lylist);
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
                case PULLUPTOREFRES:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        myUserBean = gson.fromJson(result, new TypeToken<BaseBean<Lybean>>() {
                        }.getType());
                        if (null != myUserBean && myUserBean.getCode() == 0) {
                            Lybean lyb = (Lybean) myUserBean.getContent();
                            if (null != lyb.getList() && lyb.getList().size() > 0) {
                                lylist = lyb.getList();
                                // The list is nudged 100 pixels down whenever a nonempty page
                                // arrives.
                                recyclerView.smoothScrollBy(0, 100);
                                for (int i = 0; i < lylist.size(); i++) {
                                    lylist.get(i).setIndex(ye1);
                                }
                                // A nonzero arg1 is the post id from a single-page reload, and
                                // setList merges that page for that post. Zero means plain
                                // load-more, which appends.
                                if (msg.arg1 != 0) {
                                    lyq.setPage(lyb.getPageNo(), lyb.getPageSize());
                                    lyq.setList(lylist, msg.arg1);
                                } else {
                                    lyq.setPage(lyb.getPageNo(), lyb.getPageSize());
                                    lyq.addList(lylist);
                                }
                            } else {
                                // An empty page only shows a toast. The adapter and ye1 are left
                                // as they are.
                                VelviZoUtil.getToast(context, "没有更多数据了");
                            }
                        } else {
                            VelviZoUtil.getToast(context, "请求网络失败");
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DELETEPINGLUN:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        baseBean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        if (null != baseBean && baseBean.getCode() == 0) {
                            // After a comment is deleted, the handler reloads the page in arg1 for
                            // the post in arg2.
                            initHttpData(ye, msg.arg1, msg.arg2);
                        } else {
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, "评论失败" + baseBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case WEIDUXINXI:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        // Only this case creates gson when it is absent.
                        if (gson == null) {
                            gson = new Gson();
                        }
                        baseBean = gson.fromJson(result, new TypeToken<BaseBean<TuisongBean>>() {
                        }.getType());
                        if (null != baseBean && baseBean.getCode() == 0) {
                            TuisongBean tb = (TuisongBean) baseBean.getContent();
                            // The count goes to both the adapter and the activity. Clearing
                            // StringUtils.WEIDU stops setText from refetching until the flag is
                            // set again.
                            weiduxinxi = Integer.valueOf(tb.getCount());
                            lyq.setWeidu(weiduxinxi);
                            mainactivity.sheZhiWeiDu(weiduxinxi);
                            StringUtils.WEIDU = false;
                        } else {
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, "评论失败" + baseBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SOUSUO:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        myUserBean = gson.fromJson(result, new TypeToken<BaseBean<Lybean>>() {
                        }.getType());
                        if (null != myUserBean && myUserBean.getCode() == 0) {
                            Lybean lyb = (Lybean) myUserBean.getContent();
                            lylist = lyb.getList();
                            if (null != lylist && lylist.size() > 0) {
                                lylist.add(0, lylist.get(0));
                                for (int i = 0; i < lylist.size(); i++) {
                                    lylist.get(i).setIndex(ye1);
                                }
                                lyq.setPage(lyb.getPageNo(), lyb.getPageSize());
                                lyq.setList(lylist);
                                twinklingRefreshLayout.setVisibility(View.VISIBLE);
                                noNetView.setVisibility(View.GONE);
                            } else {
                                // A search with no hits shows a toast, clears every filter and the
                                // keyword, and reloads page 1 unfiltered. So the user ends up on
                                // the full feed, not on an empty list.
                                VelviZoUtil.getToast(context, "没有找到相关内容");
                                sheng = "";
                                shi = "";
                                informationType = "";
                                varieties = "";
                                guanJianZi = "";
                                ye1 = 1;
                                lyq.chuShi();
                                initHttpData(REFRESH);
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
                case PINGLUN:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        baseBean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        if (null != baseBean && baseBean.getCode() == 0) {
                            // On success, the handler closes the emoji panel, hides the keyboard,
                            // then reloads the page in arg1 for the post in arg2. These are the
                            // page number and food id that initpinglun passed.
                            yinChang();
                            View mv = getActivity().getWindow().peekDecorView();
                            if (mv != null) {
                                InputMethodManager inputmanger = (InputMethodManager)
                                        getActivity().
                                                getSystemService(getActivity().INPUT_METHOD_SERVICE);
                                inputmanger.hideSoftInputFromWindow(mv.getWindowToken(), 0);
                            }
                            initHttpData(ye, msg.arg1, msg.arg2);
                        } else {
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, "评论失败" + baseBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DELETEXINXI:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        baseBean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        if (null != baseBean && baseBean.getCode() == 0) {
                            // Here arg1 is the post id passed by initDeleteXinxi, so only that
                            // post is removed locally.
                            lyq.removeXinxi(msg.arg1);
                        } else {
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, "评论失败" + baseBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A transport failure only shows a toast and dismisses the dialog. No state is
                // rolled back.
                case VelviZoHttp.FAIL:
                    VelviZoUtil.getToast(context, "请求网络异常");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyq_title:
                // The first tap only records the time, and a tap within 2000 ms scrolls to the
                // top. The recorded time is not updated on a scroll. Example: taps at 0, 1500 and
                // 1800 ms scroll twice, and a tap at 2500 ms records a new time.
                if ((System.currentTimeMillis() - lastTitleTapTime) > 2000) {
                    lastTitleTapTime = System.currentTimeMillis();
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
                break;
            case R.id.lyq_delete_sousuo:
                lyq_sousuo.setText("");
                lyq_delete_sousuo.setVisibility(View.GONE);
                break;
            case R.id.zuiwaiceng:
                View mv = getActivity().getWindow().peekDecorView();
                if (mv != null) {
                    InputMethodManager inputmanger = (InputMethodManager)
                            getActivity().
                                    getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(mv.getWindowToken(), 0);
                }
                break;
            case R.id.pyq_shuaixuan:
                // The filter screen is opened with the current filters. Its result arrives in
                // onActivityResult with request code 4 and result code 9.
                Intent screen = new Intent(context, Maimai_Screen.class);
                screen.putExtra("province_id", sheng);
                screen.putExtra("pinzhong_id", varieties);
                screen.putExtra("xxlx_id", informationType);
                screen.putExtra("pyq", "pyq");
                startActivityForResult(screen, 4);
                getActivity().overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
                break;
            case R.id.lyq_fab:
                // The post button opens the publish screen only for verified accounts, and
                // otherwise shows the verification dialog. Result code 86 from request 1 triggers
                // a reload.
                if (cust_state == 1 || card_status == 2) {
                    Intent intent = new Intent(context, MarketActivity.class);
                    startActivityForResult(intent, 1);
                    getActivity().
                            overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
                } else {
                    VelviZoUtil.showAuthDialog(context, cust_state, card_status);
                }
                break;
        }
    }

    /**
     * Same reset as pull-to-refresh but with no delay, plus a scroll to the top.
     */
    public void initializeLyq() {
        recyclerView.smoothScrollToPosition(0);
        sheng = "";
        shi = "";
        informationType = "";
        varieties = "";
        guanJianZi = "";
        ye1 = 1;
        lyq.chuShi();
        initHttpData(REFRESH);
    }

    public void initEmotionMainFragment(String r_name) {
        //构建传递参数
        Bundle bundle = new Bundle();
        // EmotionMainFragment 不读此项
        bundle.putBoolean("bind_to_edittext", true);
        // 不隐藏输入栏与发送键
        bundle.putBoolean("hide bar's editText and btn", false);
        //创建修改实例
        emotionMainFragment = EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        //绑定contentView
        emotionMainFragment.bindToContentView(commentBar);
        // The panel gets this fragment so it can hand the typed text back through setPinglun. The
        // transaction replaces the frame's content and goes on the back stack, which is why every
        // close path calls popBackStack.
        emotionMainFragment.setPyq(this);
        emotionMainFragment.setName(StringUtils.isEmpty(r_name) ? "" : r_name);
        transaction = getActivity().getSupportFragmentManager().
                beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful publish reloads page 1 and resets the adapter. The filters and keyword are
        // kept. A slop of 0 restores the default touch slop before jumping to the top.
        if (requestCode == 1 && resultCode == 86) {
            ye1 = 1;
            initHttpData(REFRESH);
            lyq.chuShi();
            recyclerView.setScrollingTouchSlop(0);
            recyclerView.scrollToPosition(0);
        }
        if (requestCode == 4 && resultCode == 9) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                sheng = bundle.getString("province_id");
                varieties = bundle.getString("pinzhong_id");
                // Information type "2" is mapped to an empty string, meaning no filter. Example:
                // "2" gives "", and "1" stays "1". The city and keyword are left unchanged.
                informationType = "2".equals(bundle.getString("xxlx_id")) ? "" :
                        bundle.getString("xxlx_id");
                ye1 = 1;
                initHttpData(REFRESH);
            }
        }
        // Result code 21 from any request reloads with the current filters. ye1 is not reset, so
        // the request asks for whatever page is current.
        if (resultCode == 21){
            initHttpData(REFRESH);
        }

    }

    /**
     * This closes the emoji panel, then sends the comment to the target saved by the last
     * fabupinglun call.
     */
    public void setPinglun(String content) {
        frameLayout.setVisibility(View.GONE);
        if (emotionMainFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            emotionMainFragment.vpCurrent(2);
            emotionMainFragment = null;
        }
        initpinglun(foodCircle_id, userid, reply_id, content, pageNo);
    }

    /**
     * pageNo and the food id travel with the request, so the PINGLUN case can reload that page for
     * that post. read_info is always sent as "0".
     */
    public void initpinglun(int foodCircleId, String userId, int reply_id, String content, int pageNo) {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.market.example/website-mg/FoodCircle/insertCommented.do");
            params.addBodyParameter("foodCircle_id", "" + foodCircleId);
            params.addBodyParameter("cust_id", userId);
            params.addBodyParameter("reply_id", "" + reply_id);
            params.addBodyParameter("content", content);
            params.addBodyParameter("read_info", "0");
            VelviZoHttp.postHttp(handler, params, PINGLUN, 2, pageNo, foodCircleId);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * The post id is passed along so the DELETEXINXI case can remove it from the adapter on
     * success.
     */
    private void initDeleteXinxi(int id) {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.market.example/website-mg/FoodCircle/deleteFoodCircle.do");
            params.addBodyParameter("foodCircle_Id", "" + id);
            VelviZoHttp.postHttp(handler, params, DELETEXINXI, 2, id);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    @Override
    public void diqu(String sheng, String shi) {
        this.sheng = sheng;
        this.shi = shi;
        ye1 = 1;
        initHttpData(SOUSUO);
    }

    @Override
    public void huidiaolist(int position) {
        initHttpData(REFRESH);
        lyq.notifyItemChanged(position);
    }

    @Override
    public void huidiaolist(int pageno, int foodid) {
        initHttpData(ye, pageno, foodid);
    }

    @Override
    public void deleteXinxi(int foodid) {
        initDeleteXinxi(foodid);
    }

    @Override
    public void fabupinglun(int foodCircle_id, String userid,
                            int reply_id, int pageno, String r_name, int itemindex) {
        this.foodCircle_id = foodCircle_id;
        this.userid = userid;
        this.reply_id = reply_id;
        this.pageNo = pageno;
        mainactivity.guanbiBiaoqian();
        frameLayout.setVisibility(View.VISIBLE);
        floatingActionButton.setVisibility(View.INVISIBLE);
        initEmotionMainFragment((r_name));
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }

        }, 300);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        VelviZoUtil.MoveToPosition(layoutManager, recyclerView, itemindex);
    }

    /**
     * This is the common close path for the emoji panel: pop it, reset its pager to page 2, drop
     * the reference, then restore the tab bar and post button.
     */
    public void yinChang() {
        if (emotionMainFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
            emotionMainFragment.vpCurrent(2);
            emotionMainFragment = null;
        }
        mainactivity.openBiaoqian();
        frameLayout.setVisibility(View.GONE);
        floatingActionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Both this method and isFrameLayoutVisibility report whether the emoji panel frame is
     * showing.
     */
    public boolean isFlayout() {
        return frameLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showedittext() {
        mainactivity.guanbiBiaoqian();
    }

    @Override
    public void pinZhongSX(String foodId) {
        this.varieties = foodId;
        ye1 = 1;
        initHttpData(SOUSUO);
    }

    @Override
    public void gongxiaoleixing(String informationType) {
        this.informationType = informationType;
        ye1 = 1;
        initHttpData(REFRESH);
    }

    /**
     * Keyword sent as screen on every list request. Empty means no keyword. Each reset path clears
     * it.
     */
    private String guanJianZi = "";

    @Override
    public void setGuanJianZi(String guanJianZi) {
        this.guanJianZi = guanJianZi;
        ye1 = 1;
        initHttpData(SOUSUO);
    }

    /**
     * Reloads with the current filters and page, without resetting anything.
     */
    public void showInitHttp() {
        initHttpData(REFRESH);
    }

    @Override
    public void deletePinglun(String ye1, String plid, String foodid) {
        initDeletePinglun(ye1, plid, foodid);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 软键盘收起
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            if (frameLayout.getVisibility() != View.VISIBLE) {
                mainactivity.openBiaoqian();
            }
            lyq.dismissWindow();
        }
    }

    public boolean isFrameLayoutVisibility() {
        return frameLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setText() {
        if (StringUtils.WEIDU) {
            weiDuXinxi();
        }
    }
}
