package com.jalvotia.activity.huanxin;

import android.support.v4.app.FragmentActivity;

import com.easemob.chat.EMChatManager;

/**
 * FragmentActivity base that reports every resume to EMChatManager after the superclass resume.
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
	}

}
