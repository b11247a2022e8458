/*
 * Shows liker names in one text view, with each name a clickable span that reports its index to
 * the current listener.
 */
package com.velvizo.pengyouq;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 点赞的人：名字用逗号隔开，点名字回调其位置
 *
 */
public class PraiseListView extends TextView {

	private OnItemClickListener onItemClickListener;

	public PraiseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this movement method, the clickable spans would not receive taps.
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Separators sit outside every span, so only name characters are tappable. For example,
	 * ["A","B"] gives "A, B" with spans over 0–1 and 3–4. A null list clears the text.
	 */
	public void setDatas2(List<String> names) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (names != null) {
			for (int i = 0; i < names.size(); i++) {
				final int position = i;
				if (i > 0) {
					builder.append(", ");
				}
				int start = builder.length();
				builder.append(names.get(i));
				builder.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						if (onItemClickListener != null) {
							onItemClickListener.onClick(position);
						}
					}
				}, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		setText(builder);
	}

	public interface OnItemClickListener {
		void onClick(int position);
	}
}
