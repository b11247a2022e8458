/*
 * A small popup that offers three values, 大, 中 and 小, for the "麸皮片状" attribute. Each tap posts a
 * sticky EventBus MsgBean with that label and value and then finishes. Because the event is
 * sticky, a subscriber that registers after this activity closes still receives the choice. A
 * touch that no view consumes closes the popup without posting.
 */
package com.velvizo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.MsgBean;

import de.greenrobot.event.EventBus;

public class DouboSize extends Activity implements View.OnClickListener {

    private TextView tv1, tv2, tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doubosize);
        tv1 = (TextView) findViewById(R.id.doubo_da);
        tv2 = (TextView) findViewById(R.id.doubo_zhong);
        tv3 = (TextView) findViewById(R.id.doubo_xiao);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doubo_da:
                // A sticky post replaces any earlier sticky MsgBean, so only the last choice is
                // kept.
                EventBus.getDefault().postSticky(new MsgBean("麸皮片状", "大"));
                this.finish();
                break;
            case R.id.doubo_zhong:
                EventBus.getDefault().postSticky(new MsgBean("麸皮片状", "中"));
                this.finish();
                break;
            case R.id.doubo_xiao:
                EventBus.getDefault().postSticky(new MsgBean("麸皮片状", "小"));
                this.finish();
                break;
        }
    }
}
