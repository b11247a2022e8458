/*
 * Lists the user's messages, showing title, content and date for each. An extra marker is shown
 * only while the read state is "0". The list starts empty, and setList swaps it and redraws. Rows
 * are inflated once and then reused through a holder tag.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.XiaoXiBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyXiaoXiAdapter
 * @Description: MyXiaoXiAdapter用来展示我的消息的适配器
 */
public class MyXiaoXiAdapter extends BaseAdapter {
	private Context context;
	private List<XiaoXiBean> list;

	public MyXiaoXiAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<XiaoXiBean>();
	}

	public void setList(List<XiaoXiBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_xiaoxi, null);
			holder = new Holder();
			holder.title = (TextView) convertView
					.findViewById(R.id.xiaoxi_title);
			holder.text = (TextView) convertView
					.findViewById(R.id.xiaoxi_content);
			holder.time = (TextView) convertView.findViewById(R.id.xiaoxi_time);
			holder.isweidu = (TextView) convertView
					.findViewById(R.id.is_weidu);
			holder.xiaoxi_reg = (ImageView) convertView.findViewById(R.id.xiaoxi_reg);
			convertView.setTag(holder);
			// AutoUtils.autoSize runs only on a freshly inflated row, so recycled rows are not
			// scaled a second time.
			AutoUtils.autoSize(convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}
		XiaoXiBean xiaoXiBean = list.get(position);
		// A null entry skips all binding for that row.
		if(xiaoXiBean != null){
			holder.title.setText(xiaoXiBean.getMsgTitle());
			holder.text.setText(xiaoXiBean.getMsgContent());
			holder.time.setText(xiaoXiBean.getAddDate());
			String readState = xiaoXiBean.getReadState();
			// Only "0" shows the marker. Any other value, including null, hides it with GONE.
			if("0".equals(readState)){
				holder.xiaoxi_reg.setVisibility(View.VISIBLE);
			}else{
				holder.xiaoxi_reg.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	class Holder{
		TextView title;
		TextView text;
		TextView time;
		TextView isweidu;
		ImageView xiaoxi_reg;
	}
}
