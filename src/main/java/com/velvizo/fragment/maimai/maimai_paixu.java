/*
 * Shows one of two choice panels, chosen by the "new_maimai" extra, and returns the pick as the
 * int extra "maimaipx": result code 26 for a sort order, 27 for an info type. Each option click
 * writes the value into the launch intent, sets the result and finishes. Cancel buttons and taps
 * outside the panel finish without a result.
 */
package com.velvizo.fragment.maimai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.utils.VelviZoUtil;

public class maimai_paixu extends Activity implements View.OnClickListener {
    private TextView px_price, px_rank, px_year, px_default, px_cancel,
            lx_caigou, lx_gongying, lx_default, lx_cancel;
    private LinearLayout ll_leixing, ll_paixu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.tin, R.anim.tout);
        setContentView(R.layout.maimai_paixu);
        ll_leixing = (LinearLayout) findViewById(R.id.ll_leixing);
        ll_paixu = (LinearLayout) findViewById(R.id.ll_px);
        px_price = (TextView) findViewById(R.id.px_price);
        px_rank = (TextView) findViewById(R.id.px_rank);
        px_year = (TextView) findViewById(R.id.px_year);
        px_default = (TextView) findViewById(R.id.px_default);
        px_cancel = (TextView) findViewById(R.id.px_cancel);
        lx_caigou = (TextView) findViewById(R.id.lx_caigou);
        lx_gongying = (TextView) findViewById(R.id.lx_gongying);
        lx_default = (TextView) findViewById(R.id.lx_default);
        lx_cancel = (TextView) findViewById(R.id.lx_cancel);
        // The panel containers also get the listener; their clicks fall to the default branch and
        // do nothing, but being clickable they consume taps, so only touches outside them reach
        // onTouchEvent.
        ll_leixing.setOnClickListener(this);
        ll_paixu.setOnClickListener(this);
        px_price.setOnClickListener(this);
        px_rank.setOnClickListener(this);
        px_year.setOnClickListener(this);
        lx_caigou.setOnClickListener(this);
        px_cancel.setOnClickListener(this);
        px_default.setOnClickListener(this);
        lx_gongying.setOnClickListener(this);
        lx_default.setOnClickListener(this);
        lx_cancel.setOnClickListener(this);

        ll_leixing.setOnClickListener(this);
        ll_paixu.setOnClickListener(this);

        init();
    }

    private void init() {
        // "1" reveals the type panel and "2" the sort panel; any other value, a missing extra
        // included, shows a toast and closes at once.
        String panel = getIntent().getStringExtra("new_maimai");
        if ("1".equals(panel)) {// 标题为类型筛选条件
            ll_leixing.setVisibility(View.VISIBLE);
        } else if ("2".equals(panel)) {// 标题为排序条件
            ll_paixu.setVisibility(View.VISIBLE);
        } else {
            VelviZoUtil.getToast(maimai_paixu.this, "数据错误");
            finish();
        }

    }

    /**
     * Any touch not consumed by a view, i.e. outside the panel, closes the screen with no result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Reusing the launch intent means its extras, new_maimai included, go back with the
        // result.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.px_default:
                // Sort values are 1 default, 2 price, 4 grade, 5 year; the caller must tell sort
                // from type by result code, because both use 1 and 2.
                intent.putExtra("maimaipx", 1);// 默认排序
                setResult(26, intent);
                finish();
                break;
            case R.id.px_price:
                intent.putExtra("maimaipx", 2);// 价格排序
                setResult(26, intent);
                finish();
                break;
            case R.id.px_rank:
                intent.putExtra("maimaipx", 4);// 等级排序
                setResult(26, intent);
                finish();
                break;
            case R.id.px_year:
                intent.putExtra("maimaipx", 5);// 年份排序
                setResult(26, intent);
                finish();
                break;
            // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
            case R.id.px_cancel:
                finish();
                break;
            case R.id.lx_default:
                // Type values differ from the sort ones: 2 default, 1 采购, 3 供应.
                intent.putExtra("maimaipx", 2);// 默认类型
                setResult(27, intent);
                finish();
                break;
            case R.id.lx_caigou:
                intent.putExtra("maimaipx", 1);// 采购
                setResult(27, intent);
                finish();
                break;
            case R.id.lx_gongying:
                intent.putExtra("maimaipx", 3);// 供应
                setResult(27, intent);
                finish();
                break;
            case R.id.lx_cancel:
                finish();
                break;

            default:
                break;
        }
    }
}
