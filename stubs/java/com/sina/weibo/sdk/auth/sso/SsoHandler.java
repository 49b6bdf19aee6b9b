/* Stand-in for the Sina Weibo sign-in SDK (com.sina.weibo.sdk), not served by any registry.
 * A plain sign-in service: authorize() signs in the Weibo account of this device (system property
 * weibo.account, default "weibo_user") at the token endpoint https://api.weibo.com/oauth2/access_token
 * off the main thread and answers the listener on the main thread. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class SsoHandler {
	private static final String TOKEN_URL = "https://api.weibo.com/oauth2/access_token";
	private final Activity activity;

	public SsoHandler(Activity activity) {
		this.activity = activity;
	}

	public void authorize(final WeiboAuthListener listener) {
		new Thread(new Runnable() {
			public void run() {
				final Bundle values = new Bundle();
				WeiboException error = null;
				try {
					JSONObject json = new JSONObject(requestToken(System.getProperty("weibo.account", "weibo_user")));
					values.putString("access_token", json.getString("access_token"));
					values.putString("uid", json.getString("uid"));
					values.putString("expires_in", json.getString("expires_in"));
				} catch (Exception e) {
					error = new WeiboException(e.toString());
				}
				final WeiboException failure = error;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (failure == null) {
							listener.onComplete(values);
						} else {
							listener.onWeiboException(failure);
						}
					}
				});
			}
		}).start();
	}

	/** The stand-in signs in without the Weibo app, so no activity result is its own. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	private static String requestToken(String account) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(TOKEN_URL).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(("account=" + URLEncoder.encode(account, "UTF-8")).getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		conn.disconnect();
		return body.toString("UTF-8");
	}
}
