/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: groups, which the stand-in does not keep. */
package com.easemob.chat;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** 同意某人加入群的申请 */
	public void acceptApplication(String username, String groupId) {
	}
}
