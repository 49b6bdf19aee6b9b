/*
 * Builds the About page. onCreate decodes a drawable, scales it, rounds its corners for the header
 * image, and then registers the activity as click listener on seven text entries. onClick maps the
 * clicked view's id to a target activity and starts it. The advice and email entries both open
 * AdviseActivity.
 */
package com.jalvotia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.view.BitmapUtil;

@BaseConfig(hasTitle = true, isValidateUser = true)
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These fields are null until ViewUtils.inject(this) runs in onCreate, so nothing may touch
	 * them before that call.
	 */
	@ViewInject(R.id.about_img)
	private ImageView about_img;

	@ViewInject(R.id.about_advise_tv)
	private TextView adviseTv;

	@ViewInject(R.id.about_team_tv)
	private TextView teamTv;

	@ViewInject(R.id.about_introduce_tv)
	private TextView introTv;

	@ViewInject(R.id.about_guanwang_tv)
	private TextView webTv;

	@ViewInject(R.id.about_xieyi_tv)
	private TextView xieyiTv;

	@ViewInject(R.id.about_email_tv)
	private TextView emailTv;

	@ViewInject(R.id.about_newVersion_tv)
	private TextView newVersionTv;

	/**
	 * Picks the target by comparing the view id with each case. An id with no matching case leaves
	 * intent null, so the click starts nothing.
	 */
	public void onClick(View v) {
		int id = v.getId();
		Intent intent = null;
		boolean flag = false;// startActivity是否被执行
		switch (id) {
		case R.id.about_advise_tv:
			intent = new Intent(this, AdviseActivity.class);
			break;

		case R.id.about_team_tv:
			intent = new Intent(this, TeamActivity.class);
			break;

		case R.id.about_introduce_tv:
			intent = new Intent(this, IntroduceActivity.class);
			break;

		case R.id.about_guanwang_tv:
			intent = new Intent(this, GuanWangActivity.class);
			break;
		case R.id.about_xieyi_tv:
			intent = new Intent(this, XieYiActivity.class);
			break;
		case R.id.about_email_tv:
			intent = new Intent(this, AdviseActivity.class);
			break;

		}
		// Only a matched id produces a non-null intent, which gates startActivity.
		if (flag == false && intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		// The bitmap is scaled to 260 by 150 before its corners are rounded, so the rounding is
		// applied at the final displayed size.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.msg_back);
		bitmap = BitmapUtil.zoomBitmap(bitmap, 260, 150);
		bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, 10);
		about_img.setImageBitmap(bitmap);
		adviseTv.setOnClickListener(this);
		teamTv.setOnClickListener(this);
		introTv.setOnClickListener(this);
		webTv.setOnClickListener(this);
		xieyiTv.setOnClickListener(this);
		emailTv.setOnClickListener(this);
		newVersionTv.setOnClickListener(this);
	}

}
