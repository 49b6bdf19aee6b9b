package com.jalvotia.activity.huanxin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jalvotia.activity.R;
import com.sydedex.DemoApplication;

/**
 * 与一个用户聊天：extras userId、toChatNick
 */
public class ChatActivity extends BaseActivity {

	/** 对方用户名 */
	private String toChatUsername;
	private String toChatNick;
	private EditText editText;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getIntExtra("userId", 0) + "";
		toChatNick = getIntent().getStringExtra("toChatNick");
		((TextView) findViewById(R.id.chat_title_tv)).setText(toChatNick);
		editText = (EditText) findViewById(R.id.chat_edit);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
		findViewById(R.id.chat_send_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		refresh();
	}

	/** 发送输入的文字 */
	private void send() {
		String text = editText.getText().toString();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// 回调可能在子线程，界面在主线程更新
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						editText.setText("");
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ChatActivity.this, "发送失败: " + error,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/** 显示会话中的文字消息 */
	private void refresh() {
		adapter.clear();
		for (EMMessage message : EMChatManager.getInstance()
				.getConversation(toChatUsername).getAllMessages()) {
			if (message.getType() == EMMessage.Type.TXT) {
				String who = message.getFrom().equals(
						DemoApplication.getInstance().getUserName()) ? "我" : toChatNick;
				adapter.add(who + ": " + ((TextMessageBody) message.getBody()).getMessage());
			}
		}
	}
}
