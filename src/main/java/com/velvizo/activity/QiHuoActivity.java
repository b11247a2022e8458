/*
 * Shows the futures quote list. init shows the inherited progress dialog and posts one request.
 * The reply comes back to the handler with what set to QIHUO or VelviZoHttp.FAIL. On QIHUO the
 * handler parses the JSON into DaShangBean rows and, when the code is 0, hands them to a new
 * Qihuohangzing_Adapter; otherwise it shows the server message.
 */
package com.velvizo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.adapter.DaShangBean;
import com.velvizo.adapter.Qihuohangzing_Adapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.MyTitleView;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 期货行情：全部品种的实时行情
 *
 */
public class QiHuoActivity extends BaseActivity {

	/**
	 * Message code passed to VelviZoHttp.postHttp; the handler's switch matches the reply on it.
	 */
	private final int QIHUO = 1;

	private ListView listView;

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.qihuo_activity);
		MyTitleView titleView = (MyTitleView) findViewById(R.id.qh_title);
		listView = (ListView) findViewById(R.id.qh_listview);
		titleView.getTv_title().setText("期货行情");
		titleView.getBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void init() {
		super.init();
		dialog.show();
		RequestParams params = new RequestParams("http://app.grainlink.example/website-mg/priceAction/getQihuoMore.do");
		VelviZoHttp.postHttp(handler, params, QIHUO, 2);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissing first means the dialog closes on success, on a failure reply and when
			// parsing throws.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			String result = (String) msg.obj;
			switch (msg.what) {
				case QIHUO:
					try {
						// The anonymous TypeToken keeps the full generic type, so Gson builds a
						// List of DaShangBean rather than untyped maps.
						BaseBean<List<DaShangBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<DaShangBean>>>() {
						}.getType());
						if (baseBean.getCode() == 0) {
							listView.setAdapter(new Qihuohangzing_Adapter(context, baseBean.getContent()));
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case VelviZoHttp.FAIL:
					VelviZoUtil.getErroToast(context);
					break;
			}
		}
	};
}
