/*
 * Shows the activity_group_pick_contacts layout, which ViewUtils.inject binds through the
 * ContentView annotation, and has no other behaviour.
 */
package com.jalvotia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_group_pick_contacts)
public class IntroduceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
	}

}
