/*
 * Lists the user's unread comments and likes. init posts the stored user ID to the unread endpoint
 * while a progress dialog shows, and relies on the views found in initView. The reply returns
 * through the handler as WEIDU or FAIL, and both paths close the dialog. A code of 0 fills the
 * adapter. Tapping a row opens that post's detail screen and waits for a result, so a deleted post
 * can be dropped.
 */
package com.velvizo.pengyouq;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.adapter.Lyq_Msg_Adapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.WeiDuBean;
import com.velvizo.utils.Const;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.NoNetView;

import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 粮友圈未读的评论与点赞；点一条进入那条信息
 *
 */
public class Lyq_MessageLists extends BaseActivity implements View.OnClickListener {
	/**
	 * Message code passed to the request helper so its reply lands in the WEIDU case.
	 */
	private static final int WEIDU = 1;
	private ImageView lyq_msg_return;
	private ListView listView;
	private NoNetView noNetView;
	private Lyq_Msg_Adapter adapter;
	private List<WeiDuBean> list;

	/**
	 * Created with the activity on its thread, so handleMessage runs there and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			switch (msg.what) {
				case WEIDU:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					try {
						BaseBean<List<WeiDuBean>> baseBean = gson.fromJson(result,
								new TypeToken<BaseBean<List<WeiDuBean>>>() {
								}.getType());
						// A nonzero code keeps the old list and only toasts a non-empty server
						// message.
						if (baseBean != null && baseBean.getCode() == 0) {
							list = baseBean.getContent();
							adapter.setList(list);
							// The no-network view doubles as the empty state; it is visible for a
							// null or empty list.
							noNetView.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
						} else {
							if (!StringUtils.isEmpty(baseBean.getMsg())) {
								VelviZoUtil.getToast(context, baseBean.getMsg());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case VelviZoHttp.FAIL:
					VelviZoUtil.getToast(context, "请求网络异常");
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					break;
			}
		}
	};

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.lyq_messagelists);
		lyq_msg_return = (ImageView) findViewById(R.id.lyq_msg_return);
		listView = (ListView) findViewById(R.id.lyq_msg_list);
		noNetView = (NoNetView) findViewById(R.id.lyq_msg_error);
		lyq_msg_return.setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		adapter = new Lyq_Msg_Adapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, Pyq_item.class);
				// Reads the activity's list field, which matches the adapter rows because both
				// were set from the same response.
				intent.putExtra("foodid", list.get(position).getFoodcircle_id());
				intent.putExtra("user_id", list.get(position).getCust_id());
				// Request code 1 ties the result to onActivityResult below.
				startActivityForResult(intent, 1);
			}
		});
		if (VelviZoUtil.IsHaveInternet(context)) {
			dialog.show();
			RequestParams params = new RequestParams(Const.URL_WEIDUXIAOXI);
			params.addBodyParameter("user_id", SharedPreferencesUtil.readUserId(context));
			VelviZoHttp.postHttp(handler, params, WEIDU, 2);
		} else {
			VelviZoUtil.getErroToast(context);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 信息已删除：去掉它的消息
		if (requestCode == 1 && resultCode == 2) {
			// The deleted post's ID comes under "foodid", and 0 is used if the extra is absent.
			adapter.removeList(data.getIntExtra("foodid", 0));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lyq_msg_return) {
			finish();
		}
	}
}
