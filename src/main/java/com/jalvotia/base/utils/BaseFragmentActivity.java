package com.jalvotia.base.utils;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.weltabex.helper.annotation.BaseConfig;
import com.jalvotia.xutils.model.User;

/**
 * 含 Fragment 的界面基类，inject() 同 BaseActivity
 */
public class BaseFragmentActivity extends FragmentActivity {
	protected User currentUser;

	protected void inject() {
		BaseConfig config = getClass().getAnnotation(BaseConfig.class);
		BaseUtils baseUtils = new BaseUtils(this);
		baseUtils.initTitle(config);
		currentUser = baseUtils.getCurrentUser();
		baseUtils.validateUser(config, currentUser);
	}

	protected void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
