/*
 * Shows a paged list of BuAndSelBean rows fetched from a shop search endpoint: swipe-down reloads
 * page one and pull-up appends the next page. Both gestures go through initLoadData, which posts a
 * form request whose reply comes back to handler tagged with the gesture's request code, so
 * handler knows whether to replace or extend the rows. The fields list and gyAdapter must hold the
 * same rows, since item clicks read list by position to open the detail screen. A sticky MsgBean
 * on EventBus, such as the one UpdataActivity posts after an edit, triggers a reload while the
 * fragment is started.
 */
package com.velvizo.fragment.gongying;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvizo.R;
import com.velvizo.activity.BaseFragment;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.BuAndSelBean;
import com.velvizo.bean.MsgBean;
import com.velvizo.home.LiangXiaoDetailActivity;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.NoNetView;
import com.velvizo.view.VelviZoSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class Supplyfragment extends BaseFragment {

    private Context context;
    private VelviZoSwipeRefreshLayout swipeLayout;
    private PullToRefreshListView listView;
    private NoNetView errorview;
    private GyAdapter gyAdapter;
    /**
     * Backing rows for the adapter and for item-click lookups; replaced wholesale on a reload and
     * extended in place on a page load.
     */
    private List<BuAndSelBean> list;
    public Dialog dialog;
    public Gson gson;

    private String userId, custId;
    /**
     * These codes double as the Message.what values that handler switches on, so they must differ
     * from each other and from VelviZoHttp.FAIL for the switch to compile.
     */
    private final int REFRESH = 4;                //下拉刷新
    private final int PULLUPTOREFRES = 5;      //上啦加载更多
    /**
     * One-based page sent as current_page; it is reset to 1 on swipe-down and incremented before
     * each pull-up, so after the first load a pull-up asks for page 2, then 3.
     */
    private int currentPage = 1;


    @Override
    public View initView() {
        context = getActivity();

        View view = View.inflate(context, R.layout.fragment_up, null);
        swipeLayout = (VelviZoSwipeRefreshLayout) view.findViewById(R.id.gongying_swipeLayout);
        listView = (PullToRefreshListView) view.findViewById(R.id.gongying_listview);
        // Only pull-from-end is enabled on the list; pull-down reloading is handled by swipeLayout
        // instead, which is why onPullDownToRefresh is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //第一次进入刷新
        swipeLayout.autoRefresh();
        VelviZoUtil.setSwipeLayout(context, listView.getRefreshableView(), swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Without a connection nothing is requested; the spinner is cleared after 1000 ms
                // so the gesture still visibly ends.
                if (!VelviZoUtil.IsHaveInternet(context)) {
                    VelviZoUtil.getErroToast(context);
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setRefreshing(false);

                        }
                    }, 1000);
                } else {
                    // 刷新
                    currentPage = 1;
                    swipeLayout.setRefreshing(true);
                    // The REFRESH tag tells handler to replace the rows with this page-one reply.
                    initLoadData(REFRESH);
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!VelviZoUtil.IsHaveInternet(context)) {
                    VelviZoUtil.getErroToast(context);
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 1000);
                } else {
                    // The page number advances before the request is sent; the PULLUPTOREFRES tag
                    // tells handler to append the reply to list.
                    currentPage++;
                    initLoadData(PULLUPTOREFRES);
                }

            }
        });


        errorview = (NoNetView) view.findViewById(R.id.gongyint_error);

        list = new ArrayList<BuAndSelBean>();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration also delivers the last sticky MsgBean posted, so an update made
        // while this fragment was stopped still triggers a reload once it starts again, and again
        // on each later start while that event stays sticky; the matching unregister is in onStop.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each MsgBean; both recognized ids lead to the
     * same reload through swipeLayout, and any other id is ignored. It uses gyAdapter, which
     * initData creates.
     */
    public void onEventMainThread(MsgBean msg) {
        if("刷新".equals(msg.getId())){
            swipeLayout.autoRefresh();
            gyAdapter.notifyDataSetChanged();
        }else if("修改".equals(msg.getId())){
            swipeLayout.autoRefresh();
            gyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {

        // Reads the ids sent with every search request and builds the loading dialog and Gson
        // instance that handler uses; context and listView come from initView, so this must run
        // after it.
        userId = SharedPreferencesUtil.readUserId(context);
        custId = SharedPreferencesUtil.readCustId(context);
        dialog = VelviZoUtil.createLoadingDialog(context);
        gson = new Gson();


        // The adapter is given the same list object that item clicks read.
        gyAdapter = new GyAdapter(list, context, 0);
        listView.setAdapter(gyAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 列表带有刷新头部，位置需减一
                Intent intent = new Intent(context, LiangXiaoDetailActivity.class);
                // Ids are turned into strings by concatenation with an empty string, so a null id
                // would be sent as the text null.
                intent.putExtra("product_id", "" + list.get(position - 1).getProduct_id());
                intent.putExtra("add_user", "" + list.get(position - 1).getAdd_user());
                startActivity(intent);
            }
        });
    }


    /**
     * Posts the search form for currentPage with fixed product filters and empty optional filters;
     * requestType is passed through so the reply reaches handler under the same code. The dialog
     * shown here is dismissed by every handled branch of handler.
     */
    private void initLoadData(int requestType) {

        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("https://app.grain-trade.example/website-mg/shopinfo/searchproduct.do");
            params.addBodyParameter("add_user", userId);
            params.addBodyParameter("cust_id", custId);
            params.addBodyParameter("product_type", "0");
            params.addBodyParameter("product_status", "1");
            params.addBodyParameter("trade_id", "");
            params.addBodyParameter("delivery_province_id", "");
            params.addBodyParameter("delivery_city_id", "");
            params.addBodyParameter("delivery_address", "");
            params.addBodyParameter("position", "");
            params.addBodyParameter("sort_method", "1");
            params.addBodyParameter("current_page", "" + currentPage);
            params.addBodyParameter("grade", "");
            VelviZoHttp.postHttp(handler, params, requestType, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }


    }

    /**
     * Receives replies on the thread that created it, with msg.obj as the response text; only
     * REFRESH, PULLUPTOREFRES and VelviZoHttp.FAIL are handled, and other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;

            switch (msg.what) {
                case REFRESH:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The dialog and the indicator for this gesture are cleared before parsing, so
                    // a bad reply still ends the spinner.
                    swipeLayout.setRefreshing(false);


                    try {
                        // The response is a BaseBean wrapper whose code 0 means success and whose
                        // content is the page of rows; parse errors fall into the catch and leave
                        // the rows unchanged.
                        BaseBean<List<BuAndSelBean>> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<List<BuAndSelBean>>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            // The list field is swapped for the new page, and setList hands the
                            // same object to the adapter so clicks and display agree.
                            list = myUserBean.getContent();

                            if (list != null && list.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                errorview.setVisibility(View.GONE);
                                gyAdapter.setList(list);

                            } else {
                                // An empty or missing page clears the rows and shows the no-data
                                // view.
                                list = new ArrayList<BuAndSelBean>();
                                gyAdapter.setList(list);
                                errorview.setVisibility(View.VISIBLE);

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
                    listView.onRefreshComplete();
                    try {
                        BaseBean<List<BuAndSelBean>> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<List<BuAndSelBean>>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            List<BuAndSelBean> nextPage = myUserBean.getContent();
                            if (nextPage != null && nextPage.size() > 0) {
                                // Rows are appended to the existing list; an empty page changes
                                // nothing, so pulling past the last page just ends the gesture.
                                list.addAll(nextPage);
                                gyAdapter.setList(list);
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

                case VelviZoHttp.FAIL:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The failure code does not say which gesture started the request, so both
                    // indicators are stopped.
                    swipeLayout.setRefreshing(false);
                    listView.onRefreshComplete();
                    VelviZoUtil.getToast(context,"服务器连接失败");

                    break;
            }


        }
    };


}
