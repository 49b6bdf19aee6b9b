/* Stand-in for the Sina Weibo sign-in SDK (com.sina.weibo.sdk), not served by any registry:
 * the answer of an authorisation, on the main thread. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	/** values: access_token, uid, expires_in. */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	/** The user backed out of the authorisation (the stand-in has no user who does). */
	void onCancel();
}
