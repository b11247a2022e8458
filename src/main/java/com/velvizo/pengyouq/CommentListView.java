/*
 * Renders a list of comment beans as a vertical stack of inflated text rows, rebuilding every row
 * each time setDatas is called. Each row's index is captured when the row is built. That index
 * goes to whichever click or long-click listener is registered at the moment of the tap, so
 * listeners may be set before or after the data.
 */
package com.velvizo.pengyouq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.bean.PingLunBean;
import com.velvizo.pengyouq.Emoji.SpanStringUtils;

import java.util.List;

/**
 * 评论列表：每条一行“名字: 内容”或“名字回复名字: 内容”，可点击、长按
 *
 */
public class CommentListView extends LinearLayout {

	private OnItemClickListener onItemClickListener;
	private OnItemLongClickListener onItemLongClickListener;

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	/**
	 * Old rows are cleared first, so a null list leaves the view empty. A row reads
	 * "commenter回复replied-to: text" only when the replied-to name is non-empty.
	 */
	public void setDatas(List<PingLunBean> datas) {
		removeAllViews();
		if (datas == null) {
			return;
		}
		for (int i = 0; i < datas.size(); i++) {
			final int position = i;
			PingLunBean pb = datas.get(i);
			TextView tv = (TextView) View.inflate(getContext(), R.layout.item_comment, null);
			String name = pb.getC_cust_name();
			if (pb.getR_cust_name() != null && pb.getR_cust_name().length() > 0) {
				name = name + "回复" + pb.getR_cust_name();
			}
			// Only the body passes through emotion replacement; the name prefix is shown exactly
			// as received.
			tv.setText(name + ": " + SpanStringUtils.getEmotionContent(1, getContext(), tv, pb.getContent()));
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(position);
					}
				}
			});
			tv.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (onItemLongClickListener != null) {
						onItemLongClickListener.onItemLongClick(position);
					}
					// Returns true even with no listener, so the long press is always consumed and
					// the click does not also fire.
					return true;
				}
			});
			addView(tv);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(int position);
	}
}
