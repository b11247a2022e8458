/*
 * Shows the like and comment menu for a feed entry and forwards the chosen action to the Dianzan
 * callback. Callers load parameters with setId for a like and setPId for a comment before showing
 * the popup. Both setters write fid and pageNo, so the later call wins for those two. Labels come
 * from the action items and are redrawn by update.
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
 * 粮友圈条目的“赞 / 评论”弹出菜单，点选后交给 Dianzan
 *
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

	private List<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private TextView zan;
	private TextView pinglun;
	private Dianzan dianzan;
	// 点赞用
	private int fid;
	private int praiseId;
	private boolean liked;
	private int pageNo;
	// 评论用
	private String userId;
	private int pid;
	private int position;

	public SnsPopupWindow(Context context, Dianzan dianzan) {
		// Making it focusable, giving it a background drawable and making it outside-touchable
		// lets a tap outside close the popup.
		super(View.inflate(context, R.layout.sns_popup, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.dianzan = dianzan;
		setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(true);
		zan = (TextView) getContentView().findViewById(R.id.sns_zan);
		pinglun = (TextView) getContentView().findViewById(R.id.sns_pinglun);
		zan.setOnClickListener(this);
		pinglun.setOnClickListener(this);
		mActionItems.add(new ActionItem("赞"));
		mActionItems.add(new ActionItem("评论"));
	}

	/**
	 * Callers may edit titles in place; the changes appear only after update.
	 */
	public List<ActionItem> getmActionItems() {
		return mActionItems;
	}

	// 按菜单项的标题刷新显示
	@Override
	public void update() {
		// Index 0 must be the like entry and index 1 the comment entry, matching the constructor's
		// order.
		zan.setText(mActionItems.get(0).mTitle);
		pinglun.setText(mActionItems.get(1).mTitle);
		super.update();
	}

	public void setPId(int fid, String userId, int pid, int pageNo, int position) {
		this.fid = fid;
		this.userId = userId;
		this.pid = pid;
		this.pageNo = pageNo;
		this.position = position;
	}

	public void setId(int fid, int praiseId, boolean liked, int pageNo) {
		this.fid = fid;
		this.praiseId = praiseId;
		this.liked = liked;
		this.pageNo = pageNo;
	}

	@Override
	public void onClick(View v) {
		// Dismisses before the callback, so the popup is gone whatever the callback does.
		dismiss();
		if (v == zan) {
			dianzan.dianzan(fid, praiseId, liked, pageNo);
		} else {
			// Any view other than the like label counts as comment, and comments from this menu
			// always pass an empty reply name.
			dianzan.pinglun(fid, userId, pid, pageNo, "", position);
		}
	}
}
