package com.jalvotia.activity;

import android.os.Bundle;
import android.view.View;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.base.utils.BaseActivity;

@BaseConfig(hasTitle = true, isValidateUser = false)
@ContentView(R.layout.activity_charm)
public class CacheActivity extends BaseActivity {

	@OnClick(R.id.cache_clear_chat_record)
	private void clearChat(View v) {

	}

	@OnClick(R.id.cache_clear_meituxiuxiu)
	private void clearMeitu(View v) {

	}

	@OnClick(R.id.cache_clear_notes)
	private void clearNote(View v) {

	}

	@OnClick(R.id.deepClear)
	private void deepClear(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
	}
}
