/*
 * Feeds a RecyclerView with a header row at position 0, which holds the unread-message banner, and
 * one row per post below it, showing author, text, images, likes and comments. Taps on like,
 * comment, delete and the filter popups become calls on the XinxiFenLei callback or HTTP posts
 * through VelviZoHttp. Replies to those posts come back as Messages to the shared handler, which
 * dispatches on msg.what. The region, variety and information-type popups share one PopupWindow
 * field and the isOpenPop flag. The region menu's first column is filled from the province list
 * that the constructor requests. Holders are recycled, so onBindViewHolder sets visibility, text
 * and listeners afresh on each bind, and the iszan flag keeps like and unlike requests from
 * overlapping.
 */
package com.velvizo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.activity.AuthenticationActivity;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.CityInfo;
import com.velvizo.bean.PinZhongBean;
import com.velvizo.bean.PingLunBean;
import com.velvizo.home.ErJiCaiDanAdapter;
import com.velvizo.home.SanJiCaiDanAdapter;
import com.velvizo.home.UserDetailActivity;
import com.velvizo.home.YiJiCaiDanAdapter;
import com.velvizo.pengyouq.CommentListView;
import com.velvizo.pengyouq.Dianzan;
import com.velvizo.pengyouq.ExpandTextView;
import com.velvizo.pengyouq.LiangyouBean;
import com.velvizo.pengyouq.Lyq_MessageLists;
import com.velvizo.pengyouq.PraiseListView;
import com.velvizo.pengyouq.Pv_imageview;
import com.velvizo.pengyouq.SnsPopupWindow;
import com.velvizo.pengyouq.XinxiFenLei;
import com.velvizo.utils.CommentDialog;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyGridView;
import com.velvizo.view.NoNetView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * The adapter is also the click listener for the three information-type rows built in
 * showBottomMenu3, and its onClick tells them apart by view id.
 */
public class LyqRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Message.what codes for request replies. They share handler with GETPROINFO to GETCOUNTYINFO
     * and with VelviZoHttp.FAIL, so all must differ.
     */
    private final int DIANZAN = 23;
    private final int DELETEDIANZAN = 24;
    private final int PINGLUN = 25;
    private final int PINZHONG = 26;

    private Context context;
    /**
     * Backing list for the rows. Element 0 lines up with the header row, so only elements 1 and
     * above are drawn as posts; with 4 elements the header takes position 0 and elements 1 to 3
     * fill positions 1 to 3.
     */
    private List<LiangyouBean> lylist;
    private Dialog dialog;
    private SanJiCaiDanAdapter sanjicaidanAdapter;
    private YiJiCaiDanAdapter yijicaidanAdapter;
    private ErJiCaiDanAdapter erjicaidanAdapter;
    private PopupWindow popupWindow;
    /**
     * True while a popup opened through changPopState is taken to be open. changPopState flips it,
     * and the dismiss listener installed by showPopup clears it, so the next toggle opens again
     * after any dismissal.
     */
    private boolean isOpenPop;
    /**
     * Id of the province picked in the region menu's first column; initCityHttp sends it as
     * areaId, so it must be set before that request goes out.
     */
    private String province_id = "";
    /**
     * City and county lists from the GETCITYINFO and GETCOUNTYINFO replies. Their name lists start
     * with an extra "全部" row, so list row p maps to element p - 1 here.
     */
    private List<CityInfo> shiInfos;
    private List<CityInfo> xianInfos;
    private ListView yijicaidanListView;
    private ListView erjicaidanListView;
    private ListView sanjicaidanListView;
    private XinxiFenLei xinxiFenLei;
    private OneHolder oneHolder;
    private CommonHolder twoHolder;
    /**
     * Id of the city picked in the second column, sent as areaId by initCountyHttp; qu_id holds
     * the county picked in the third column.
     */
    private String area_id = "";
    private String qu_id = "";
    private String diqu;
    private String xiaoshou;
    private String pinzhong;
    /**
     * xxindex is the selected information-type row, 0 to 2, highlighted the next time
     * showBottomMenu3 builds its view.
     */
    private int pzindex = 0;
    private int xxindex = 0;
    /**
     * When non-zero, like and comment taps open AuthenticationActivity with flag 1 instead of
     * sending anything, and CommonHolder.pinglun forwards nothing.
     */
    private int renzheng = 0;
    private MyGridView lyq_one_gv;
    private LinearLayout pz0;
    private LinearLayout pz1;
    private LinearLayout pz2;
    private LinearLayout pz3;
    private LinearLayout pz4;
    private LinearLayout pz5;
    private LinearLayout pz6;
    private LinearLayout pz7;
    private LinearLayout pz8;
    private LinearLayout xx0;
    private LinearLayout xx1;
    private LinearLayout xx2;
    private List<PinZhongBean> pinZhongBeanList;
    private PinZhongAdapter pinzhongadapter;
    /**
     * The three name lists feed the region menu's columns. The handler appends to them, so the
     * city and county lists are cleared by the column clicks before each new request.
     */
    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();
    private List<String> xianNames = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Province list from the GETPROINFO reply; the first column's row p, for p of 1 or more, maps
     * to cityInfos.get(p - 1).
     */
    private List<CityInfo> cityInfos;
    /**
     * Unread-message count drawn in the header; 0 or less hides the banner.
     */
    private int weidu = 0;
    /**
     * Selected variety row, handed to PinZhongAdapter.setIndex whenever showBottomMenu2 builds the
     * grid; row 0 is the "全部" entry the PINZHONG reply inserts.
     */
    private int index = 0;
    private String userId;
    /**
     * True when no like or unlike request is in flight; see CommonHolder.dianzan for how it is set
     * and cleared.
     */
    private boolean iszan = true;
    private String foodId = "";
    /**
     * Last information type sent: "0" for sales and "1" for purchase, matching bind, which labels
     * information type 0 as "销售" and any other as "采购".
     */
    private String informationType = "";
    /**
     * Province and city names chosen in the region menu; they are what xinxiFenLei.diqu receives,
     * with "" meaning no filter at that level.
     */
    private String sheng = "";
    private String shi = "";

    private final int GETPROINFO = 1;
    private final int GETCITYINFO = 2;
    private final int GETCOUNTYINFO = 3;

    /**
     * Any non-zero value routes later like and comment taps to authentication; the value is read
     * at tap time, so bound rows need no redraw.
     */
    public void setRenzheng(int renzheng) {
        this.renzheng = renzheng;
    }

    private int pageNo;
    private int pageSize;

    public void setPage(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * Acts on the post holder created most recently by onCreateViewHolder, showing its no-data
     * view and hiding its title; other post holders are not touched.
     */
    public void zeroData() {
        if (twoHolder == null) {
            return;
        }
        twoHolder.noNetView.setVisibility(View.VISIBLE);
        twoHolder.title.setVisibility(View.GONE);
    }

    /**
     * The user id is read once here and compared against post and comment owners on every bind.
     * The province request starts at once so the region menu has names by the time the user opens
     * it.
     */
    public LyqRecyclerView(Context context, XinxiFenLei xinxiFenLei) {
        this.context = context;
        this.xinxiFenLei = xinxiFenLei;
        lylist = new ArrayList<>();
        userId = SharedPreferencesUtil.readUserId(context);

        // The loading dialog is only created here; each handler case dismisses it if something
        // else has shown it.
        dialog = VelviZoUtil.createLoadingDialog(context);
        initProHttp();
    }


    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter. Create the adapter on the main thread, since every case touches views. The what
     * values are the request codes declared in this class plus VelviZoHttp.FAIL for a failed
     * connection, so a new code must not equal any of them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, including VelviZoHttp.FAIL, is read as a String from msg.obj before the
            // switch; Gson parses it inside each case's try, so a malformed body only prints a
            // stack trace.
            String result = (String) msg.obj;
            BaseBean<List<CityInfo>> baseBean;

            switch (msg.what) {
                // A failed connection also resets iszan, otherwise a like or unlike whose request
                // failed would block every later tap.
                case VelviZoHttp.FAIL:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    iszan = true;
                    VelviZoUtil.getToast(context, "服务器连接失败");
                    break;
                // On code 0 the province names are appended after a leading "全部" entry, so row 0
                // of the first column means all regions and row p means cityInfos.get(p - 1). Each
                // province is tagged with level 1.
                case GETPROINFO://获取省级
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<CityInfo>>>() {
                        }.getType());

                        if (baseBean != null && baseBean.getCode() == 0) {
                            cityInfos = baseBean.getContent();
                            provinceNames.add("全部");
                            if (cityInfos != null && cityInfos.size() > 0) {
                                for (int i = 0; i < cityInfos.size(); i++) {
                                    cityInfos.get(i).setLevel(1);
                                    String provinceName = cityInfos.get(i).getArea_name();
                                    provinceNames.add(provinceName);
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

                // Builds the second column from the reply: "全部" first, then each city name. The
                // list is disabled while its adapter is replaced, then slid in and enabled again.
                case GETCITYINFO://获取市级
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<CityInfo>>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            erjicaidanListView.setEnabled(false);
                            shiInfos = baseBean.getContent();

                            cityNames.add("全部");
                            for (int i = 0; i < shiInfos.size(); i++) {

                                String cityName = shiInfos.get(i).getArea_name();
                                cityNames.add(cityName);
                            }

                            // The city adapter is created once and then given the new names
                            // through setNewAdapter, so it is reused across province choices.
                            if (erjicaidanAdapter == null) {
                                erjicaidanAdapter = new ErJiCaiDanAdapter(context, cityNames);
                            } else {
                                erjicaidanAdapter.setNewAdapter(cityNames);
                            }

                            erjicaidanAdapter.notifyDataSetChanged();
                            erjicaidanListView.setAdapter(erjicaidanAdapter);
                            // The slide-in animation is built lazily and shared by the city and
                            // county columns.
                            if (mShowAction == null) {
                                animShow();
                            }

                            erjicaidanListView.startAnimation(mShowAction);
                            erjicaidanListView.setVisibility(View.VISIBLE);
                            erjicaidanListView.setEnabled(true);
                        } else {
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, baseBean.getMsg());
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // Builds the third column the same way as the city column, but with a new
                // SanJiCaiDanAdapter and item listener on every reply.
                case GETCOUNTYINFO://获取县

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    try {
                        baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<CityInfo>>>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {

                            sanjicaidanListView.setEnabled(false);
                            xianInfos = baseBean.getContent();
                            xianNames.add("全部");
                            for (int i = 0; i < xianInfos.size(); i++) {
                                String xianName = xianInfos.get(i).getArea_name();
                                xianNames.add(xianName);
                            }

                            sanjicaidanAdapter = new SanJiCaiDanAdapter(context, xianNames);
                            sanjicaidanListView.setAdapter(sanjicaidanAdapter);
                            if (mShowAction == null) {

                                animShow();
                            }
                            sanjicaidanListView.startAnimation(mShowAction);
                            sanjicaidanListView.setVisibility(View.VISIBLE);
                            sanjicaidanListView.setEnabled(true);
                            sanjicaidanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Row 0 is "全部" and leaves qu_id as it was; any other row p
                                    // stores the id of xianInfos.get(p - 1), so tapping row 3
                                    // stores the id of the third county. Either way the menu
                                    // closes.
                                    if (position - 1 != -1) {
                                        qu_id = xianInfos.get(position - 1).getArea_id();
                                        VelviZoUtil.getToast(context, xianInfos.get(position - 1).getArea_name());
                                    }

                                    dismissBottomMenu();
                                }
                            });

                        } else {

                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, baseBean.getMsg());

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // iszan is reset whatever the outcome, so the next like tap can send. On code 0,
                // msg.arg1 and msg.arg2 go to huidiaolist; a non-zero code shows a toast only when
                // the server sent a message.
                case DIANZAN:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    iszan = true;
                    try {
                        BaseBean myUserBean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());

                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            xinxiFenLei.huidiaolist(msg.arg1, msg.arg2);

                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, "点赞失败" + myUserBean.getMsg());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Mirrors DIANZAN for removing a like, including the iszan reset and the
                // huidiaolist call with both args.
                case DELETEDIANZAN:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    iszan = true;
                    try {
                        BaseBean myUserBean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());

                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            xinxiFenLei.huidiaolist(msg.arg1, msg.arg2);

                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, "删除点赞失败" + myUserBean.getMsg());

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // A successful comment shows a toast and hands only msg.arg1 to the one-argument
                // huidiaolist. This case does not touch iszan.
                case PINGLUN:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    try {
                        BaseBean myUserBean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());

                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            VelviZoUtil.getToast(context, "评论成功" + myUserBean.getMsg());

                            xinxiFenLei.huidiaolist(msg.arg1);

                        } else {

                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, "评论失败" + myUserBean.getMsg());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // An "全部" entry with an empty id is put at index 0, so grid row 0 sends
                // pinZhongSX("") and clears the variety filter. pinzhongadapter is set by
                // showBottomMenu2 before initpinzhong sends the request that leads here.
                case PINZHONG:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    try {
                        BaseBean<List<PinZhongBean>> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<List<PinZhongBean>>>() {
                        }.getType());

                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            pinZhongBeanList = myUserBean.getContent();
                            PinZhongBean p = new PinZhongBean();
                            p.setTradename("全部");
                            p.setTradename_id("");
                            pinZhongBeanList.add(0, p);
                            pinzhongadapter.setList(pinZhongBeanList);


                        } else {
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, "获取品种失败" + myUserBean.getMsg());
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
     * Sets the highlighted variety row for the next grid built by showBottomMenu2; chuShi resets
     * it to 0.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The caller's list becomes the backing list, so later addList calls append to that same list.
     * A null or empty list switches the most recently created post holder, if any, to the no-data
     * view.
     */
    public void setList(List<LiangyouBean> list) {
        // The old list is emptied before the new one takes its place, unless the same instance is
        // passed again, in which case its items are kept.
        if (this.lylist != null && this.lylist != list) {
            this.lylist.clear();
        }
        this.lylist = list;
        if (this.lylist == null || this.lylist.size() < 1) {
            zeroData();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends each new item to the current backing list in order; a null or empty list only
     * triggers a redraw.
     */
    public void addList(List<LiangyouBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                this.lylist.add(list.get(i));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Drops posts whose id equals foodid from the backing list and redraws.
     */
    public void removeXinxi(int foodid) {
        if (lylist.size() > 0) {
            // The scan starts at index 1 because element 0 sits under the header row and is never
            // drawn as a post.
            for (int i = 1; i < lylist.size(); i++) {
                if (lylist.get(i).getFoodCircle_Id() == foodid) {
                    lylist.remove(i);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Refreshes the comments and likes of one post in place. It looks up foodId in the new list,
     * where a later match overwrites an earlier one, and copies that entry's comment and like
     * arrays into every entry of the backing list with the same id. Other fields stay as they
     * were, and if foodId is not in the new list only a redraw happens.
     */
    public void setList(List<LiangyouBean> list, int foodId) {
        LiangyouBean lyb = null;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getFoodCircle_Id() == foodId) {
                    lyb = list.get(i);
                }
            }
        }
        if (lyb != null && lylist.size() > 0) {
            for (int i = 0; i < lylist.size(); i++) {
                if (lylist.get(i).getFoodCircle_Id() == foodId) {
                    lylist.get(i).setCommentedArray(lyb.getCommentedArray());
                    lylist.get(i).setThumbupnameArray(lyb.getThumbupnameArray());
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Only redraws every row, which rebuilds each post's like and comment state from the backing
     * list.
     */
    public void dismissWindow() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    private int lastViewType;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        lastViewType = viewType;
        if (viewType == 0) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyq_one_item, parent, false);
            // The last created holder of each type is kept. diqu() anchors the region menu on
            // oneHolder, so it needs a holder created first. zeroData() works on twoHolder and
            // does nothing before one is created.
            oneHolder = new OneHolder(view);

            return oneHolder;

        }

        // Every non-zero view type gets the post layout; twoHolder is overwritten each time, so
        // zeroData acts on the latest one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pyq_two_item, parent, false);
        twoHolder = new CommonHolder(view);

        return twoHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {
            if (holder instanceof OneHolder) {

            }
            final OneHolder oh = (OneHolder) holder;
            // The banner reads, for example, "3个未读信息" when weidu is 3. Tapping it opens
            // Lyq_MessageLists and sets weidu to 0 without a redraw, so the count is dropped from
            // the next bind.
            if (weidu > 0) {
                oh.xianshiweidu.setVisibility(View.VISIBLE);

                oh.weidu.setText(weidu + "个未读信息");
                oh.xianshiweidu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, Lyq_MessageLists.class));
                        //点击过后把未读消息清空
                        weidu = 0;
                    }
                });
            } else {
                oh.xianshiweidu.setVisibility(View.GONE);
            }
        } else if (holder instanceof CommonHolder) {
            final CommonHolder ch = (CommonHolder) holder;

            // The popup's first action title is set here and set again in the like section below,
            // once the bean shows whether the current user already likes the post.
            SnsPopupWindow snsPopupWindow = ch.snsPopupWindow;
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            snsPopupWindow.update();

            // Comment views left from the previous binding of this recycled holder are removed
            // before new ones are added.
            ch.listView.removeAllViews();
            // Posts are drawn only when the list holds more than one element, since element 0 sits
            // under the header; otherwise the row shows the no-data view.
            if (lylist != null && lylist.size() > 1) {

                final LiangyouBean lyb = lylist.get(position);

                ch.title.setVisibility(View.VISIBLE);
                ch.noNetView.setVisibility(View.GONE);
                // The bean's index becomes the holder's page number, which is passed on with
                // comment dialogs, like requests and comment callbacks.
                ch.pageNo = lyb.getIndex();

                final List<PingLunBean> plb = lyb.getCommentedArray();

                if (plb != null && plb.size() > 0) {

                    ch.listView.setDatas(plb);
                    ch.dibuzhanshi.setVisibility(View.VISIBLE);
                    // Tapping your own comment opens CommentDialog with type "". Tapping someone
                    // else's, with renzheng non-zero, goes to authentication; otherwise it starts
                    // a reply, passing the commenter's id as the reply target and their name as
                    // r_name.
                    ch.listView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {

                            final PingLunBean pb = plb.get(pos);

                            if (userId.equals(pb.getC_cust_id())) {
                                CommentDialog commentDialog = new CommentDialog(context, "", pb.getComment_id(), pb.getContent(), ch.pageNo + "", xinxiFenLei, lyb.getFoodCircle_Id() + "");
                                commentDialog.show();
                            } else {
                                if (renzheng != 0) {
                                    Intent intent = new Intent(context, AuthenticationActivity.class);
                                    intent.putExtra("flag", 1);
                                    context.startActivity(intent);
                                } else {
                                    ch.pinglun(lyb.getFoodCircle_Id(), userId, Integer.valueOf(pb.getC_cust_id()), ch.pageNo, pb.getC_cust_name(), position);

                                }
                            }
                        }
                    });
                    // Every branch opens CommentDialog with the same comment. The second argument
                    // is "1" only when neither the post nor the comment belongs to the current
                    // user, and "" in all other cases.
                    ch.listView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int position) {

//说说是自己发送的
                            final PingLunBean pb = plb.get(position);

                            if (userId.equals(lyb.getCust_id())) {
                                if (userId.equals(pb.getC_cust_id())) {
                                    CommentDialog commentDialog = new CommentDialog(context, "", pb.getComment_id(), pb.getContent(), ch.pageNo + "", xinxiFenLei, lyb.getFoodCircle_Id() + "");
                                    commentDialog.show();
                                } else {
                                    CommentDialog commentDialog = new CommentDialog(context, "", pb.getComment_id(), pb.getContent(), ch.pageNo + "", xinxiFenLei, lyb.getFoodCircle_Id() + "");
                                    commentDialog.show();
                                }
                            } else {
                                if (userId.equals(pb.getC_cust_id())) {
                                    CommentDialog commentDialog = new CommentDialog(context, "", pb.getComment_id(), pb.getContent(), ch.pageNo + "", xinxiFenLei, lyb.getFoodCircle_Id() + "");
                                    commentDialog.show();
                                } else {
                                    CommentDialog commentDialog = new CommentDialog(context, "1", pb.getComment_id(), pb.getContent(), ch.pageNo + "", xinxiFenLei, lyb.getFoodCircle_Id() + "");
                                    commentDialog.show();
                                }
                            }

                        }
                    });
                } else {
                    ch.dibuzhanshi.setVisibility(View.GONE);
                }
                // The delete link is shown only on the current user's own posts.
                String id = lyb.getCust_id();
                if (userId.equals(id)) {
                    ch.del.setVisibility(View.VISIBLE);
                } else {
                    ch.del.setVisibility(View.GONE);
                }
                // Asks for confirmation in a fresh Dialog, which shadows the adapter's loading
                // dialog field inside this listener. OK hands the post id to
                // xinxiFenLei.deleteXinxi and closes; cancel or an outside tap only closes.
                ch.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(context, R.style.MyDialogStyleTop);
                        dialog.setContentView(R.layout.dialog_delete);
                        TextView et_name = (TextView) dialog.findViewById(R.id.et_name);
                        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
                        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                        et_name.setText("确定删除么?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                xinxiFenLei.deleteXinxi(lyb.getFoodCircle_Id());
                                dialog.dismiss();
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                // Information type 0 is labelled "销售"; any other value is labelled "采购".
                ch.xiaoshou.setText(lyb.getInformation_type() == 0 ? "销售" : "采购");
                ch.praiseListView.setDatas2(names);
                ch.name.setText(lyb.getCONTACT_NAME());
                ch.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra("twoUserId", lyb.getCust_id());
                        context.startActivity(intent);
                    }
                });
                // The time text is cleared on every bind.
                ch.time.setText("");
                String text = lyb.getInformation_body();
                ch.text.setText(text);
                // Collapses the text on every bind so a recycled holder does not keep another
                // post's expanded state.
                ch.text.setExpand(false);
                ch.pinzhong.setText(VelviZoUtil.getFood(lyb.getVarieties()));
                ch.qiye.setText(lyb.getCUST_NAME());
                ch.userId = lyb.getCust_id();//设置userid
                ch.zhiwei.setText(lyb.getCompany_position());//得到职位
                ImageLoader.getInstance().displayImage(lyb.getPerson_img(),
                        ch.logo, VelviZoUtil.getImageOptions(
                                R.drawable.morentouxiang, false));


                // The image field holds comma-separated URLs. Because it is non-null and not ""
                // here, split yields at least one element, so imgs[0] exists; "a.jpg" gives one
                // image and "a.jpg,b.jpg" gives two, which go to the grid.
                ch.img = lyb.getInformation_img1();
                if (ch.img != null && !"".equals(ch.img)) {
                    final String[] imgs = ch.img.split(",");
                    if (imgs.length <= 1) {
                        //加载大图
                        ch.img_one.setVisibility(View.VISIBLE);
                        // Every "small_" substring is removed from the URL before the single image
                        // loads in the large view. A tap opens Pv_imageview with the full array,
                        // index 0 and page 1.
                        ImageLoader.getInstance().displayImage((imgs[0].replace("small_", "")),
                                ch.img_one, VelviZoUtil.getImageOptions(
                                        R.drawable.moren_item, false));
                        ch.img_one.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ch.gridView.setVisibility(View.GONE);
                        ch.img_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, Pv_imageview.class);
                                intent.putExtra("str", imgs);
                                intent.putExtra("index", 0);
                                intent.putExtra("page", 1);
                                context.startActivity(intent);

                            }
                        });
                    } else {
                        ch.gridView.setVisibility(View.VISIBLE);
                        ch.img_one.setVisibility(View.GONE);
                        // Two or more images go to a grid with a new Lyq_gridview_adapter, and the
                        // single-image view is hidden.
                        ch.gridView.setAdapter(new Lyq_gridview_adapter(context, imgs, 1));
                        ch.gridView.setVerticalSpacing(1);
                    }
                } else {
                    ch.gridView.setVisibility(View.GONE);
                    ch.img_one.setVisibility(View.GONE);
                }
                ch.logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra("twoUserId", lyb.getCust_id());
                        context.startActivity(intent);
                    }
                });


                // Reply id 0 marks a comment on the post itself, as opposed to a reply to another
                // commenter.
                snsPopupWindow.setPId(lyb.getFoodCircle_Id(), userId, 0, ch.pageNo, position);
                // With renzheng 0, commenting from the row uses reply id 0 and an empty reply
                // name; otherwise it opens authentication.
                ch.new_pl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (renzheng != 0) {
                            Intent intent = new Intent(context, AuthenticationActivity.class);
                            intent.putExtra("flag", 1);
                            context.startActivity(intent);
                        } else {
                            ch.pinglun(lyb.getFoodCircle_Id(), userId, 0, ch.pageNo, "", position);

                        }
                    }
                });
                // Becomes true only if the current user's id is among the post's likers; it
                // decides the button label and whether a tap adds or removes a like.
                boolean zan = false;
                //首先未点赞
                if (lyb.getThumbupnameArray() != null && lyb.getThumbupnameArray().size() > 0) {
                    List<String> lyq_userid = new ArrayList<String>();
                    ch.dibuzhanshi.setVisibility(View.VISIBLE);
                    List<String> names = new ArrayList<String>();
                    // Likers are deduplicated by user id, keeping first-seen order, and lyq_userid
                    // and names grow together so index i of one matches index i of the other. For
                    // likers (5, A), (7, B), (5, A) the result is names [A, B] with ids ["5",
                    // "7"].
                    for (int i = 0; i < lyb.getThumbupnameArray().size(); i++) {
                        String lyq_userid_string = lyb.getThumbupnameArray().get(i)
                                .getUserid()
                                + "";
                        if (!lyq_userid.contains(lyq_userid_string)) {
                            lyq_userid.add(lyq_userid_string);
                            names.add(lyb.getThumbupnameArray().get(i)
                                    .getUsername());
                            // When the current user is a liker, their praise id is stored on the
                            // holder and in the popup, so an unlike sends that id.
                            if (userId.equals(String.valueOf(lyb.getThumbupnameArray().get(i).getUserid()))) {
                                zan = true;
                                snsPopupWindow.setId(lyb.getFoodCircle_Id(), lyb.getThumbupnameArray().get(i).getPraiseId(), zan, ch.pageNo);
                                ch.zanid = lyb.getThumbupnameArray().get(i).getPraiseId();
                            }
                            // The listener is set again for each new liker, but every instance
                            // reads the same lyq_userid list, so the last one set behaves like any
                            // other.
                            ch.praiseListView
                                    .setOnItemClickListener(new PraiseListView.OnItemClickListener() {

                                        @Override
                                        public void onClick(
                                                int position) {
                                            // position counts the deduplicated names, as lyq_userid does.
                                            Intent intent = new Intent(context, UserDetailActivity.class);
                                            intent.putExtra("twoUserId", lyq_userid.get(position));
                                            context.startActivity(intent);
                                        }
                                    });

                        }

                    }
                    // A liked post shows "取消" on both the popup action and the row button.
                    // Otherwise it shows "赞", and its praise id is reset to 0 so a tap adds a
                    // like.
                    if (zan) {
                        snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
                        ch.new_zan_tv.setText("取消");
                    } else {
                        snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
                        ch.new_zan_tv.setText("赞");
                        ch.zanid = 0;
                        snsPopupWindow.setId(lyb.getFoodCircle_Id(), 0, zan, ch.pageNo);
                    }
                    if (names.size() < 1) {
                        ch.ll.setVisibility(View.GONE);
                    } else {
                        ch.ll.setVisibility(View.VISIBLE);
                        ch.praiseListView.setDatas2(names);
                    }
                } else {
                    ch.ll.setVisibility(View.GONE);
                    snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
                    ch.new_zan_tv.setText("赞");
                    ch.zanid = 0;
                    snsPopupWindow.setId(lyb.getFoodCircle_Id(), 0, zan, ch.pageNo);
                }
                // The liked flag is frozen per bind into the tap listener, so a change only takes
                // effect after the row is bound again.
                final boolean new_zan = zan;
                ch.new_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (renzheng != 0) {
                            Intent intent = new Intent(context, AuthenticationActivity.class);
                            intent.putExtra("flag", 1);
                            context.startActivity(intent);
                        } else {
                            ch.dianzan(lyb.getFoodCircle_Id(), ch.zanid, new_zan, ch.pageNo);

                        }
                    }
                });
            } else {
                ch.dibuzhanshi.setVisibility(View.GONE);
                ch.title.setVisibility(View.GONE);
                ch.noNetView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Never returns less than 1, so the header row shows even with a null or empty list; with
        // n elements there are n rows and the header takes position 0.
        return (lylist != null && lylist.size() > 0) ? lylist.size() : 1;
    }

    /**
     * View references for the header row. Its diqu field is the anchor that diqu() and
     * showBottomMenu compare against.
     */
    class OneHolder extends RecyclerView.ViewHolder {
        private TextView weidu;
        private TextView diqu;
        private TextView zhonglei;
        private TextView leixing;
        private EditText sousuo;
        private TextView xiaoshou;
        private RelativeLayout xianshiweidu;
        private ImageView delete_sousuo;

        public OneHolder(View itemView) {
            super(itemView);
            weidu = (TextView) itemView.findViewById(R.id.lyq_one_weidu);
            diqu = (TextView) itemView.findViewById(R.id.lyq_one_diqu);
            zhonglei = (TextView) itemView.findViewById(R.id.lyq_one_pinzhong);
            leixing = (TextView) itemView.findViewById(R.id.lyq_one_leixing);
            sousuo = (EditText) itemView.findViewById(R.id.lyq_one_sousuo);
            xianshiweidu = (RelativeLayout) itemView.findViewById(R.id.lyq_one_xianshiweidu);
            delete_sousuo = (ImageView) itemView.findViewById(R.id.lyq_delete_sousuo);

        }

    }

    /**
     * View references for one post row. The holder is also the Dianzan callback for its own
     * SnsPopupWindow, so like and comment actions from the popup come back through dianzan and
     * pinglun.
     */
    class CommonHolder extends RecyclerView.ViewHolder implements Dianzan {
        private TextView name;// 用户名称
        private TextView time;
        private TextView pinzhong;
        private TextView qiye;
        private ImageView logo;
        private ExpandTextView text;// 发消息文本
        private PraiseListView praiseListView;
        private ImageView sns;// 评论按钮
        private View view;// 中间的线
        private MyGridView gridView;// 每说说图片
        private CommentListView listView;
        private SnsPopupWindow snsPopupWindow;
        private ImageView img_one;
        private LinearLayout ll;
        private String img;
        /**
         * Praise id of the current user's like on the bound post, or 0 when they have not liked
         * it; bind sets it before dianzan can read it.
         */
        private int zanid;
        private int pageNo;
        private TextView del;
        /**
         * Author id of the bound post. Inside CommonHolder this field hides the adapter's userId
         * of the same name.
         */
        private String userId;
        private TextView xiaoshou;
        private TextView zhiwei;
        private LinearLayout dibuzhanshi;
        private LinearLayout title;
        private NoNetView noNetView;
        private LinearLayout new_zan;
        private LinearLayout new_pl;
        private TextView new_zan_tv;


        public CommonHolder(final View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.lyq_name);
            qiye = (TextView) itemView.findViewById(R.id.lyq_qiye);
            pinzhong = (TextView) itemView.findViewById(R.id.lyq_pinzhong);
            text = (ExpandTextView) itemView.findViewById(R.id.lyq_text);
            time = (TextView) itemView.findViewById(R.id.lyq_time);
            praiseListView = (PraiseListView) itemView.findViewById(R.id.lyq_zan);
            xiaoshou = (TextView) itemView.findViewById(R.id.lyq_xiaoshou);
            zhiwei = (TextView) itemView.findViewById(R.id.lyq_zhiwei);
            view = itemView.findViewById(R.id.lyq_view);
            logo = (ImageView) itemView.findViewById(R.id.lyq_title);
            sns = (ImageView) itemView.findViewById(R.id.lyq_sns);
            img_one = (ImageView) itemView.findViewById(R.id.lyq_img_one);
            listView = (CommentListView) itemView.findViewById(R.id.lyq_listview);
            gridView = (MyGridView) itemView.findViewById(R.id.lyq_img_two);
            // The popup gets this holder as its Dianzan, which ties its actions to whichever post
            // this holder is currently bound to.
            snsPopupWindow = new SnsPopupWindow(itemView.getContext(), this);
            ll = (LinearLayout) itemView.findViewById(R.id.pyq_zan_ll);
            del = (TextView) itemView.findViewById(R.id.lyq_delete);
            dibuzhanshi = (LinearLayout) itemView.findViewById(R.id.dibuzhanshi_ll);
            title = (LinearLayout) itemView.findViewById(R.id.pyq_item_title);
            noNetView = (NoNetView) itemView.findViewById(R.id.pyq_error);
            new_zan = (LinearLayout) itemView.findViewById(R.id.lyq_newzan);
            new_pl = (LinearLayout) itemView.findViewById(R.id.lyq_newpl);
            new_zan_tv = (TextView) itemView.findViewById(R.id.lyq_newzan_tv);


        }

        @Override
        public void dianzan(int fid, int pid, boolean liked, int page) {
            if (page == 0) {
                page = 1;
            }
            if (liked) {
                // iszan lets only one like or unlike request run at a time. It is set false when
                // the request is sent and set back to true when the DIANZAN, DELETEDIANZAN or 404
                // reply reaches the handler. liked true means the current user already likes the
                // post, so the tap removes the like identified by pid.
                if (iszan) {
                    initDeleteDianzan(fid + "", pid + "", page);
                    Log.d("删除点赞", fid + "");
                }
            } else {
                if (iszan) {
                    Log.d("点赞", fid + "");
                    initDianzan(fid + "", page);
                }
            }

        }

        @Override
        public void pinglun(int fid, String userid, int pid, int pageno, String r_name, int position) {
            if (renzheng == 0) {
                xinxiFenLei.fabupinglun(fid, userid, pid, pageno, r_name, position);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyq_xx0:
                xxindex = 0;
                xinxiFenLei.gongxiaoleixing("");
                xiaoshou = "";
                dismissBottomMenu();
                break;
            case R.id.lyq_xx1:
                xxindex = 1;
                informationType = "0";
                xinxiFenLei.gongxiaoleixing("0");
                xiaoshou = "销售";
                dismissBottomMenu();
                break;
            case R.id.lyq_xx2:
                xxindex = 2;
                informationType = "1";
                xinxiFenLei.gongxiaoleixing("1");
                xiaoshou = "采购";
                dismissBottomMenu();
                break;
        }
    }


    /**
     * The passed view is ignored; the menu toggles anchored on the header's region field with the
     * province names gathered so far, so the first column is empty if the province reply has not
     * arrived.
     */
    public void diqu(View v) {
        changPopState(oneHolder.diqu, provinceNames);
    }

    /**
     * Stores the unread count and redraws, so the header banner appears or hides on the next bind.
     */
    public void setWeidu(int weidu) {
        this.weidu = weidu;
        notifyDataSetChanged();
    }

    /**
     * Posts a comment on foodCircleId as the current user with the given reply id. The reply
     * arrives as PINGLUN, and position is passed along with the request.
     */
    private void initpinglun(String foodCircleId, String pid, int position) {

        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.foodcircle.example/website-mg/FoodCircle/insertCommented.do");
            params.addBodyParameter("foodCircle_id", foodCircleId);
            params.addBodyParameter("cust_id", userId);
            params.addBodyParameter("reply_id", pid);
            params.addBodyParameter("content", "阿西吧");
            params.addBodyParameter("read_info", "0");

            VelviZoUtil.getToast(context, "条目ID" + foodCircleId + "对方ID" + pid + "第几条" + position);
            VelviZoHttp.postHttp(handler, params, PINGLUN, 2, position);

        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * Connectivity is checked first and iszan is cleared only when a request is actually sent, so
     * an offline tap does not block later likes. A new like is sent with praiseId "0".
     */
    private void initDianzan(String foodCircleId, int page) {
        if (VelviZoUtil.IsHaveInternet(context)) {
            iszan = false;

            RequestParams params = new RequestParams("http://app.foodcircle.example/website-mg/FoodCircle/insertPraise.do");
            params.addBodyParameter("foodCircleId", foodCircleId);
            params.addBodyParameter("custId", userId);
            params.addBodyParameter("readInfo", "0");
            params.addBodyParameter("praiseId", "0");
            // page and the numeric post id are passed with the request. The DIANZAN case hands
            // msg.arg1 and msg.arg2 to huidiaolist.
            VelviZoHttp.postHttp(handler, params, DIANZAN, 2, page, Integer.valueOf(foodCircleId));
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * Same flow as initDianzan, but it removes the like with the given praise id and its reply
     * arrives as DELETEDIANZAN.
     */
    private void initDeleteDianzan(String foodCircleId, String praiseId, int page) {

        if (VelviZoUtil.IsHaveInternet(context)) {
            iszan = false;

            RequestParams params = new RequestParams("http://app.foodcircle.example/website-mg/FoodCircle/deletePraise.do");
            params.addBodyParameter("foodCircleId", foodCircleId);
            params.addBodyParameter("custId", userId);
            params.addBodyParameter("readInfo", "0");
            params.addBodyParameter("praiseId", praiseId);
            VelviZoHttp.postHttp(handler, params, DELETEDIANZAN, 2, page, Integer.valueOf(foodCircleId));
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * Sends no parameters; the reply arrives as GETPROINFO and fills the province column.
     */
    private void initProHttp() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams(
                    "http://app.foodcircle.example/website-mg/common/searchOneAreaApp.do");
            VelviZoHttp.postHttp(handler, params, GETPROINFO,
                    2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * Sends the province id chosen in the first column as areaId; the reply arrives as
     * GETCITYINFO.
     */
    private void initCityHttp() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams(
                    "http://app.foodcircle.example/website-mg/common/saarchAreaByIdApp.do");
            params.addBodyParameter("areaId", province_id + "");
            VelviZoHttp.postHttp(handler, params, GETCITYINFO,
                    2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * Sends the city id chosen in the second column as areaId; the reply arrives as GETCOUNTYINFO.
     */
    private void initCountyHttp() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams(
                    "http://app.foodcircle.example/website-mg/common/searchAreaByIdLength15APP.do");

            params.addBodyParameter("areaId", area_id + "");
            VelviZoHttp.postHttp(handler, params, GETCOUNTYINFO,
                    2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * Asks for the variety list; the reply arrives as PINZHONG and is handed to pinzhongadapter.
     */
    private void initpinzhong() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams(
                    "http://app.foodcircle.example/website-mg/shopinfo/getalltradename.do");

            VelviZoHttp.postHttp(handler, params, PINZHONG,
                    2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * 取消弹出框
     */
    private void dismissBottomMenu() {

        // Whichever of the three popups was built last is the one held in popupWindow, so this
        // closes that one.
        if (popupWindow != null && popupWindow.isShowing()) {

            popupWindow.dismiss();
        }
    }

    /**
     * v is the anchor for the drop-down and yiji supplies the first column's names.
     */
    public void changPopState(View v, List<String> yiji) {
        // Each call flips between open and closed. showPopup's dismiss listener sets isOpenPop back
        // to false after any dismissal.
        isOpenPop = !isOpenPop;
        if (isOpenPop) {
            showBottomMenu(v, yiji);
        } else {
            dismissBottomMenu();
        }
    }

    /**
     * 显示popWindow消息
     */
    private void showBottomMenu3(View v) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.lyq_one_xinxileixing, null);
        xx0 = (LinearLayout) view.findViewById(R.id.lyq_xx0);
        xx1 = (LinearLayout) view.findViewById(R.id.lyq_xx1);
        xx2 = (LinearLayout) view.findViewById(R.id.lyq_xx2);
        switch (xxindex) {
            case 0:
                view.findViewById(R.id.lyq_xxt0).setBackgroundResource(R.drawable.fabukuang);
                break;
            case 1:
                view.findViewById(R.id.lyq_xxt1).setBackgroundResource(R.drawable.fabukuang);
                break;
            case 2:
                view.findViewById(R.id.lyq_xxt2).setBackgroundResource(R.drawable.fabukuang);
                break;
        }

        View deleteButton = view.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomMenu();
            }
        });
        xx0.setOnClickListener(this);
        xx1.setOnClickListener(this);
        xx2.setOnClickListener(this);

        // The window fills the screen. true makes it focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        showPopup(v);
    }

    /**
     * 显示popWindow消息
     */
    private void showBottomMenu2(View v) {

        // Builds the variety grid with a new adapter each time and highlights the saved index,
        // then requests the variety list, which arrives after the window is already showing.
        View view = LayoutInflater.from(context).inflate(
                R.layout.lyq_one_pinzhong, null);
        lyq_one_gv = (MyGridView) view.findViewById(R.id.one_gv);
        pinzhongadapter = new PinZhongAdapter(context);
        lyq_one_gv.setAdapter(pinzhongadapter);
        pinzhongadapter.setIndex(index);
        lyq_one_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid row maps one-to-one to pinZhongBeanList, so row 0 is the inserted "全部"
                // entry with an empty id.
                String nameid = pinZhongBeanList.get(position).getTradename_id();
                pinzhong = pinZhongBeanList.get(position).getTradename();
                // Saving the tapped row lets the next popup highlight it.
                index = position;
                xinxiFenLei.pinZhongSX(nameid);
                dismissBottomMenu();
            }
        });
        View deleteButton = view.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomMenu();
            }
        });

        initpinzhong();

        // The variety grid takes only the height it needs.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        showPopup(v);
    }

    /**
     * 显示popWindow消息
     */
    private void showBottomMenu(View v, List<String> yiji) {

        // Builds the three-column region menu: provinces, then cities, then counties. The lower
        // columns are filled by the handler as the requests they depend on return.
        View view = LayoutInflater.from(context).inflate(
                R.layout.liangyuan_sanjiao, null);

        yijicaidanListView = (ListView) view.findViewById(R.id.yijicandan);

        erjicaidanListView = (ListView) view.findViewById(R.id.erjicaidan);

        sanjicaidanListView = (ListView) view.findViewById(R.id.sanjicaidan);
        View deleteButton = view.findViewById(R.id.delete_button);

        // The window is full-screen and focusable, and it is stored in the shared field before any
        // listener can call dismissBottomMenu.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomMenu();
            }
        });

        yijicaidanAdapter = new YiJiCaiDanAdapter(context, yiji);
        yijicaidanListView.setAdapter(yijicaidanAdapter);
        // Item listeners are wired, and showPopup (which shows the window) is called, only when the
        // anchor is the header's region field.
        if (v == oneHolder.diqu) {
            yijicaidanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // A new province choice hides both lower columns and clears cityNames, because
                    // the GETCITYINFO case appends to that list.
                    sanjicaidanListView.setVisibility(View.GONE);
                    erjicaidanListView.setVisibility(View.GONE); // 如果点击一级菜单, 需要隐藏三级菜单和二级菜单

                if (erjicaidanAdapter != null) {
                    erjicaidanListView.setEnabled(false);

                }
                yijicaidanAdapter.setSelectedPosition(position); // 设置选择状态

                yijicaidanAdapter.notifyDataSetInvalidated();
                cityNames.clear();

                // Row 0 clears the region filter with two empty names and closes the menu. Row p
                // stores the id and name of cityInfos.get(p - 1) and asks for its cities, so
                // tapping row 2 picks the second province.
                if (position == 0) {
                    xinxiFenLei.diqu("", "");
                    dismissBottomMenu();
                } else {
                    province_id = cityInfos.get(position - 1).getArea_id();
                    sheng = cityInfos.get(position - 1).getArea_name();
                    diqu = sheng;
                    initCityHttp();
                }

            }

        });

            erjicaidanListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            erjicaidanAdapter.setSelectedPosition(position); // 设置选择状态
                            erjicaidanAdapter.notifyDataSetInvalidated();
                            if (sanjicaidanListView != null) {
                                sanjicaidanListView.setEnabled(false);
                            }

                            // The county names are cleared before a city choice, since the
                            // GETCOUNTYINFO case appends to them.
                            xianNames.clear();
                            // City row 0 filters by the whole chosen province. Row p stores
                            // shiInfos.get(p - 1) and filters by province and city, then closes
                            // the menu.
                            if (position == 0) {
                                xinxiFenLei.diqu(sheng, "");
                                dismissBottomMenu();
                            } else {
                                area_id = shiInfos.get(position - 1).getArea_id();
                                shi = shiInfos.get(position - 1).getArea_name();
                                diqu = shi;
                                xinxiFenLei.diqu(sheng, shi);
                                dismissBottomMenu();
                            }

                        }

                    });

            sanjicaidanListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // Row 0 of the county column shows a toast and closes the menu.
                            if (position == 0) {
                                VelviZoUtil.getToast(context, "如果点全部走的这里");
                                dismissBottomMenu();

                            } else {
                                province_id = cityInfos.get(position - 1).getArea_id();
                                VelviZoUtil.getToast(context, province_id + area_id);
                            }

                        }

                    });

            // The window is shown only when the anchor is the header's region field; for any other
            // anchor it is built but never shown.
            showPopup(v);
        }
    }


    /**
     * Makes the current popup touchable, focusable and closable by the back key or an outside
     * touch, then shows it directly below the anchor with no offset.
     */
    private void showPopup(View v) {
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // An outside touch or the back key closes the popup only when it has a background
        // drawable, so this empty BitmapDrawable is needed.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 点击返回键时PopupWindow消失

        popupWindow.setOutsideTouchable(true);// 点击弹框外部，弹框消失
        popupWindow.showAsDropDown(v, 0, 0);
        // 监听弹框隐藏//
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isOpenPop = false;
            }
        });

        // 在事件响应回调中调用PopupWindow的dismiss()方法。还需这样写：
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An ACTION_OUTSIDE touch closes the popup and is consumed; any other touch
                // returns false and reaches the popup's views.
                if (event.getAction() == event.ACTION_OUTSIDE) {
                    dismissBottomMenu();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shared slide-in animation for the city and county columns, created on first use by animShow.
     */
    private TranslateAnimation mShowAction;

    private void animShow() {
        // Moves the view from one times its own width to the right back to its resting place, with
        // no vertical movement.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        // The slide lasts 100 milliseconds.
        mShowAction.setDuration(100);
    }

    /**
     * Resets the selection indexes, the chosen province and city names and the labels to their
     * starting values. The region ids and informationType are left as they are.
     */
    public void chuShi() {
        pzindex = 0;
        xxindex = 0;
        sheng = "";
        shi = "";
        index = 0;
        diqu = "";
        pinzhong = "";
        xiaoshou = "";
    }

    private List<String> names;
}
