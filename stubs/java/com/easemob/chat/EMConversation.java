/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: an account's messages with one other account. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private String username;
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username) {
		this.username = username;
	}

	/** 对方用户名 */
	public String getUserName() {
		return username;
	}

	public List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	void addMessage(EMMessage message) {
		messages.add(message);
	}
}
