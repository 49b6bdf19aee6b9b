/* Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: the result callback of its calls. */
package com.easemob.chat;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);
}
