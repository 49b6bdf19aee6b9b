/* Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth), not served by any registry.
 * A plain sign-in service: login() answers on the main thread with the QQ account of this device,
 * taken from the settings (system properties qq.openid, default "qq_user", and qq.access_token,
 * default "qq_token"); an empty qq.openid means no QQ account is signed in. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final long EXPIRES_IN = 7776000;

	/** The stand-in needs no registration of the app id. */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		final String openid = System.getProperty("qq.openid", "qq_user");
		final String token = System.getProperty("qq.access_token", "qq_token");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (TextUtils.isEmpty(openid)) {
					listener.onError(new UiError("no QQ account signed in"));
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("openid", openid)
							.put("access_token", token).put("expires_in", EXPIRES_IN));
				} catch (JSONException e) {
					listener.onError(new UiError(e.getMessage()));
				}
			}
		});
	}
}
