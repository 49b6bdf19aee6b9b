/*
 * Single-line text editor that reports its result to the caller. The "title" extra is shown as the
 * page title, and the value 手机号 switches the keyboard to phone input. Confirming returns the title
 * and the typed text under "title" and "data" with RESULT_OK, so a caller that reuses this screen
 * can tell which field the text belongs to.
 */
package com.jalvotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.base.utils.BaseActivity;

/** 写字界面 **/
@ContentView(R.layout.activity_write_text)
@BaseConfig(hasTitle = true, isValidateUser = true)
public class WriteTextActivity extends BaseActivity {

	/** 标题 **/
	private String title;

	@ViewInject(R.id.content_edit)
	private EditText content_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		init();
	}

	private void init() {
		title = getIntent().getStringExtra("title");
		baseUtils.getCommontitle().setText(title);

		// Matching is by exact title text, so any other title keeps the layout's default input
		// type.
		if (title.equals("手机号")) {
			content_edit.setInputType(InputType.TYPE_CLASS_PHONE);
		}
	}

	/** 确定 **/
	@OnClick(R.id.title_regist_tv)
	private void sure(View view) {
		Intent returnIntent = new Intent();
		// The title is echoed back so the caller knows which field was edited.
		returnIntent.putExtra("title", title);
		returnIntent.putExtra("data", content_edit.getText().toString());
		setResult(RESULT_OK, returnIntent);
		finish();
	}
}
