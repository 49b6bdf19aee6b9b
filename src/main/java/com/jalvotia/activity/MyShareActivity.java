/*
 * Shows the activity_my_share layout under the same BaseConfig flags as the other profile screens,
 * with no fields or handlers of its own.
 */
package com.jalvotia.activity;

import android.os.Bundle;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.jalvotia.base.utils.BaseActivity;

/**
 *         MyShareActivity
 */
@ContentView(R.layout.activity_my_share)
@BaseConfig(hasTitle = true, isValidateUser = true)
public class MyShareActivity extends BaseActivity {

	/**
	 * Layout injection follows super.onCreate, then the base class inject() is called.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
	}

}
