/*
 * Shows the note layout and runs view injection and base setup, with no behavior of its own.
 */
package com.jalvotia.activity;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.jalvotia.base.utils.BaseActivity;

@ContentView(R.layout.activity_note)
public class PublishXuQiuActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
	}

}
