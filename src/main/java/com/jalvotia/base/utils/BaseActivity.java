package com.jalvotia.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.weltabex.helper.annotation.BaseConfig;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.User;

/**
 * 界面基类：inject() 按 @BaseConfig 设置标题栏、返回键、数据库和登录验证
 */
public class BaseActivity extends Activity {
	protected DBManager commonDb;
	protected User currentUser;
	protected BaseUtils baseUtils;

	/**
	 * 在 setContentView (ViewUtils.inject) 之后调用;
	 * 需要登录而本地没有活动用户时转到登录界面并结束本界面
	 */
	protected void inject() {
		BaseConfig config = getClass().getAnnotation(BaseConfig.class);
		baseUtils = new BaseUtils(this);
		baseUtils.initTitle(config);
		if (config == null || config.useDb()) {
			commonDb = new DBManager(this);
			currentUser = commonDb.getCurrentUser();
		}
		baseUtils.validateUser(config, currentUser);
	}

	protected void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 打开界面 */
	protected void startIntent(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/** 打开界面并结束本界面 */
	protected void finishActivity(Class<?> cls) {
		startIntent(cls);
		finish();
	}

	/** 关闭本界面 */
	protected void dismiss() {
		finish();
	}
}
