package com.jalvotia.activity.huanxin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotia.activity.R;

/**
 * 提示框：显示extra "msg"
 */
public class AlertDialog extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_dialog);
		((TextView) findViewById(R.id.alert_msg_tv)).setText(getIntent()
				.getStringExtra("msg"));
		findViewById(R.id.alert_ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
