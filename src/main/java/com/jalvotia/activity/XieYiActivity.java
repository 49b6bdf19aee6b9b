/*
 * Screen with no logic of its own: it shows the activity_publish_xu_qiu layout and binds its
 * views. Its BaseConfig sets hasTitle true and isValidateUser false.
 */
package com.jalvotia.activity;

import android.os.Bundle;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.jalvotia.base.utils.BaseActivity;

@ContentView(R.layout.activity_publish_xu_qiu)
@BaseConfig(hasTitle = true, isValidateUser = false)
public class XieYiActivity extends com.jalvotia.base.utils.BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
	}

}
