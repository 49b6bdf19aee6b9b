package com.jalvotia.utils.cmd;

/**
 * 发给好友的资料变更：用户id、昵称、头像
 */
public class UserCmd {
	private int id;
	private String nick;
	private String photo;

	public UserCmd(int id, String nick, String photo) {
		this.id = id;
		this.nick = nick;
		this.photo = photo;
	}

	public int getId() {
		return id;
	}

	public String getNick() {
		return nick;
	}

	public String getPhoto() {
		return photo;
	}
}
