/*
 * Lets the user pick a variety, province, info type and grade, plus a keyword, and hands the picks
 * back to the launching activity with result code 9. init reads the current picks from the launch
 * intent and fills the fixed type and grade grids at once. It then posts two requests, and their
 * replies arrive in handler, which builds the variety and province grids and highlights the entry
 * matching the incoming id. Each grid's click listener updates its field and its adapter's
 * highlighted index, and onClick packs those fields into the result. A non-empty "pyq" extra hides
 * the grade section and returns the province by name.
 */
package com.velvizo.fragment.maimai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.adapter.Right_Screen_Adapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.CityInfo;
import com.velvizo.bean.PinZhongBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Fragment 中的筛选 Activity.
 * Filter screen for the listing. It returns the chosen province, variety, type and grade to
 * the caller with result code 9.
 */
public class Maimai_Screen extends Activity implements View.OnClickListener {
    private MyGridView pz_gv, address_gv, xxlx_gv, grade_gv;
    private TextView queding, screen_djtext;
    /**
     * Varieties from the server with a made-up 全部 entry (empty id) at index 0, so a grid position
     * indexes this list directly; null until the variety reply arrives.
     */
    private List<PinZhongBean> pz_list;
    private EditText guanjianzi;
    private Right_Screen_Adapter screen_adapter_pz, screen_adapter_address,
            screen_adapter_xxlx, screen_adapter_grade;
    private Dialog dialog;
    private Gson gson;
    private Context context;
    /**
     * Provinces as the server returned them, without the 全部 entry, so grid position p maps to
     * shenglist.get(p - 1).
     */
    private List<CityInfo> shenglist;
    /**
     * Request codes passed to VelviZoHttp.postHttp and switched on in handler.
     */
    private final int GETPROINFO = 2;
    private final int PINZHONG = 1;
    private LinearLayout linearLayout5;
    private String pz = "";
    private String pz_id = "";
    /**
     * Province sent back in pyq mode: the incoming "province_id" extra at first, then the tapped
     * province's name or 全部.
     */
    private String address = "";
    private String address_id = "";
    private String address_name = "";
    private String sousuo_text = "";
    /**
     * Info-type position as a string ("0" 出售, "1" 采购, "2" 全部); init overwrites this default with
     * the "xxlx_id" extra, which is null when the caller omits it.
     */
    private String xxlx_id = "2";
    private String grade_id = "";
    /**
     * Non-empty selects the reduced mode, in which grade is hidden and the province is returned by
     * name.
     */
    private String pyq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maimai_screen);
        context = getApplicationContext();
        guanjianzi = (EditText) findViewById(R.id.maimai_sousuo);
        pz_gv = (MyGridView) findViewById(R.id.mm_screen_pz);
        address_gv = (MyGridView) findViewById(R.id.mm_screen_address);
        xxlx_gv = (MyGridView) findViewById(R.id.mm_screen_xxlx);
        grade_gv = (MyGridView) findViewById(R.id.mm_screen_grade);
        queding = (TextView) findViewById(R.id.screen_queding);
        linearLayout5 = (LinearLayout) findViewById(R.id.linearLayout5);
        screen_djtext = (TextView) findViewById(R.id.screen_djtext);
        queding.setOnClickListener(this);

        init();
    }

    /**
     * Activity only receives touches that no view consumed, so a tap outside the clickable content
     * closes the screen without setting a result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    public void init() {
        gson = new Gson();
        dialog = VelviZoUtil.createLoadingDialog(this);

        address_id = this.getIntent().getStringExtra("province_id");
        // Mirrors the incoming value so that pyq mode returns the province the screen was opened
        // with if the user taps none.
        address = StringUtils.isEmpty(address_id) ? "" : address_id;
        pz_id = this.getIntent().getStringExtra("pinzhong_id");
        pyq = getIntent().getStringExtra("pyq");
        if (!StringUtils.isEmpty(pyq)) {
            linearLayout5.setVisibility(View.GONE);
            screen_djtext.setVisibility(View.GONE);
            grade_gv.setVisibility(View.GONE);
        }
        xxlx_id = this.getIntent().getStringExtra("xxlx_id");
        grade_id = this.getIntent().getStringExtra("grade_id");

        // The variety and province adapters made here are never attached; handler replaces them
        // with filled ones, so those two grids stay empty and unclickable until their replies
        // arrive.
        screen_adapter_pz = new Right_Screen_Adapter(context);
        screen_adapter_address = new Right_Screen_Adapter(context);
        screen_adapter_xxlx = new Right_Screen_Adapter(context);
        screen_adapter_grade = new Right_Screen_Adapter(context);

        pz_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position indexes pz_list directly because 全部 was inserted at index 0, so
                // position 0 yields an empty id.
                Maimai_Screen.this.pz = pz_list.get(position).getTradename();// 选择的品种
                Maimai_Screen.this.pz_id = pz_list.get(position)
                        .getTradename_id();// 选择的品种id
                Maimai_Screen.this.screen_adapter_pz
                        .setBackground_index(position);
            }
        });
        // 省份选择，第一项为“全部”
        address_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Maimai_Screen.this.screen_adapter_address
                        .setBackground_index(position);
                // Position 0 is the 全部 entry that handler prepended, hence position - 1 into
                // shenglist; 全部 clears address_id so the returned filter carries no province.
                if (position > 0) {
                    shenglist.get(position - 1).setLevel(1);// 设置等级，省级菜单
                    address = shenglist.get(position - 1).getArea_name();
                    address_id = shenglist.get(position - 1).getArea_id();
                } else {
                    address = "全部";
                    address_id = "";
                }

            }
        });
        // 信息类型（采购，供应）
        List<String> xxlx_list = new ArrayList<String>();
        xxlx_list.add("出售");
        xxlx_list.add("采购");
        xxlx_list.add("全部");
        screen_adapter_xxlx.setList(xxlx_list);
        int xxlx_index;
        // Maps the incoming id to its grid position: "0" → 出售 (0), "1" → 采购 (1), anything else,
        // null included, → 全部 (2).
        if ("1".equals(xxlx_id)) {
            xxlx_index = 1;
        } else if ("0".equals(xxlx_id)) {
            xxlx_index = 0;
        } else {
            xxlx_index = 2;
        }
        screen_adapter_xxlx.setBackground_index(xxlx_index);
        xxlx_gv.setAdapter(screen_adapter_xxlx);
        xxlx_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position itself becomes the id, which is the same mapping that is read back
                // above.
                xxlx_id = position + "";
                Maimai_Screen.this.screen_adapter_xxlx
                        .setBackground_index(position);
            }
        });
        // 等级 一直二三四五.等其他
        List<String> grade_list = new ArrayList<String>();
        grade_list.add("全部");
        grade_list.add("一等");
        grade_list.add("二等");
        grade_list.add("三等");
        grade_list.add("四等");
        grade_list.add("五等");
        grade_list.add("等外");
        grade_list.add("其他");
        screen_adapter_grade.setList(grade_list);
        // For example, an incoming grade_id of "0" highlights position 6 (等外), and a null one
        // highlights 全部.
        int grade_index = getGradeIndex(grade_id);
        screen_adapter_grade.setBackground_index(grade_index);
        grade_gv.setAdapter(screen_adapter_grade);
        // Position to grade_id: 0 → "" (全部), 1–5 → "1"–"5", 6 (等外) → "0", 7 (其他) → "-1".
        // getGradeIndex must stay the exact inverse of this.
        grade_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        grade_id = "";
                        break;
                    case 6:
                        grade_id = "0";
                        break;
                    case 7:
                        grade_id = "-1";
                        break;

                    default:
                        grade_id = position + "";
                        break;
                }
                Maimai_Screen.this.screen_adapter_grade
                        .setBackground_index(position);
            }
        });


        // The two requests are independent, so their replies may arrive in either order; each
        // fills only its own grid.
        pinzhong();
        initProHttp();
    }

    /**
     * Inverse of the grade click mapping: "1"–"5" → 1–5, "0" → 6, "-1" → 7; null, "" or any other
     * value → 0 (全部).
     */
    private int getGradeIndex(String grade_id) { // 等级 一直二三四五.等其他
        if ("1".equals(grade_id)) {
            return 1;
        } else if ("2".equals(grade_id)) {
            return 2;
        } else if ("3".equals(grade_id)) {
            return 3;
        } else if ("4".equals(grade_id)) {
            return 4;
        } else if ("5".equals(grade_id)) {
            return 5;
        } else if ("0".equals(grade_id)) {
            return 6;
        } else if ("-1".equals(grade_id)) {
            return 7;
        } else {
            return 0;
        }
    }

    /**
     * Posts the variety request, whose reply reaches handler as PINZHONG; with no connection only
     * a toast is shown and the variety grid stays empty.
     */
    private void pinzhong() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams(
                    "http://app.grain-market.example/website-mg/shopinfo/getalltradename.do");
            VelviZoHttp.postHttp(handler, params, PINZHONG, GETPROINFO);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    /**
     * Posts the province request, whose reply reaches handler as GETPROINFO; the offline case
     * mirrors pinzhong.
     */
    private void initProHttp() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams(
                    "http://app.grain-market.example/website-mg/common/searchOneAreaApp.do");
            VelviZoHttp.postHttp(handler, params, GETPROINFO, GETPROINFO);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_queding:
                // The keyword is trimmed and is returned only in the normal mode.
                sousuo_text = guanjianzi.getText().toString().trim();
                // Reuses the launch intent, so extras not overwritten here, such as pyq, or
                // grade_id in pyq mode, travel back to the caller unchanged.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                if (StringUtils.isEmpty(pyq)) {
                    // Here province_id carries the area id, or "" for 全部.
                    bundle.putString("province_id", address_id);
                    bundle.putString("pinzhong_id", pz_id);
                    bundle.putString("screen", sousuo_text);
                    bundle.putString("xxlx_id", xxlx_id);
                    bundle.putString("grade_id", grade_id);
                    intent.putExtras(bundle);
                    setResult(9, intent);

                } else {
                    // In pyq mode "province_id" holds the province name, not its id, and "" for
                    // 全部. address starts as the province the screen was opened with, and a tap
                    // on a province changes it.
                    bundle.putString("province_id", "全部".equals(address) ? "" : address);
                    bundle.putString("pinzhong_id", pz_id);
                    bundle.putString("xxlx_id", xxlx_id);
                    intent.putExtras(bundle);
                    setResult(9, intent);
                }
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there and may
     * touch views; msg.obj is cast to the reply body String.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            switch (msg.what) {
                case PINZHONG: // 请求品种
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        // Parse errors and any exception below are only printed, and the grid
                        // keeps whatever it showed before.
                        BaseBean<List<PinZhongBean>> myUserBean = gson.fromJson(
                                result,
                                new TypeToken<BaseBean<List<PinZhongBean>>>() {
                                }.getType());
                        if (myUserBean != null && myUserBean.getCode() == 0) {
                            pz_list = myUserBean.getContent();
                            // index stays 0 (全部) unless pz_id matches an entry, and with duplicate
                            // ids the last match wins; e.g. pz_id "12" over [全部, id 5, id 12]
                            // gives 2.
                            int index = 0;
                            List<String> adapterlist = new ArrayList<String>();

                            // An empty or missing list leaves the grid without an adapter; the 全部
                            // entry is added only when at least one variety came back.
                            if (pz_list != null && pz_list.size() > 0) {
                                PinZhongBean pinZhongBean = new PinZhongBean();
                                pinZhongBean.setTradename_id("");
                                pinZhongBean.setTradename("全部");
                                pz_list.add(0, pinZhongBean);
                                for (int i = 0; i < pz_list.size(); i++) {
                                    if (!StringUtils.isEmpty(pz_id)
                                            && pz_id.equals(pz_list.get(i)
                                            .getTradename_id())) {
                                        index = i;
                                    }
                                    adapterlist.add(pz_list.get(i).getTradename());
                                }
                                // A fresh adapter replaces the one from init, so the click
                                // listener's setBackground_index acts on the attached one.
                                screen_adapter_pz = new Right_Screen_Adapter(
                                        context);
                                screen_adapter_pz.setBackground_index(index);
                                screen_adapter_pz.setList(adapterlist);
                                pz_gv.setAdapter(screen_adapter_pz);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case GETPROINFO: // 请求省份
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean<List<CityInfo>> baseBean = gson.fromJson(result,
                                new TypeToken<BaseBean<List<CityInfo>>>() {
                                }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            shenglist = baseBean.getContent();
                            // index counts the 全部 entry, hence i + 1; a match at shenglist index 3
                            // highlights grid position 4.
                            int index = 0;
                            List<String> provinceNames = new ArrayList<String>();
                            provinceNames.add("全部");
                            if (shenglist != null && shenglist.size() > 0) {
                                for (int i = 0; i < shenglist.size(); i++) {

                                    shenglist.get(i).setLevel(1);

                                    // Matches by id or by name, because pyq mode returns the name
                                    // under "province_id" and that value can come back as this
                                    // screen's extra.
                                    if (!StringUtils.isEmpty(address_id)) {
                                        if (address_id.equals(shenglist.get(i)
                                                .getArea_id())
                                                || address_id.equals(shenglist
                                                .get(i).getArea_name())) {
                                            index = i + 1;
                                        }
                                    }

                                    provinceNames.add(shenglist.get(i).getArea_name());
                                }

                                screen_adapter_address = new Right_Screen_Adapter(
                                        context);
                                screen_adapter_address.setList(provinceNames);
                                screen_adapter_address
                                        .setBackground_index(index);
                                address_gv.setAdapter(screen_adapter_address);
                            }
                        } else {
                            // Only the province branch shows the server's message on a non-zero
                            // code; the variety branch ignores such replies.
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, baseBean.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    };
}
