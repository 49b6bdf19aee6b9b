package com.jalvotia.utils.json;

/**
 * 加好友申请理由中携带的联系人信息
 */
public class AddContactEntity {

	private String reason;

	private String nick;

	private String photo;

	public String getReason() {
		return reason;
	}

	public String getNick() {
		return nick;
	}

	public String getPhoto() {
		return photo;
	}

}
