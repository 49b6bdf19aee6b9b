/*
 * Lets the signed-in user pick one of two backgrounds for each of three screens: messages, chat
 * and album. Each choice is saved in a SharedPre store named by the user id, with the chosen
 * drawable resource id as the value, and a tick image marks the current pick. initYes reads the
 * store to place the ticks, init builds the six preview thumbnails and wires their clicks, and
 * onClick saves a new choice and moves the tick.
 */
package com.jalvotia.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvotia.adapter.SharedPre;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.view.BitmapUtil;

/**
 * Each option pairs a preview view with a *_yes tick view, and the fields below follow that naming
 * for msg, chat and album.
 */
@ContentView(R.layout.activity_skin)
@BaseConfig(hasTitle = true, isValidateUser = true)
public class SkinActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	@ViewInject(R.id.skin_msg_bg1)
	private ImageView skin_msg_bg1;
	@ViewInject(R.id.skin_msg_bg2)
	private ImageView skin_msg_bg2;
	@ViewInject(R.id.skin_msg_bg1_yes)
	private ImageView skin_msg_bg1_yes;
	@ViewInject(R.id.skin_msg_bg2_yes)
	private ImageView skin_msg_bg2_yes;
	@ViewInject(R.id.skin_chat_bg1)
	private ImageView skin_chat_bg1;
	@ViewInject(R.id.skin_chat_bg2)
	private ImageView skin_chat_bg2;
	@ViewInject(R.id.skin_chat_bg1_yes)
	private ImageView skin_chat_bg1_yes;
	@ViewInject(R.id.skin_chat_bg2_yes)
	private ImageView skin_chat_bg2_yes;
	@ViewInject(R.id.skin_album_bg1)
	private ImageView skin_album_bg1;
	@ViewInject(R.id.skin_album_bg2)
	private ImageView skin_album_bg2;
	@ViewInject(R.id.skin_album_bg1_yes)
	private ImageView skin_album_bg1_yes;
	@ViewInject(R.id.skin_album_bg2_yes)
	private ImageView skin_album_bg2_yes;

	/**
	 * 初始化布局
	 */
	private void init() {
		// Each preview is decoded from its drawable, scaled to 260 by 150 and then given rounded
		// corners of radius 10. Because of this order, the radius applies to the scaled size.
		Bitmap msg_back_bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.msg_back);
		msg_back_bitmap = BitmapUtil.zoomBitmap(msg_back_bitmap, 260, 150);
		Bitmap msg_back_two_bitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.msg_back_two);
		msg_back_two_bitmap = BitmapUtil.zoomBitmap(msg_back_two_bitmap, 260,
				150);
		Bitmap chat_back_bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.chat_back);
		chat_back_bitmap = BitmapUtil.zoomBitmap(chat_back_bitmap, 260, 150);
		Bitmap chat_back_two_bitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.chat_back_two);
		chat_back_two_bitmap = BitmapUtil.zoomBitmap(chat_back_two_bitmap, 260,
				150);
		Bitmap album_back_bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.album_back);
		album_back_bitmap = BitmapUtil.zoomBitmap(album_back_bitmap, 260, 150);
		Bitmap album_back_two_bitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.album_back_two);
		album_back_two_bitmap = BitmapUtil.zoomBitmap(album_back_two_bitmap,
				260, 150);
		msg_back_bitmap = BitmapUtil.getRoundedCornerBitmap(msg_back_bitmap,
				10.0f);
		msg_back_two_bitmap = BitmapUtil.getRoundedCornerBitmap(
				msg_back_two_bitmap, 10.0f);
		chat_back_bitmap = BitmapUtil.getRoundedCornerBitmap(chat_back_bitmap,
				10.0f);
		chat_back_two_bitmap = BitmapUtil.getRoundedCornerBitmap(
				chat_back_two_bitmap, 10.0f);
		album_back_bitmap = BitmapUtil.getRoundedCornerBitmap(album_back_bitmap,
				10.0f);
		album_back_two_bitmap = BitmapUtil.getRoundedCornerBitmap(
				album_back_two_bitmap, 10.0f);
		// The rounded bitmaps replace what the layout put in the six preview views, and the
		// activity itself handles all six clicks.
		skin_msg_bg1.setImageBitmap(msg_back_bitmap);
		skin_msg_bg2.setImageBitmap(msg_back_two_bitmap);
		skin_chat_bg1.setImageBitmap(chat_back_bitmap);
		skin_chat_bg2.setImageBitmap(chat_back_two_bitmap);
		skin_album_bg1.setImageBitmap(album_back_bitmap);
		skin_album_bg2.setImageBitmap(album_back_two_bitmap);
		skin_msg_bg1.setOnClickListener(this);
		skin_msg_bg2.setOnClickListener(this);
		skin_chat_bg1.setOnClickListener(this);
		skin_chat_bg2.setOnClickListener(this);
		skin_album_bg1.setOnClickListener(this);
		skin_album_bg2.setOnClickListener(this);
	}

	/**
	 * 初始化选择项
	 */
	private void initYes() {
		// The store is named by the current user's id, so each user keeps their own picks; onClick
		// writes the ids as strings and getInt reads them back here.
		SharedPre pre = new SharedPre(this, currentUser.getId() + "");
		// For messages both options are checked explicitly, so a stored value that matches neither
		// leaves both ticks hidden.
		if (pre.getInt("msg_bg") == R.drawable.msg_back) {
			skin_msg_bg1_yes.setVisibility(View.VISIBLE);
		} else if (pre.getInt("msg_bg") == R.drawable.msg_back_two) {
			skin_msg_bg2_yes.setVisibility(View.VISIBLE);
		}
		// Chat and album fall back to the second option: any value other than the first drawable
		// id ticks option two, including whatever getInt yields for an unset key.
		if (pre.getInt("chat_bg") == R.drawable.chat_back) {
			skin_chat_bg1_yes.setVisibility(View.VISIBLE);
		} else {
			skin_chat_bg2_yes.setVisibility(View.VISIBLE);
		}
		if (pre.getInt("album_bg") == R.drawable.album_back) {
			skin_album_bg1_yes.setVisibility(View.VISIBLE);
		} else {
			skin_album_bg2_yes.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v) {
		// Each preview click saves the drawable id under that screen's key, shows its tick and
		// hides the other one. INVISIBLE keeps the hidden tick's space in the layout.
		SharedPre pre = new SharedPre(this, currentUser.getId() + "");
		switch (v.getId()) {
		case R.id.skin_msg_bg1:
			pre.put("msg_bg", R.drawable.msg_back + "");
			skin_msg_bg1_yes.setVisibility(View.VISIBLE);
			skin_msg_bg2_yes.setVisibility(View.INVISIBLE);
			break;
		case R.id.skin_msg_bg2:
			pre.put("msg_bg", R.drawable.msg_back_two + "");
			skin_msg_bg2_yes.setVisibility(View.VISIBLE);
			skin_msg_bg1_yes.setVisibility(View.INVISIBLE);
			break;
		case R.id.skin_chat_bg1:
			pre.put("chat_bg", R.drawable.chat_back + "");
			skin_chat_bg1_yes.setVisibility(View.VISIBLE);
			skin_chat_bg2_yes.setVisibility(View.INVISIBLE);
			break;
		case R.id.skin_chat_bg2:
			pre.put("chat_bg", R.drawable.chat_back_two + "");
			skin_chat_bg2_yes.setVisibility(View.VISIBLE);
			skin_chat_bg1_yes.setVisibility(View.INVISIBLE);
			break;
		case R.id.skin_album_bg1:
			pre.put("album_bg", R.drawable.album_back + "");
			skin_album_bg1_yes.setVisibility(View.VISIBLE);
			skin_album_bg2_yes.setVisibility(View.INVISIBLE);
			break;
		case R.id.skin_album_bg2:
			pre.put("album_bg", R.drawable.album_back_two + "");
			skin_album_bg2_yes.setVisibility(View.VISIBLE);
			skin_album_bg1_yes.setVisibility(View.INVISIBLE);
			break;
		case R.id.share_back_tv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		// initYes runs before init; the two set up different views (ticks versus previews), so
		// either order gives the same screen.
		initYes();
		init();
	}
}
