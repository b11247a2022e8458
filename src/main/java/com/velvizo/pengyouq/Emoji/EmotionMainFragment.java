/*
 * Provides the comment input bar: an edit box, a grid of emotion symbols that inserts the matching
 * name at the cursor, a toggle for that grid, and a send button. Callers choose the target with
 * one of the setPyq overloads. They may also set a reply name and a content view. On send, trimmed
 * non-empty text goes to the list fragment if one was set, otherwise to the detail screen, and the
 * box is cleared first.
 */
package com.velvizo.pengyouq.Emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.velvizo.R;
import com.velvizo.pengyouq.PyqFragment;
import com.velvizo.pengyouq.Pyq_item;

/**
 * 评论输入栏：输入框、表情面板、发送；发送的内容交给粮友圈或信息详情
 *
 */
public class EmotionMainFragment extends Fragment implements View.OnClickListener {

	private EditText bar_edit_text;
	private GridView emotion_grid;
	private View contentView;
	private PyqFragment pyq;
	private Pyq_item pyqItem;
	private String name = "";

	/**
	 * Builds any fragment type through its no-argument constructor and attaches args. Any failure,
	 * such as a missing public constructor or a type that is not a Fragment, is rethrown
	 * unchecked.
	 */
	public static <T> T newInstance(Class<T> clazz, Bundle args) {
		try {
			T fragment = clazz.newInstance();
			((Fragment) fragment).setArguments(args);
			return fragment;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_emotion, container, false);
		bar_edit_text = (EditText) view.findViewById(R.id.bar_edit_text);
		emotion_grid = (GridView) view.findViewById(R.id.emotion_grid);
		LinearLayout bar = (LinearLayout) view.findViewById(R.id.emotion_bar);
		// Callers pass true under this exact key to hide the bar layout.
		if (getArguments() != null && getArguments().getBoolean("hide bar's editText and btn")) {
			bar.setVisibility(View.GONE);
		}
		// The hint is fixed when the view is built, so setName must run before onCreateView for
		// the reply hint to appear.
		bar_edit_text.setHint(name.length() > 0 ? "回复" + name : "评论");
		view.findViewById(R.id.emotion_button).setOnClickListener(this);
		view.findViewById(R.id.bar_btn_send).setOnClickListener(this);
		// The grid shows EMOJIS while the click handler inserts NAMES at the same index, so the
		// two arrays must stay aligned in order and length.
		emotion_grid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_emotion, SpanStringUtils.EMOJIS));
		emotion_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Inserting the bracketed name rather than the symbol keeps the sent text in the
				// form that getEmotionContent later converts.
				bar_edit_text.getText().insert(bar_edit_text.getSelectionStart(), SpanStringUtils.NAMES[position]);
			}
		});
		return view;
	}

	// 内容区（表情面板打开时收起键盘）
	public void bindToContentView(View contentView) {
		this.contentView = contentView;
	}

	public void setPyq(PyqFragment pyq) {
		this.pyq = pyq;
	}

	public void setPyq(Pyq_item pyqItem) {
		this.pyqItem = pyqItem;
	}

	// 回复的人的名字
	public void setName(String name) {
		this.name = name == null ? "" : name;
	}

	// 底部面板：1 表情面板，其它收起
	public void vpCurrent(int index) {
		// The null check covers calls made before onCreateView. For example, vpCurrent(1) shows
		// the grid, while vpCurrent(2) or any other value hides it.
		if (emotion_grid != null) {
			emotion_grid.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.emotion_button:
				if (emotion_grid.getVisibility() == View.VISIBLE) {
					vpCurrent(2);
				} else {
					// The keyboard is hidden only when a content view was bound, because its
					// window token is needed.
					if (contentView != null) {
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
					}
					vpCurrent(1);
				}
				break;
			case R.id.bar_btn_send:
				String content = bar_edit_text.getText().toString().trim();
				// Whitespace-only input is dropped and the box is left as it was.
				if (content.length() == 0) {
					return;
				}
				bar_edit_text.setText("");
				// If both targets were set, only the list fragment receives the text.
				if (pyq != null) {
					pyq.setPinglun(content);
				} else if (pyqItem != null) {
					pyqItem.setPinglun(content);
				}
				break;
		}
	}
}
