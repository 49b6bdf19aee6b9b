/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: told of each message the current account receives. */
package com.easemob.chat;

public interface EMEventListener {
	void onEvent(EMMessage message);
}
