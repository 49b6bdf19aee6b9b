package com.sydedex;

import android.app.Application;

import com.easemob.chat.EMChatManager;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用：当前聊天账号与好友列表
 */
public class DemoApplication extends Application {

	private static DemoApplication instance;

	private String userName;
	private String password;
	/** 好友：用户名 -> 昵称（未知时为null） */
	private Map<String, String> contactList = new HashMap<String, String>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 本地有登录中的用户时自动登录环信
		User user = new DBManager(this).getCurrentUser();
		if (user != null) {
			new Login(user.getId() + "", user.getPassword(), null, this).login(new HuanXinLoginBack() {
				public void onSuccess() {
				}

				public void onError(String error) {
				}
			});
		}
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Map<String, String> getContactList() {
		return contactList;
	}

	/** 退出聊天账号 */
	public void logout() {
		EMChatManager.getInstance().logout();
		userName = null;
		password = null;
		contactList.clear();
	}
}
