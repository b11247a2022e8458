/*
 * Shows circle notifications. Each row has the sender's avatar, name and time, an optional image,
 * and either a text comment rendered with emoticons or a like icon, depending on the entry's type.
 * Rows reuse their views through a holder tag, so every view's visibility is set on each bind.
 * setList swaps the list and redraws. removeList drops the entries that belong to one circle post.
 */
package com.velvizo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvizo.R;
import com.velvizo.bean.WeiDuBean;
import com.velvizo.pengyouq.Emoji.SpanStringUtils;
import com.velvizo.utils.StringUtils;
import com.velvizo.utils.VelviZoUtil;
import com.velvizo.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Lyq_Msg_Adapter extends BaseAdapter {
	private List<WeiDuBean> list;
	private Context context;

	public Lyq_Msg_Adapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<WeiDuBean>();
	}

	public void setList(List<WeiDuBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	/**
	 * The id is turned into text to match getFoodcircle_id. Stepping i back after a removal
	 * rechecks the element that moved into slot i. For example, with ids [5,5,7] and id 5, the
	 * first removal leaves [5,7] and the second 5 is still caught. The adapter redraws even when
	 * nothing matched.
	 */
	public void removeList(int id) {
		String fid = id+"";
		if(list != null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				if(fid.equals(list.get(i).getFoodcircle_id())){
				list.remove(i);
				i--;
				}
			}
		}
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
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		MsgHolder msgHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lyq_msg_item, null);
			msgHolder = new MsgHolder();
			msgHolder.icon = (CircleImageView) convertView.findViewById(R.id.imageView5);
			// The border width is set only when the row is inflated; recycled rows keep it.
			msgHolder.icon.setBorderWidth(5);
			msgHolder.imglist_no1 = (ImageView) convertView.findViewById(R.id.imageView6);
			msgHolder.zan = (ImageView) convertView.findViewById(R.id.lyq_item_zan);
			msgHolder.name = (TextView) convertView.findViewById(R.id.textView37);
			msgHolder.comment = (TextView) convertView.findViewById(R.id.lyq_msg_comment);
			msgHolder.time = (TextView) convertView.findViewById(R.id.textView38);
			convertView.setTag(msgHolder);
		} else {
			msgHolder = (MsgHolder) convertView.getTag();
		}

		WeiDuBean weiDuBean = list.get(position);
		String name = weiDuBean.getContact_name();
		msgHolder.name.setText(name);

		String time = weiDuBean.getOper_time();
		msgHolder.time.setText(VelviZoUtil.getTimeDifference2(time));

		String url_icon = weiDuBean.getPerson_img();
		if (!StringUtils.isEmpty(url_icon)) {
			msgHolder.icon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url_icon, msgHolder.icon,
					VelviZoUtil.getImageOptions(R.drawable.morentouxiang, false));
		} else {
			// INVISIBLE keeps the avatar's layout space. The post image below uses GONE and gives
			// its space up.
			msgHolder.icon.setVisibility(View.INVISIBLE);
		}

		String one_img = weiDuBean.getInformation_img();
		if (!StringUtils.isEmpty(one_img)) {
			msgHolder.imglist_no1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(one_img,
					msgHolder.imglist_no1, VelviZoUtil.getImageOptions(0, 0));

		} else {
			msgHolder.imglist_no1.setVisibility(View.GONE);
		}
		String text = weiDuBean.getContent();
		if ("1".equals(weiDuBean.getType())) {// 类型为1时显示文字评论，否则显示点赞
			// Empty content is set as "" without going through the emoticon parser.
			msgHolder.comment.setText(StringUtils.isEmpty(text) ? "" : SpanStringUtils.getEmotionContent(1,context,msgHolder.comment,text));
			msgHolder.comment.setVisibility(View.VISIBLE);
			msgHolder.zan.setVisibility(View.INVISIBLE);
		} else {
			// comment and zan are always flipped together, so a recycled row never shows both or
			// neither.
			msgHolder.comment.setVisibility(View.INVISIBLE);
			msgHolder.zan.setVisibility(View.VISIBLE);
		}
		

		return convertView;
	}

	class MsgHolder {
		CircleImageView icon;
		TextView name;
		TextView comment;
		TextView time;
		ImageView zan;
		ImageView imglist_no1;
	}
}
