/*
 * Shows the same like and comment menu for the detail screen. Instead of calling a callback
 * object, it reports the chosen item and its index to a listener. showPopupWindow toggles the
 * popup beside an anchor view.
 */
package com.velvizo.pengyouq;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvizo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息详情的“赞 / 评论”弹出菜单，点选后回调其位置（0 赞，1 评论）
 *
 */
public class SnsPopupWindow2 extends PopupWindow implements View.OnClickListener {

	private List<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private TextView zan;
	private TextView pinglun;
	private OnItemClickListener mItemClickListener;

	public SnsPopupWindow2(Context context) {
		super(View.inflate(context, R.layout.sns_popup, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(true);
		zan = (TextView) getContentView().findViewById(R.id.sns_zan);
		pinglun = (TextView) getContentView().findViewById(R.id.sns_pinglun);
		zan.setOnClickListener(this);
		pinglun.setOnClickListener(this);
		mActionItems.add(new ActionItem("赞"));
		mActionItems.add(new ActionItem("评论"));
	}

	public void setmItemClickListener(OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	@Override
	public void update() {
		zan.setText(mActionItems.get(0).mTitle);
		pinglun.setText(mActionItems.get(1).mTitle);
		super.update();
	}

	// 显示在 parent 的左边
	public void showPopupWindow(View parent) {
		if (isShowing()) {
			dismiss();
		} else {
			// The offsets move it three anchor widths left and one anchor height up, so it sits
			// level with the anchor and to its left. For example, a 40×30 anchor gives offsets of
			// -120 and -30.
			showAsDropDown(parent, -parent.getWidth() * 3, -parent.getHeight());
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Any view other than the like label counts as comment, index 1, which matches the item
		// order built in the constructor.
		int position = v == zan ? 0 : 1;
		// With no listener set, a tap only closes the popup.
		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(mActionItems.get(position), position);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(ActionItem item, int position);
	}
}
