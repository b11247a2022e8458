/*
 * Shows one user's posts as a list loaded 12 per page by POST. The user's id and name come from
 * the starting Intent. init loads the first page, and each pull from the list end increments ye1
 * and loads the next page. handler gets the reply with the request code as msg.what: REFRESH
 * replaces lylist, PULLUPTOREFRES appends to it, and a failed later page steps ye1 back. Tapping a
 * row opens Pyq_item for a result. When it returns result code 2, the row with the returned id is
 * removed through the adapter, and the empty view is shown if no rows remain.
 */
package com.velvizo.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.adapter.My_Phone_Adapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.pengyouq.LiangyouBean;
import com.velvizo.pengyouq.Lybean;
import com.velvizo.pengyouq.Pyq_item;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.NoNetView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MyPhone extends BaseActivity implements View.OnClickListener{
    private ImageView iv_return;
    private PullToRefreshListView pullToRefreshListView;
    private String userId;
    private String  userName;
    private NoNetView noNetView;
    /**
     * The rows shown by my_phone_adapter. It starts empty in init, is replaced by the first-page
     * reply, then grows with each later page.
     */
    private List<LiangyouBean> lylist;
    private My_Phone_Adapter my_phone_adapter;
    private TextView my_phone_title;
    /**
     * Request codes echoed back by VelviZoHttp.postHttp as msg.what. Code VelviZoHttp.FAIL (404) is handled as its own
     * branch in handler.
     */
    private final int REFRESH=1;
    private final int PULLUPTOREFRES=2;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.myphone);
        iv_return=(ImageView)findViewById(R.id.my_phone_finish);
        pullToRefreshListView=(PullToRefreshListView)findViewById(R.id.myphone_listview);
        my_phone_title=(TextView)findViewById(R.id.my_phone_tv_title);
        noNetView=(NoNetView)findViewById(R.id.myphone_error);
        // Only pulls from the list end are enabled, and those reach onPullUpToRefresh.
        // onPullDownToRefresh is left empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END );
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

                if(!VelviZoUtil.IsHaveInternet(context)){
                    VelviZoUtil.getErroToast(context);
                    // Offline, ye1 is left unchanged and the pull indicator is closed after 1000
                    // ms, since no reply will arrive to close it.
                    pullToRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshListView.onRefreshComplete();
                        }
                    },1000);
                    return;
                }else {
                    // ye1 moves ahead before the request. The handler steps it back when that page
                    // fails, so the next pull-up asks for the same page again.
                    ye1++;
                    initHttpData(PULLUPTOREFRES);
                }
            }
        });
        iv_return.setOnClickListener(this);
    }
    /**
     * 1-based page number, sent as pageNo by initHttpData. Only the pull-up listener raises it,
     * and only handler lowers it.
     */
    private int ye1=1;
    @Override
    public void init() {
        super.init();
        Intent intent=getIntent();
        // When an extra is missing, userId or userName stays null. An empty name leaves the title
        // as the layout sets it.
        if(intent!=null){
            userId=intent.getStringExtra("userid");
            userName=intent.getStringExtra("username");
        }
        if(!StringUtils.isEmpty(userName)){
            my_phone_title.setText(userName+"的粮友圈");
        }

        lylist=new ArrayList<>();
        // The adapter is attached while lylist is still empty, so the list exists before any
        // reply. The REFRESH branch later hands it the server's list.
        my_phone_adapter=new My_Phone_Adapter(context,lylist);
        pullToRefreshListView.setAdapter(my_phone_adapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                // position 0 is the list header
                if(position-1>=0){
                    String foodid = lylist.get(position - 1).getFoodCircle_Id()+"";
                    Intent intent = new Intent(context, Pyq_item.class);
                    intent.putExtra("foodid",foodid);
                    intent.putExtra("user_id",userId);
                    // Request code 1 is the one onActivityResult checks before removing a row.
                    startActivityForResult(intent,1);
                }else{
                    String foodid = lylist.get(position).getFoodCircle_Id()+"";
                    Intent intent = new Intent(context, Pyq_item.class);
                    intent.putExtra("foodid",foodid);
                    intent.putExtra("user_id",userId);
                    startActivityForResult(intent,1);
                }

            }
        });
        // The only REFRESH request, sent with ye1 still at 1.
        initHttpData(REFRESH);

    }
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result=(String)msg.obj;
            // The pull indicator is closed for every reply, whatever its code.
            pullToRefreshListView.onRefreshComplete();
            switch (msg.what){
                case REFRESH:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try{
                        BaseBean<Lybean> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<Lybean>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            Lybean lyb = myUserBean.getContent();
                            if(lyb!=null){
                                // lylist now refers to the server's list. Later pages append to
                                // it, and onActivityResult checks it.
                                lylist=lyb.getList();
                                if(lylist!=null&&lylist.size()>0){
                                    pullToRefreshListView.setVisibility(View.VISIBLE);
                                    noNetView.setVisibility(View.GONE);
                                    my_phone_adapter.setList(lylist);
                                }else {
                                    pullToRefreshListView.setVisibility(View.GONE);
                                    noNetView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            VelviZoUtil.getToast(context, "请求网络失败");
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                        }

                    }   catch (Exception e){
                        e.printStackTrace();
                        VelviZoUtil.getToast(context, "请求网络失败");
                    }
                    break;
                case PULLUPTOREFRES:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    pullToRefreshListView.onRefreshComplete();
                    try{
                        BaseBean<Lybean> myUserBean = gson.fromJson(result, new TypeToken<BaseBean<Lybean>>() {
                        }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            Lybean lyb = myUserBean.getContent();
                            if(lyb!=null){
                                List<LiangyouBean> list=lyb.getList();
                                if(list!=null&&list.size()>0){
                                    // Appends the new page to lylist and hands the whole list to
                                    // the adapter again.
                                    lylist.addAll(list);
                                    my_phone_adapter.setList(lylist);
                                }else {
                                    // An empty later page leaves ye1 where it is. For example, if
                                    // page 3 comes back empty, the next pull-up asks for page 4.
                                    VelviZoUtil.getToast(context, "已加载全部数据");
                                }
                            }
                        } else {
                            VelviZoUtil.getToast(context, "请求网络失败");
                            if (!StringUtils.isEmpty(myUserBean.getMsg())) {
                                VelviZoUtil.getToast(context, myUserBean.getMsg());
                            }
                            // A non-zero code steps ye1 back, so the next pull-up repeats the same
                            // page.
                            ye1--;
                        }

                    }   catch (Exception e){
                        e.printStackTrace();
                        VelviZoUtil.getToast(context, "请求网络失败");
                        ye1--;
                    }
                    break;
                // A VelviZoHttp.FAIL reply shows a toast and closes the dialog, leaving the list as it was. Only
                // the first page is sent with ye1 1, so a failed pull-up steps ye1 back.
                case VelviZoHttp.FAIL:
                    if (ye1 > 1) {
                        ye1--;
                    }
                    VelviZoUtil.getToast(context, "请求网络异常");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Builds the POST for page ye1 with pageSize 12 and userId as cust_id. pageLocation is fixed
     * at "0" and the other fields are sent empty. requestType is echoed back as msg.what. With no
     * connection only the error toast is shown.
     */
    private void initHttpData(int requestType){
        if(VelviZoUtil.IsHaveInternet(context)) {
            // A dialog is shown for every request. The REFRESH, PULLUPTOREFRES and VelviZoHttp.FAIL branches
            // dismiss it.
            dialog.show();
            RequestParams request = new RequestParams("http://app.api.example/website-mg/FoodCircle/selectFoodCircle");
            request.addBodyParameter("pageLocation", "0");
            request.addBodyParameter("pageSize", "12");
            request.addBodyParameter("cust_id",userId);
            request.addBodyParameter("screen", "");
            request.addBodyParameter("pageNo", ye1 + "");
            request.addBodyParameter("province", "");
            request.addBodyParameter("city", "");
            request.addBodyParameter("information_type", "");
            request.addBodyParameter("varieties", "");
            VelviZoHttp.postHttp(handler, request, requestType, 2);
        }else {
            VelviZoUtil.getErroToast(context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a return from a row tap (request 1) with result code 2. foodid is read as
        // an int and defaults to 0 when the extra is absent.
        if(requestCode==1 && resultCode==2){
            int foodid = data.getIntExtra("foodid",0);
            my_phone_adapter.removeList(foodid);
            // After the removal, the list and noNetView are switched to match whether lylist still
            // holds rows.
            if(lylist!=null&&lylist.size()>0){
                pullToRefreshListView.setVisibility(View.VISIBLE);
                noNetView.setVisibility(View.GONE);
            }else {
                pullToRefreshListView.setVisibility(View.GONE);
                noNetView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The return image is the only view registered with this listener, in initView.
            case R.id.my_phone_finish :
                finish();
                break;
            default:
                break;
        }
    }
}
