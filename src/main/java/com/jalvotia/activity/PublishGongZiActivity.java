/*
 * Shows the activity_new_friends_msg layout without a title bar and with the user check on.
 * ViewUtils.inject runs before inject so that annotated fields get their values.
 */
package com.jalvotia.activity;

import android.os.Bundle;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.jalvotia.base.utils.BaseActivity;

@ContentView(R.layout.activity_new_friends_msg)
@BaseConfig(hasTitle = false, isValidateUser = true)
public class PublishGongZiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);// 去掉去掉此行会造成@ViewInject无法赋值
		inject();
	}
}
