/*
 * Shows a paged list of news items for the stored user id, fetched 12 at a time by POST. A swipe
 * refresh and every onResume reload page 1. The scroll listener asks for the next page once the
 * end of the list is visible. Each request passes a code to VelviZoHttp.postHttp along with
 * handler, and the reply's msg.what decides whether the page replaces the list or is appended to
 * it. pageNo, isUpDown and isLoading are shared by the listeners and handler and decide which page
 * is asked for and whether scrolling to the end sends anything. Tapping a row opens FoodNews with
 * that row's id, image and html.
 */
package com.velvizo.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.activity.FoodNews;
import com.velvizo.an.ZiXunAdapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.Zixun;
import com.velvizo.bean.item_list;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.NoNetView;
import com.velvizo.view.VelviZoSwipeRefreshLayout;

import java.util.List;

import org.xutils.http.RequestParams;

public class MyGuanZhuNews extends BaseActivity implements View.OnClickListener {
    private ImageView iv_return;
    private VelviZoSwipeRefreshLayout swipeRefreshLayout;
    private PullToRefreshListView listView;
    private String user_id;
    /**
     * The rows on screen. Each page-1 reply replaces it and later pages are appended to it. The
     * item click listener reads it by position, so it stays null until a page-1 reply with code 0
     * arrives.
     */
    private List<item_list> itemList;
    private ZiXunAdapter adapter;
    /**
     * Request codes passed to VelviZoHttp.postHttp. They come back as msg.what and choose the
     * branch in handler.
     */
    private final int PULLUPTOREFRES = 7;
    private final int REFRES = 6;
    /**
     * 1-based page number, sent as pageIndex. It is set back to 1 before every page-1 load, so a
     * refresh never resumes from a later page.
     */
    private int pageNo = 1;
    private NoNetView noNetView;
    /**
     * Cleared once a page comes back empty. While it is false, reaching the end sends no requests
     * until a swipe refresh or a return to this screen (onResume) sets it again.
     */
    private boolean isUpDown = true;
    /**
     * True from sending a later page until its reply, so reaching the end meanwhile sends nothing.
     */
    private boolean isLoading;
    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.myguanzhunews);
        // Read once here and sent as user_id with every request from this screen.
        user_id = SharedPreferencesUtil.readUserId(context);
        iv_return = (ImageView) findViewById(R.id.gz_return);
        swipeRefreshLayout = (VelviZoSwipeRefreshLayout) findViewById(R.id.gz_swipeLayout);
        listView = (PullToRefreshListView) findViewById(R.id.gz_listview);
        noNetView = (NoNetView) findViewById(R.id.gz_error);
        // Only pulls from the list end are allowed, but the list gets no refresh listener. Paging
        // is driven by onScroll below, which calls onRefreshComplete to close any pull indicator.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        swipeRefreshLayout.autoRefresh();
        VelviZoUtil.setSwipeLayout(context, listView.getRefreshableView(), swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no connection no request is sent, so no reply would ever stop the spinner.
                // It is cleared after 1000 ms instead.
                if (!VelviZoUtil.IsHaveInternet(context)) {
                    VelviZoUtil.getErroToast(context);
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                    return;
                } else {
                    // Reset before the request so the reply replaces the list from page 1 and
                    // end-of-list paging may run again after an earlier empty page.
                    pageNo = 1;
                    isUpDown = true;
                    initLoadData(REFRES);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d("第几条", "" + scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("显示条数", firstVisibleItem + "--" + visibleItemCount + "--" + totalItemCount);
                // load the next page once the last item becomes visible
                if (isUpDown && !isLoading) {
                    // Lists with 6 or fewer items never page. Example: totalItemCount 14,
                    // firstVisibleItem 6 and visibleItemCount 8 add up to 14, so the last item is
                    // visible and the next page is requested.
                    if (totalItemCount > 6) {
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            // pageNo moves ahead before the request. The handler steps it back if
                            // that page fails, fails to parse or returns a non-zero code.
                            pageNo++;
                            listView.onRefreshComplete();
                            initLoadData(PULLUPTOREFRES);
                        }
                    }
                }

            }
        });
        iv_return.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1 and lets paging run again.
        pageNo = 1;
        isUpDown = true;
        initLoadData(REFRES);
    }

    /**
     * Posts the request for page pageNo. shaxin is echoed back as msg.what and so decides between
     * replacing and appending in handler. With no connection it only shows the error toast.
     */
    private void initLoadData(int shaxin) {
        if (VelviZoUtil.IsHaveInternet(context)) {
            // Only a later-page request sets isLoading. A page-1 request clears it, so a FAIL
            // reply arriving after a refresh does not step pageNo back.
            isLoading = shaxin == PULLUPTOREFRES;
            RequestParams requestParams = new RequestParams("http://app.api.example/website-mg/newsInfo/selectFollowNewsList.do?");
            requestParams.addBodyParameter("user_id", user_id);
            requestParams.addBodyParameter("pageIndex", pageNo + "");
            // The 12 here matches the 12 checked in the REFRES branch of handler, where a shorter
            // first page marks the end of the data.
            requestParams.addBodyParameter("pageSize", "12");
            VelviZoHttp.postHttp(handler, requestParams, shaxin, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    @Override
    public void init() {
        super.init();
        // The adapter is built here, but it is attached to the list only when a page-1 reply
        // contains rows.
        adapter = new ZiXunAdapter(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Intent intent = new Intent(context, FoodNews.class);
                // position 0 is the list header
                if (position - 1 >= 0) {

                    String news_id = itemList.get(position - 1).getNews_id();
                    intent.putExtra("news_id", news_id);
                    intent.putExtra("class_id", "");
                    intent.putExtra("pinzhong_id", "");
                    intent.putExtra("imgurl", itemList.get(position - 1).getNews_img());
                    intent.putExtra("html", itemList.get(position - 1).getStatic_html());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs on the thread that created it, with msg.obj holding the reply text. REFRES replaces the
     * rows, PULLUPTOREFRES appends them, and VelviZoHttp.FAIL only undoes a pending later page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case REFRES:
                    swipeRefreshLayout.setRefreshing(false);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<Zixun> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<Zixun>>() {
                        }.getType());
                        if (myUserBean != null) {
                            if (myUserBean.getCode() == 0) {
                                // From here on the click listener reads rows from this page-1
                                // list.
                                itemList = myUserBean.getContent().getItemList();
                                listView.onRefreshComplete();
                                if (itemList != null && itemList.size() > 0) {
                                    adapter.setList(itemList);
                                    // A first page shorter than pageSize means the server has no
                                    // more rows. For example, 7 rows set the footer text at once,
                                    // without waiting for an empty later page.
                                    if (itemList.size() < 12) {
                                        adapter.setDibuText("已展示全部数据");
                                    }
                                    listView.setAdapter(adapter);
                                    noNetView.setVisibility(View.INVISIBLE);
                                    listView.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty first page swaps the list for noNetView. A non-zero
                                    // code leaves both views as they were.
                                    noNetView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case PULLUPTOREFRES:
                    // Cleared first, before parsing, so a reply that throws still lets the next
                    // end-of-list scroll send a request.
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    listView.onRefreshComplete();
                    try {
                        BaseBean<Zixun> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<Zixun>>() {
                        }.getType());
                        if (myUserBean != null) {
                            if (myUserBean.getCode() == 0) {
                                List<item_list> zixun2 = myUserBean.getContent().getItemList();
                                if (zixun2 != null && zixun2.size() > 0) {
                                    noNetView.setVisibility(View.GONE);
                                    listView.onRefreshComplete();
                                    // Appends to itemList, the list last given to adapter.setList,
                                    // then notifies the adapter so the new rows show below the old
                                    // ones.
                                    itemList.addAll(zixun2);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    listView.onRefreshComplete();
                                    adapter.setDibuText("已加载最后一条");
                                    // An empty page stops paging until the next swipe refresh or return to this screen.
                                    isUpDown = false;
                                    VelviZoUtil.getToast(context, "已加载最后一条");
                                }
                            } else {
                                // A non-zero code keeps the rows and steps pageNo back, so the
                                // next end-of-list scroll asks for the same page again. For
                                // example, a failed page 3 leaves pageNo at 2, and the next scroll
                                // raises it back to 3.
                                pageNo--;
                            }

                        } else {
                            pageNo--;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        pageNo--;
                    }
                    break;
                case VelviZoHttp.FAIL:
                    // A later page that fails is asked for again at the next end of the list.
                    if (isLoading) {
                        isLoading = false;
                        pageNo--;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gz_return:
                finish();
                break;

            default:
                break;
        }
    }
}
