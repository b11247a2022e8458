/*
 * Lists the user's own posts from a list held by reference. Each row shows the first image URL of
 * a comma-separated field, the body text rendered with emoticons, and a time header. The header is
 * either a month label with a two-digit day or the time text as it is, depending on the formatted
 * time's length. It is compared against the previous position's formatted time, so each bind reads
 * two entries.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.pengyouq.Emoji.SpanStringUtils;
import com.velvizo.pengyouq.LiangyouBean;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * Adapter for the user's own circle posts. A date header appears only where the formatted time
 * differs from the previous post.
 *
 * @ClassName: My_Phone_Adapter
 * @Description: 朋友圈
 */
public class My_Phone_Adapter extends BaseAdapter{
	private List<LiangyouBean>lylist;
	private Context context;
	public My_Phone_Adapter(Context context,List<LiangyouBean> lylist) {
		super();
		this.context = context;
		this.lylist = lylist;
	}
	
	public void setList(List<LiangyouBean> lylist) {
		this.lylist = lylist;
		notifyDataSetChanged();
	}
	/**
	 * Walks the list by index and removes the entries whose id matches, then redraws even when
	 * nothing matched.
	 */
	public void removeList(int id) {
		for (int i = 0; i < lylist.size(); i++) {
			if(id == lylist.get(i).getFoodCircle_Id()){
				lylist.remove(i);
			}
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return lylist.size();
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
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.my_phone_item,null);
			holder = new Holder();
			holder.phone_content = (TextView) convertView.findViewById(R.id.my_phone_content);
			holder.phone_logo = (ImageView) convertView.findViewById(R.id.my_phone_icon);
			holder.phone_time = (TextView) convertView.findViewById(R.id.my_phone_time);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.my_phone_time_ll);
			holder.yue = (TextView) convertView.findViewById(R.id.my_phone_time_yue);
			holder.ri = (TextView) convertView.findViewById(R.id.my_phone_time_ri);
			convertView.setTag(holder);
			AutoUtils.autoSize(convertView);
		}else{
		 holder = (Holder) convertView.getTag();
		}
		if(lylist!=null&&lylist.size()>0){
			LiangyouBean lyb = lylist.get(position);
			// Only the first comma-separated piece is used. For example, "a.jpg,b.jpg" loads
			// "a.jpg".
			String[]arr = lyb.getInformation_img1().split(",");
			String url="";
			if(arr != null && arr.length>0){
				url = arr[0];
			}	
			if(!StringUtils.isEmpty(url)){
				ImageLoader.getInstance().displayImage(url, holder.phone_logo, 
						VelviZoUtil.getImageOptions(R.drawable.moren_item, false));
				holder.phone_logo.setVisibility(View.VISIBLE);
				// A row with an image gets a white text background; a row without one gets
				// #eeeeee. Both branches set it so recycled rows stay consistent.
				holder.phone_content.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				holder.phone_logo.setVisibility(View.GONE);
				holder.phone_content.setBackgroundColor(Color.parseColor("#eeeeee"));
			}
			String text = lyb.getInformation_body();
			holder.phone_content.setText(SpanStringUtils.getEmotionContent(1, context, holder.phone_content, text));
			String time = VelviZoUtil.getTimeDifference2(lyb.getBeginTime());
			// The previous entry's time is formatted the same way. An equal result hides both
			// header views, so consecutive posts share one header.
			if(position>0){
			String prevTime = VelviZoUtil.getTimeDifference2(lylist.get(position-1).getBeginTime());
				if(time.equals(prevTime)){
					holder.rl.setVisibility(View.GONE);
					holder.phone_time.setVisibility(View.GONE);
				}else{
				// Text longer than two characters is split into month and day. The month is
				// everything through "月" and the day is between "月" and "日", padded to two digits.
				// For example, "3月5日" gives "3月" and "05". Shorter text is shown as it is in
				// phone_time.
				if(time.length()>2){
					String yue = time.substring(0,time.indexOf("月") + 1);
					String ri = time.substring(time.indexOf("月") + 1,time.indexOf("日"));
					if(ri.length()<2){
						ri = "0"+ri;
					}
					holder.yue.setText(yue);
					holder.ri.setText(ri);
					holder.phone_time.setVisibility(View.GONE);
					holder.rl.setVisibility(View.VISIBLE);
				}else{
					holder.phone_time.setText(time);
					holder.phone_time.setVisibility(View.VISIBLE);
					holder.rl.setVisibility(View.GONE);
				}
			}
		  }else{
			  // The first position has no predecessor, so it always shows a header, using the same
			  // split as above.
			  if(time.length()>2){
					String yue = time.substring(0,time.indexOf("月") + 1);
					String ri = time.substring(time.indexOf("月") + 1,time.indexOf("日"));
					if(ri.length()<2){
						ri = "0"+ri;
					}
					holder.yue.setText(yue);
					holder.ri.setText(ri);
					holder.phone_time.setVisibility(View.GONE);
					holder.rl.setVisibility(View.VISIBLE);
				}else{
					holder.phone_time.setText(time);
					holder.phone_time.setVisibility(View.VISIBLE);
					holder.rl.setVisibility(View.GONE);
				}
		  }
		}
		
		return convertView;
	}

	class Holder{
		TextView phone_content,phone_time,yue,ri;
		ImageView phone_logo;
		RelativeLayout rl;
	}
}
