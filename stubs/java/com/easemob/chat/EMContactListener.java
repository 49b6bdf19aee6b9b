/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: told of the current account's contact events. */
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {
	/** 收到好友邀请 */
	void onContactInvited(String username, String reason);

	/** 对方同意了好友邀请 */
	void onContactAgreed(String username);

	/** 新增了好友 */
	void onContactAdded(List<String> usernames);
}
