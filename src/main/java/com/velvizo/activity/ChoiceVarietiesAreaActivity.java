/*
 * Lets the user build a list of operating areas and hand it back to the screen that opened this
 * one. init reads the areas already chosen ("varList") and a type ("varietiesType") from the
 * starting intent and shows them in the upper grid. initProHttp then fetches every area from the
 * server, and the handler fills the lower grid with them. A pick in the lower grid comes back
 * through the same handler as message 2 and is appended unless its id is already chosen. The done
 * button stamps each chosen area with the type and returns the list with result code 10.
 */
package com.velvizo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.CityInfo;
import com.velvizo.bean.VarietiesArea;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyGridView;
import com.velvizo.view.MyTitleView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ChoiceVarietiesAreaActivity extends BaseActivity implements View.OnClickListener {
    private List<CityInfo> cityInfos;
    private MyGridView gridview_choice;
    private LinearLayout ll_choice, ll_rechoice;
    private MyGridView gridview;
    private ChoiceVarietiesAreaAdapter adapter;
    /**
     * Chosen areas shown in the upper grid; this can be null when the caller passed no list, so
     * every user of it checks for null or replaces it.
     */
    private List<VarietiesArea> varietiesAreas;
    private Context context;
    private int varietiesType;
    private Button btn_wancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choice_varieties_area);
        context = this;
        // The layout and context are set before super.onCreate so code running during it can
        // already find views and use context; the request starts only after it returns.
        super.onCreate(savedInstanceState);
        initProHttp();
    }

    private MyTitleView titleview;

    @Override
    public void initView() {
        super.initView();
        titleview = (MyTitleView) findViewById(R.id.titleview);
        titleview.getTv_title().setText("经营区域");
        ll_choice = (LinearLayout) findViewById(R.id.ll_choice);
        ll_rechoice = (LinearLayout) findViewById(R.id.ll_rechoice);
        gridview_choice = (MyGridView) findViewById(R.id.gridview_choice);
        gridview = (MyGridView) findViewById(R.id.gridview);
        btn_wancheng = (Button) findViewById(R.id.btn_wancheng);
        titleview.getBack().setOnClickListener(this);
        ll_rechoice.setOnClickListener(this);
        btn_wancheng.setOnClickListener(this);
    }

    @Override
    public void init() {
        super.init();
        cityInfos = new ArrayList<>();
        varietiesAreas = new ArrayList<>();
        //经营区域的类型
        varietiesType = getIntent().getIntExtra("varietiesType", 0);
        // This replaces the empty list made just above: with no "varList" extra the field becomes
        // null.
        varietiesAreas = (List<VarietiesArea>) getIntent().getSerializableExtra("varList");

        // An adapter exists even for a null or empty list, so the adapter check in the re-choose
        // click passes.
        adapter = new ChoiceVarietiesAreaAdapter(context, varietiesAreas);
        if (varietiesAreas == null || varietiesAreas.size() == 0) {
            ll_choice.setVisibility(View.GONE);

        } else {
            ll_choice.setVisibility(View.VISIBLE);
            adapter = new ChoiceVarietiesAreaAdapter(context, varietiesAreas);
            gridview_choice.setAdapter(adapter);
        }
    }

    private void initProHttp() {
        // Without a connection only an error toast appears and the lower grid stays empty; the
        // dialog is shown only when a request is actually sent.
        if (VelviZoUtil.IsHaveInternet(context)) {
            dialog.show();
            RequestParams params = new RequestParams("http://app.grainhub.example/website-mg/common/searchOneAreaApp.do");
            // The reply comes back on handler as message GETINFO; the handler also dismisses the
            // dialog on VelviZoHttp.FAIL.
            VelviZoHttp.postHttp(handler, params, GETINFO, 2);

        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    private final int GETINFO = 1;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            switch (msg.what) {
                case GETINFO:

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        // Success is code 0 with a non-empty content list; anything else leaves
                        // the lower grid as it was and shows the server message if there is one.
                        BaseBean<List<CityInfo>> baseBean = gson.fromJson(result,
                                new TypeToken<BaseBean<List<CityInfo>>>() {
                                }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            cityInfos = baseBean.getContent();
                            if (cityInfos != null && cityInfos.size() > 0) {
                                // The adapter is given this handler, which is where message 2 for
                                // a pick is handled.
                                adapter_all = new ChoiceVarietiesAllAreaAdapter(context, cityInfos, handler);
                                gridview.setAdapter(adapter_all);
                            }
                        } else {
                            if (!StringUtils.isEmpty(baseBean.getMsg()))
                                VelviZoUtil.getToast(context, baseBean.getMsg());
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged; the dialog was dismissed before the try,
                        // so the screen is not left blocked.
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    // an area was picked from the full list; arg1 holds its position
                    try {
                        int position = msg.arg1;
                        VarietiesArea varietiesArea = new VarietiesArea();
                        // Id and name are stored as strings, so isAdd compares them as text:
                        // picking the area with id 11 twice adds it once, since the second pick
                        // finds "11" already present.
                        varietiesArea.setArea_id("" + cityInfos.get(position).getArea_id());
                        varietiesArea.setArea_name("" + cityInfos.get(position).getArea_name());
                        // The first pick after a null list creates the list, so later picks go
                        // through the duplicate check.
                        if (varietiesAreas == null) {
                            varietiesAreas = new ArrayList<VarietiesArea>();
                            varietiesAreas.add(varietiesArea);
                        } else {
                            if (!isAdd("" + cityInfos.get(position).getArea_id())) {
                                varietiesAreas.add(varietiesArea);
                            }
                        }
                        ll_choice.setVisibility(View.VISIBLE);
                        adapter = new ChoiceVarietiesAreaAdapter(context, varietiesAreas);
                        gridview_choice.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case VelviZoHttp.FAIL:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    VelviZoUtil.getToast(context, "服务器连接失败");
                    break;
            }
        }
    };
    private ChoiceVarietiesAllAreaAdapter adapter_all;

    /**
     * Linear scan of the chosen list for an area id; the caller must make sure the list is not
     * null, and an empty list returns false.
     */
    private boolean isAdd(String id) {
        if (varietiesAreas.size() > 0) {
            for (int i = 0; i < varietiesAreas.size(); i++) {
                if (id.equals(varietiesAreas.get(i).getArea_id()))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_wancheng:
                if (varietiesAreas != null && varietiesAreas.size() > 0) {
                    for (int i = 0; i < varietiesAreas.size(); i++) {
                        // Each area gets the type this screen was opened with, or 0 if the caller
                        // gave none.
                        varietiesAreas.get(i).setSale_type(varietiesType);
                    }
                }
                // The result reuses the starting intent, so its other extras go back too; the list
                // under "varList" is null if nothing was ever chosen.
                Intent intent = getIntent();
                intent.putExtra("varList", (Serializable) varietiesAreas);
                setResult(10, intent);
                finish();
                break;
            case R.id.ll_rechoice:
                // The list is cleared in place and handed back to the adapter, so the upper grid
                // empties and a later pick appends to the same list.
                if (adapter != null && varietiesAreas != null) {
                    ll_choice.setVisibility(View.GONE);
                    varietiesAreas.clear();
                    adapter.setData(varietiesAreas);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics page tracking; this call and the one in onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
