package com.sydedex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvotia.activity.R;
import com.jalvotia.activity.huanxin.AddContactActivity;
import com.jalvotia.activity.huanxin.ChatActivity;
import com.jalvotia.adapter.FriendListAdapter;
import com.sydedex.DemoApplication;
import com.sydedex.adapter.NewFriendsMsgAdapter;
import com.sydedex.db.InviteMessgeDao;
import com.sydedex.domain.InviteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表与好友邀请
 */
public class ContactlistFragment extends Fragment {
	private List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
	private FriendListAdapter friendAdapter;
	private NewFriendsMsgAdapter inviteAdapter;
	private InviteMessgeDao inviteDao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contactlist, container, false);
		view.findViewById(R.id.contact_add_tv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), AddContactActivity.class));
					}
				});
		ListView friendList = (ListView) view.findViewById(R.id.contact_friend_list);
		friendAdapter = new FriendListAdapter(getActivity(), friends, friendList);
		friendList.setAdapter(friendAdapter);
		friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				startActivity(new Intent(getActivity(), ChatActivity.class)
						.putExtra("userId", Integer.parseInt((String) friends.get(position).get("id")))
						.putExtra("toChatNick", (String) friends.get(position).get("name")));
			}
		});
		inviteDao = new InviteMessgeDao(getActivity());
		inviteAdapter = new NewFriendsMsgAdapter(getActivity(), R.layout.row_invite_msg,
				new ArrayList<InviteMessage>());
		((ListView) view.findViewById(R.id.contact_invite_list)).setAdapter(inviteAdapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** 重新读取好友和邀请 */
	public void refresh() {
		if (friendAdapter == null) {
			return;
		}
		friends.clear();
		for (Map.Entry<String, String> friend : DemoApplication.getInstance()
				.getContactList().entrySet()) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("id", friend.getKey());
			item.put("name", friend.getValue() != null ? friend.getValue() : friend.getKey());
			item.put("sex", "");
			item.put("age", "");
			item.put("photoNum", "");
			item.put("meiliNum", "");
			item.put("mood", "");
			friends.add(item);
		}
		friendAdapter.notifyDataSetChanged();
		inviteAdapter.clear();
		inviteAdapter.addAll(inviteDao.getMessagesList());
	}
}
