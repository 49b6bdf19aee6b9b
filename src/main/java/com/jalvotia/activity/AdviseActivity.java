/*
 * Shows the advice layout, configured by BaseConfig with a title and isValidateUser false. Its
 * only work is xUtils view injection followed by the base class's inject step.
 */
package com.jalvotia.activity;

import android.os.Bundle;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.jalvotia.base.utils.BaseActivity;

@BaseConfig(hasTitle = true, isValidateUser = false)
@ContentView(R.layout.activity_advise)
public class AdviseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
	}

}
