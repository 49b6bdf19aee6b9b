package com.jalvotia.auth;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 新浪微博授权，成功后把 token 和 uid 交给 SinaAuthBack
 */
public class SinaAuth {
	public SsoHandler mSsoHandler;
	private Activity activity;

	public SinaAuth(Activity activity) {
		this.activity = activity;
	}

	public void start(final SinaAuthBack back) {
		mSsoHandler = new SsoHandler(activity);
		mSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
				if (token.isSessionValid()) {
					back.success(token.getToken(), token.getUid());
				} else {
					Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onWeiboException(WeiboException e) {
				Toast.makeText(activity, "授权异常: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
