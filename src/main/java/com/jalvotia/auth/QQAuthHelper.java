package com.jalvotia.auth;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ登陆，结果放在 result 中，结束后调用 QQAuthBack.end()
 */
public class QQAuthHelper {
	private static final String APP_ID = "100000000";
	public String result;
	private Activity activity;
	private QQAuthBack back;

	public QQAuthHelper(Activity activity, QQAuthBack back) {
		this.activity = activity;
		this.back = back;
	}

	public void start() {
		Tencent tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
		tencent.login(activity, "all", new IUiListener() {
			@Override
			public void onComplete(Object response) {
				result = response.toString();
				back.end();
			}

			@Override
			public void onError(UiError e) {
				result = e.errorMessage;
				back.end();
			}

			@Override
			public void onCancel() {
				back.end();
			}
		});
	}
}
