/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: an in-process chat "cloud"
 * keeping accounts, current account, conversations and messages in static memory. */
package com.easemob.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	/** 云端：账号 -> 密码 */
	private final Map<String, String> passwords = new HashMap<String, String>();
	/** 云端：账号 -> (对方 -> 会话) */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	/** 当前登录的账号 */
	String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	/** 登录，账号首次登录时创建 */
	public void login(String username, String password, EMCallBack callBack) {
		synchronized (this) {
			String saved = passwords.get(username);
			if (saved != null && !saved.equals(password)) {
				callBack.onError(-1, "用户名或密码错误");
				return;
			}
			passwords.put(username, password);
			currentUser = username;
		}
		callBack.onSuccess();
	}

	public synchronized void logout() {
		currentUser = null;
	}

	/** 界面回到前台（通知栏不在此模拟） */
	public void activityResumed() {
	}

	/** 同意好友邀请：双方互为好友 */
	public void acceptInvitation(String username) {
		EMContactManager.getInstance().accept(username);
	}

	/** 发送消息：存入双方的会话 */
	public void sendMessage(EMMessage message, EMCallBack callBack) {
		synchronized (this) {
			if (currentUser == null) {
				callBack.onError(-1, "未登录");
				return;
			}
			message.from = currentUser;
			message.msgTime = System.currentTimeMillis();
			conversation(currentUser, message.getTo()).addMessage(message);
			if (!message.getTo().equals(currentUser)) {
				conversation(message.getTo(), currentUser).addMessage(message);
			}
		}
		callBack.onSuccess();
	}

	/** 当前账号与某人的会话 */
	public synchronized EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	/** 当前账号的全部会话：对方 -> 会话 */
	public synchronized Map<String, EMConversation> getAllConversations() {
		return new LinkedHashMap<String, EMConversation>(conversations(currentUser));
	}

	/** 删除当前账号的全部会话 */
	public synchronized void deleteAllConversation() {
		conversations(currentUser).clear();
	}

	private Map<String, EMConversation> conversations(String owner) {
		Map<String, EMConversation> map = conversations.get(owner);
		if (map == null) {
			map = new LinkedHashMap<String, EMConversation>();
			conversations.put(owner, map);
		}
		return map;
	}

	private EMConversation conversation(String owner, String username) {
		Map<String, EMConversation> map = conversations(owner);
		EMConversation conversation = map.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			map.put(username, conversation);
		}
		return conversation;
	}
}
