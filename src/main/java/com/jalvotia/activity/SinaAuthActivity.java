/*
 * Bare activity that only inflates the activity_play_detail layout.
 */
package com.jalvotia.activity;

import android.app.Activity;
import android.os.Bundle;

public class SinaAuthActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_detail);
	}
}
