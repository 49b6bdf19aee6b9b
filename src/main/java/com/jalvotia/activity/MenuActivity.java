/*
 * Shows four publish choices; each click passes its target activity class to the inherited
 * finishActivity. A touch that no button consumes reaches onTouchEvent and closes the menu.
 */
package com.jalvotia.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.base.utils.BaseActivity;

/**
 * 菜单Activity
 * 
 */
@ContentView(R.layout.activity_menu)
@BaseConfig(hasTitle=false,isValidateUser=false)
public class MenuActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
	}

	@OnClick({ R.id.publish_food })
	private void publishFood(View v) {
		finishActivity(PublishFoodActivity.class);
	}

	@OnClick({ R.id.publish_share })
	private void publishShare(View v) {
		finishActivity(PublishShareActivity.class);
	}

	@OnClick({ R.id.publish_yuewan })
	private void publishYueWan(View v) {
		finishActivity(SelectThemeActivity.class);
	}

	@OnClick({ R.id.publish_music })
	private void publishMusic(View v) {
		finishActivity(RecordActivity.class);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent only receives touches no child view handled, so tapping outside the buttons
		// finishes the menu; returning true consumes the event.
		finish();
		return true;
	}

}
