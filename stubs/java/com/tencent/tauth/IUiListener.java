/* Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth), not served by any registry:
 * the answer of a sign-in, on the main thread. */
package com.tencent.tauth;

public interface IUiListener {
	/** response: a JSONObject with ret, openid, access_token, expires_in. */
	void onComplete(Object response);

	void onError(UiError e);

	/** The user backed out of the sign-in (the stand-in has no user who does). */
	void onCancel();
}
