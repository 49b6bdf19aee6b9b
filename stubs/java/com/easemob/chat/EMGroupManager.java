/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: the in-process "cloud"'s group members. */
package com.easemob.chat;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	/** 云端：群id -> 成员 */
	private final Map<String, Set<String>> members = new HashMap<String, Set<String>>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** 同意某人加入群的申请 */
	public synchronized void acceptApplication(String username, String groupId) {
		Set<String> set = members.get(groupId);
		if (set == null) {
			set = new LinkedHashSet<String>();
			members.put(groupId, set);
		}
		set.add(username);
	}
}
