/*
 * Traces the activity lifecycle: each callback overridden here logs under TAG and shows a toast
 * with its name, and the single button starts MyShareActivity. The param value is written to the
 * saved-state bundle and read back on restore, so it survives a recreation of the activity.
 */
package com.jalvotia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class TestActivity extends Activity {
	private static final String TAG = "LifeCycleActivity";
	/**
	 * Kept for the button listener, where this refers to the anonymous listener rather than the
	 * activity.
	 */
	private Context context = this;
	private int param = 1;

	private void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate called.");
		setContentView(R.layout.activity_test);
		Button btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, MyShareActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "onStart called.");
		toast("onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG, "onRestart called.");
		toast("onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume called.");
		toast("onResume");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.i(TAG, "onWindowFocusChanged called.");
		toast("onWindowFocusChanged");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause called.");
		toast("onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "onStop called.");
		toast("onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestory called.");
		toast("onDestroy");
	}

	protected void onSaveInstanceState(Bundle outState) {
		// The value is stored under "param" before the superclass call, and onRestoreInstanceState
		// reads the same key.
		outState.putInt("param", param);
		Log.i(TAG, "onSaveInstanceState called. put param: " + param);
		super.onSaveInstanceState(outState);
		toast("onSaveInstanceState");
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this only when there is saved state, so the bundle holds the value written
		// in onSaveInstanceState; if 1 was saved, param reads back 1.
		param = savedInstanceState.getInt("param");
		Log.i(TAG, "onRestoreInstanceState called. get param: " + param);
		super.onRestoreInstanceState(savedInstanceState);
		toast("onRestoreInstanceState");
	}
}
