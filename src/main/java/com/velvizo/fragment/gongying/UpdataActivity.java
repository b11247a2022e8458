/*
 * Lets the user edit a product's price and stock count, prefilled from the launching Intent, and
 * posts the new values to an update endpoint. onClick compares the trimmed fields with the
 * original values: unchanged input just closes the screen, otherwise initDataHttp sends the
 * request tagged 45. The activity finishes in either case, and handler reads the reply afterwards;
 * on success it posts a sticky MsgBean on EventBus, which Supplyfragment receives to reload its
 * list.
 */
package com.velvizo.fragment.gongying;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.MsgBean;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;

import de.greenrobot.event.EventBus;

import org.xutils.http.RequestParams;

public class UpdataActivity extends Activity implements View.OnClickListener {

    private Context context;
    private EditText jiage, kucun;
    private TextView queding, quxiao;
    public Dialog dialog;
    private Gson gson;
    private final int XIANGQING = 0X01;

    /**
     * The original values from the Intent serve both to prefill the fields and to detect whether
     * anything changed.
     */
    private String userId, custId, product_id, old_number, old_price, new_price, new_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata);
        context = getApplication();
        jiage = (EditText) findViewById(R.id.jiage);
        kucun = (EditText) findViewById(R.id.kucun);
        VelviZoUtil.setPricePoint(jiage);
        VelviZoUtil.setPricePoint(kucun);
        queding = (TextView) findViewById(R.id.updata_queding);
        quxiao = (TextView) findViewById(R.id.updata_quxiao);
        quxiao.setOnClickListener(this);
        queding.setOnClickListener(this);
        dialog = VelviZoUtil.createLoadingDialog(context);
        gson = new Gson();


        userId = SharedPreferencesUtil.readUserId(context);
        custId = SharedPreferencesUtil.readCustId(context);
        Intent intent = getIntent();
        if (intent != null) {
            // The product id arrives under the no5 extra; missing extras leave these null and the
            // matching fields empty.
            product_id = intent.getStringExtra("no5");
            old_number = intent.getStringExtra("mm_number");
            old_price = intent.getStringExtra("mm_price");
            jiage.setText(old_price);
            kucun.setText(old_number);


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updata_quxiao:
                finish();
                break;
            case R.id.updata_queding:
                // Trimmed text is compared with the originals, so adding only surrounding spaces
                // counts as no change; for example, original price 12 and field text " 12 " sends
                // nothing.
                if (jiage.getText().toString().trim().equals(old_price) && kucun.getText().toString().trim().equals(old_number)) {
                    finish();
                } else {
                    new_price = jiage.getText().toString().trim();
                    new_number = kucun.getText().toString().trim();
                    initDataHttp();

                }
                // Finishing right after sending means handler deals with the reply, using the
                // application context, after this screen has closed.
                finish();
                break;

        }
    }

    /**
     * The request code 45 is the value handler switches on for the reply.
     */
    private void initDataHttp() {
        if (VelviZoUtil.IsHaveInternet(context)) {
            RequestParams params = new RequestParams("http://app.grain-trade.example/website-mg/shopinfo/updateproductinfo.do");
            params.addBodyParameter("user_id", userId);
            params.addBodyParameter("cust_id", custId);
            params.addBodyParameter("product_id", product_id);
            params.addBodyParameter("product_pricce",new_price);
            params.addBodyParameter("product_number", new_number);

            VelviZoHttp.postHttp(handler, params, 45, 2);
        } else {
            VelviZoUtil.getErroToast(context);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            switch (msg.what) {
                case 45:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        BaseBean baseBean = gson.fromJson(result, new TypeToken<BaseBean>() {
                        }.getType());
                        if (baseBean != null && baseBean.getCode() == 0) {
                            VelviZoUtil.getToast(context, "更改成功");
                            // EventBus keeps this sticky post, so Supplyfragment receives it on
                            // its next start even if it is not registered at this moment.
                            EventBus.getDefault().postSticky(new MsgBean("刷新", "刷新"));

                        } else {
                            if (!StringUtils.isEmpty(baseBean.getMsg())) {
                                VelviZoUtil.getToast(context, baseBean.getMsg());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }


                    break;
                // A connection failure only shows a toast and closes the screen; no event is
                // posted, so the list is not reloaded.
                case VelviZoHttp.FAIL:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    VelviZoUtil.getToast(context, "服务器连接失败");
                    finish();
                    break;
            }
        }
    };
}
