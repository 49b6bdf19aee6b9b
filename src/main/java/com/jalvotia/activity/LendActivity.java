package com.jalvotia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvotia.activity.huanxin.MainActivity;
import com.jalvotia.xutils.db.DBManager;

/**
 * 启动界面：本地有登录中的用户进入主界面，否则进入登录界面
 */
public class LendActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBManager db = new DBManager(this);
		if (db.hasCurrentManager() && db.getCurrentUser() != null) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}
}
