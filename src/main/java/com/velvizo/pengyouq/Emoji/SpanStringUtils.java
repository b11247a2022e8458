/*
 * Converts comment text for display by replacing each bracketed emotion name with the symbol at
 * the same array index.
 */
package com.velvizo.pengyouq.Emoji;

import android.content.Context;
import android.widget.TextView;

/**
 * 表情文字：把 [微笑] 这样的表情名换成表情符号显示
 *
 */
public class SpanStringUtils {

	// 表情名与显示的符号，表情面板按此顺序
	public static final String[] NAMES = { "[微笑]", "[大笑]", "[点赞]", "[握手]", "[玫瑰]", "[OK]", "[难过]", "[生气]" };
	public static final String[] EMOJIS = { "\uD83D\uDE0A", "\uD83D\uDE04", "\uD83D\uDC4D", "\uD83E\uDD1D", "\uD83C\uDF39",
			"\uD83D\uDC4C", "\uD83D\uDE22", "\uD83D\uDE20" };

	/**
	 * A null source yields an empty string. The first three parameters are not used, and the
	 * result is plain text with no spans. Every occurrence of each name is replaced, in NAMES
	 * order.
	 */
	public static CharSequence getEmotionContent(int emotion_map_type, Context context, TextView tv, String source) {
		if (source == null) {
			return "";
		}
		String text = source;
		for (int i = 0; i < NAMES.length; i++) {
			text = text.replace(NAMES[i], EMOJIS[i]);
		}
		return text;
	}
}
