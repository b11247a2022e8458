/*
 * One-to-one chat screen with the user whose id and name arrive as intent extras. The whole
 * conversation with that id is read from the Hyphenate client into texts, which backs a plain
 * ArrayAdapter. Sending posts a text message, clears the input and rereads the conversation so the
 * new message shows.
 */
package com.velvizo.huanxin;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.view.MyTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：与传入的用户（userId、userName）单聊
 *
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	private MyTitleView titleview;
	private ListView lv_chat;
	private EditText et_content;
	private Button btn_send;
	private String userId;
	/**
	 * Backing list of the adapter. It is cleared and refilled in place rather than replaced, so
	 * the adapter keeps seeing the same list.
	 */
	private final List<String> texts = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_chat);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		titleview = (MyTitleView) findViewById(R.id.titleview);
		lv_chat = (ListView) findViewById(R.id.lv_chat);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_send = (Button) findViewById(R.id.btn_send);
		titleview.getBack().setOnClickListener(this);
		btn_send.setOnClickListener(this);
	}

	@Override
	public void init() {
		super.init();
		// The userId extra must be present; it names both the conversation that is read and the
		// receiver of sent messages.
		userId = getIntent().getExtras().getString("userId");
		titleview.getTv_title().setText(getIntent().getExtras().getString("userName"));
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts);
		lv_chat.setAdapter(adapter);
		showMessages();
	}

	private void showMessages() {
		texts.clear();
		for (EMMessage message : EMClient.getInstance().chatManager().getConversation(userId).getAllMessages()) {
			texts.add("我：" + ((EMTextMessageBody) message.getBody()).getMessage());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_send:
				EMMessage message = EMMessage.createTxtSendMessage(et_content.getText().toString(), userId);
				EMClient.getInstance().chatManager().sendMessage(message);
				et_content.setText("");
				// Rereading the conversation after sendMessage is what makes the message just sent
				// appear in the list.
				showMessages();
				break;
		}
	}
}
