/* Stand-in for the Sina Weibo sign-in SDK (com.sina.weibo.sdk), not served by any registry:
 * the token an authorisation hands out. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private String token;
	private String uid;
	private long expiresTime;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		t.token = values.getString("access_token");
		t.uid = values.getString("uid");
		String expiresIn = values.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn)) {
			t.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
		return t;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}
}
