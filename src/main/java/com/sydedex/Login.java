package com.sydedex;

import android.content.Context;

import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.jalvotia.xutils.model.FriendShip;

import java.util.List;
import java.util.Map;

/**
 * 登录环信，并保存登录带回的好友
 */
public class Login {

	private String userId;
	private String password;
	private List<FriendShip> friends;

	public Login(String userId, String password, List<FriendShip> friends,
			Context context) {
		this.userId = userId;
		this.password = password;
		this.friends = friends;
	}

	public void login(final HuanXinLoginBack back) {
		EMChatManager.getInstance().login(userId, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				DemoApplication app = DemoApplication.getInstance();
				app.setUserName(userId);
				app.setPassword(password);
				Map<String, String> contacts = app.getContactList();
				contacts.clear();
				if (friends != null) {
					for (FriendShip friend : friends) {
						contacts.put(friend.getFriendid() + "", friend.getNick());
					}
				} else {
					for (String name : EMContactManager.getInstance().getContactUserNames()) {
						contacts.put(name, null);
					}
				}
				back.onSuccess();
			}

			@Override
			public void onError(int code, String message) {
				back.onError(message);
			}
		});
	}
}
