package com.sydedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jalvotia.activity.R;
import com.jalvotia.activity.huanxin.ChatActivity;
import com.jalvotia.adapter.MainMsgListAdapter;
import com.sydedex.DemoApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表
 */
public class AllMsgFragment extends Fragment {
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private MainMsgListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all_msg, container, false);
		ListView listView = (ListView) view.findViewById(R.id.all_msg_list);
		adapter = new MainMsgListAdapter(getActivity(), items, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Map<String, Object> item = items.get(position);
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("userId", Integer.parseInt((String) item.get("fromid")));
				intent.putExtra("toChatNick", (String) item.get("fromname"));
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** 重新读取当前账号的会话 */
	public void refresh() {
		if (adapter == null) {
			return;
		}
		items.clear();
		Map<String, String> contacts = DemoApplication.getInstance().getContactList();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		for (EMConversation conversation : EMChatManager.getInstance()
				.getAllConversations().values()) {
			// 只列出有文字消息的会话
			EMMessage last = null;
			for (EMMessage message : conversation.getAllMessages()) {
				if (message.getType() == EMMessage.Type.TXT) {
					last = message;
				}
			}
			if (last == null) {
				continue;
			}
			String username = conversation.getUserName();
			String nick = contacts.get(username);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("fromid", username);
			item.put("isaddfriend", contacts.containsKey(username) + "");
			item.put("fromname", nick != null ? nick : username);
			item.put("time", format.format(new Date(last.getMsgTime())));
			item.put("content", ((TextMessageBody) last.getBody()).getMessage());
			items.add(item);
		}
		adapter.notifyDataSetChanged();
	}
}
