/*
 * Loads the current user's messages of one type and lists them, with an empty view when there are
 * none. Tapping an unread message posts a read-state update. When the server accepts it, that same
 * row is set to read locally and redrawn without a full reload. msgType decides which type is
 * fetched, and SellFragment reuses everything here by changing it.
 */
package com.velvizo.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.R;
import com.velvizo.activity.BaseFragment;
import com.velvizo.adapter.MyXiaoXiAdapter;
import com.velvizo.bean.BaseBean;
import com.velvizo.bean.XiaoXiBean;
import com.velvizo.utils.SharedPreferencesUtil;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoHttp;
import com.velvizo.utils.VelviZoUtil;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 我的消息：求购消息（SellFragment 为供应消息）；点开一条标为已读
 *
 */
public class BuyFragment extends BaseFragment {

	/**
	 * Request codes that tell the two replies apart in the handler; FAIL from VelviZoHttp is
	 * handled alongside them.
	 */
	private final int XIAOXI = 1;
	private final int ALTERXIAOXI = 2;
	// 消息类型：1 求购 2 供应
	protected String msgType = "1";

	private Context context;
	private ListView listView;
	private MyXiaoXiAdapter adapter;
	private List<XiaoXiBean> list;
	private String userId;

	@Override
	public View initView() {
		context = getActivity();
		View view = View.inflate(context, R.layout.fragment_xiaoxi, null);
		listView = (ListView) view.findViewById(R.id.xiaoxi_listview);
		listView.setEmptyView(view.findViewById(R.id.xiaoxi_empty));
		return view;
	}

	@Override
	public void initData() {
		// This user id is sent with both the list request and every read-state update.
		userId = SharedPreferencesUtil.readUserId(context);
		adapter = new MyXiaoXiAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				XiaoXiBean bean = list.get(position);
				// Only unread messages, state "0", cause a request; tapping a message already read
				// does nothing.
				if ("0".equals(bean.getReadState())) {
					RequestParams params = new RequestParams("http://app.grainlink.example/website-mg/userMsg/updateMsgReadState.do");
					params.addBodyParameter("msgId", bean.getMsgId());
					params.addBodyParameter("userId", userId);
					// The row position goes along with the request so the ALTERXIAOXI branch can
					// find that row again through msg.arg1.
					VelviZoHttp.postHttp(handler, params, ALTERXIAOXI, 2, position);
				}
			}
		});
		initXiaoXi();
	}

	private void initXiaoXi() {
		RequestParams params = new RequestParams("http://app.grainlink.example/website-mg/userMsg/selectMsgByUserID.do");
		params.addBodyParameter("userId", userId);
		// The field is read at call time, so a subclass that sets msgType in its constructor
		// fetches its own type.
		params.addBodyParameter("msgType", msgType);
		VelviZoHttp.postHttp(handler, params, XIAOXI, 2);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = (String) msg.obj;
			switch (msg.what) {
				case XIAOXI:
					try {
						BaseBean<List<XiaoXiBean>> baseBean = gson.fromJson(result, new TypeToken<BaseBean<List<XiaoXiBean>>>() {
						}.getType());
						if (baseBean.getCode() == 0) {
							list = baseBean.getContent();
							adapter.setList(list);
						} else if (!StringUtils.isEmpty(baseBean.getMsg())) {
							VelviZoUtil.getToast(context, baseBean.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case ALTERXIAOXI:
					try {
						BaseBean baseBean = gson.fromJson(result, BaseBean.class);
						if (baseBean.getCode() == 0) {
							// 标为已读，去掉未读标记
							list.get(msg.arg1).setReadState("1");
							adapter.notifyDataSetChanged();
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
