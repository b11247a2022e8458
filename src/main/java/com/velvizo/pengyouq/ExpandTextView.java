/*
 * Shows body text in an inflated layout with a toggle label beneath it; the toggle switches
 * between a six-line cap and no cap. setText converts emotion names first, then reapplies the
 * current expand state so new text keeps it.
 */
package com.velvizo.pengyouq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvizo.R;
import com.velvizo.pengyouq.Emoji.SpanStringUtils;

/**
 * 可展开的正文：较长时收起显示几行，点“全文”展开、点“收起”收起
 *
 */
public class ExpandTextView extends LinearLayout {

	private static final int MAX_LINES = 6;
	private static final int LONG_TEXT = 120;
	private TextView contentText;
	private TextView textPlus;
	private boolean expand;

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View.inflate(context, R.layout.view_expand_text, this);
		contentText = (TextView) findViewById(R.id.expand_content);
		textPlus = (TextView) findViewById(R.id.expand_plus);
		textPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpand(!expand);
			}
		});
	}

	public void setText(CharSequence text) {
		contentText.setText(SpanStringUtils.getEmotionContent(1, getContext(), contentText, text == null ? "" : text.toString()));
		// The toggle depends on converted character count, not line count. For example, 121
		// characters shows it and 120 hides it.
		textPlus.setVisibility(contentText.getText().length() > LONG_TEXT ? View.VISIBLE : View.GONE);
		setExpand(expand);
	}

	/**
	 * Stores the state so the next setText reapplies it, and swaps the label to offer the opposite
	 * action.
	 */
	public void setExpand(boolean expand) {
		this.expand = expand;
		contentText.setMaxLines(expand ? Integer.MAX_VALUE : MAX_LINES);
		textPlus.setText(expand ? "收起" : "全文");
	}
}
