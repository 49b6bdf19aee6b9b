package com.jalvotia.activity;

import android.os.Bundle;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.jalvotia.base.utils.BaseActivity;

/**
 * 聊天设置
 */
@BaseConfig(hasTitle = true, isValidateUser = false)
@ContentView(R.layout.activity_chat_setting)
public class ChatSettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
	}

}
