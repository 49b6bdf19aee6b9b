package com.jalvotia.utils.json;

import com.jalvotia.xutils.model.FriendShip;
import com.jalvotia.xutils.model.User;

import java.util.List;

/**
 * 登录（注册）返回：用户及其好友
 */
public class LoginEntity {

	private User user;

	private List<FriendShip> friends;

	public User getUser() {
		return user;
	}

	public List<FriendShip> getFriends() {
		return friends;
	}

}
