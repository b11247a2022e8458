/*
 * Offers copy and, unless flag is "1", delete for one comment. Copy puts the comment text on the
 * clipboard with a toast. Delete hands the page number, comment ID and post ID to the callback.
 * The dialog closes after either choice.
 */
package com.velvizo.utils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.pengyouq.XinxiFenLei;

/**
 * 评论的操作：复制、删除。flag 为 "1" 时不是自己的信息也不是自己的评论，只能复制
 *
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String flag;
	private String commentId;
	private String content;
	private String pageNo = "";
	private String foodId = "";
	private XinxiFenLei xinxiFenLei;

	public CommentDialog(Context context, String flag, String commentId, String content, String pageNo,
			XinxiFenLei xinxiFenLei, String foodId) {
		// Delegates to the shorter constructor, then fills the page and post; the shorter
		// constructor leaves both as empty strings.
		this(context, flag, xinxiFenLei, commentId, content);
		this.pageNo = pageNo;
		this.foodId = foodId;
	}

	public CommentDialog(Context context, String flag, XinxiFenLei xinxiFenLei, String commentId, String content) {
		super(context, R.style.MyDialogStyle);
		this.context = context;
		this.flag = flag;
		this.xinxiFenLei = xinxiFenLei;
		this.commentId = commentId;
		this.content = content;
		setContentView(R.layout.dialog_comment);
		setCanceledOnTouchOutside(true);
		TextView copy = (TextView) findViewById(R.id.comment_copy);
		TextView delete = (TextView) findViewById(R.id.comment_delete);
		copy.setOnClickListener(this);
		delete.setOnClickListener(this);
		// Only the exact string "1" hides delete; null or any other flag shows it.
		delete.setVisibility("1".equals(flag) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comment_copy:
				ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText("content", content));
				VelviZoUtil.getToast(context, "已复制");
				break;
			case R.id.comment_delete:
				xinxiFenLei.deletePinglun(pageNo, commentId, foodId);
				break;
		}
		// Runs after either case, so every tap on an option ends the dialog.
		dismiss();
	}
}
