/*
 * Shows four bundled drawables in img1 to img4 of the activity_publish layout. Each is decoded,
 * scaled to 300 by 300 and given rounded corners of radius 30.
 */
package com.jalvotia.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.view.BitmapUtil;

@ContentView(R.layout.activity_publish)
@BaseConfig(hasTitle = true, isValidateUser = false)
public class TeamActivity extends BaseActivity {
	@ViewInject(R.id.img1)
	private ImageView img1;
	@ViewInject(R.id.img2)
	private ImageView img2;
	@ViewInject(R.id.img3)
	private ImageView img3;
	@ViewInject(R.id.img4)
	private ImageView img4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be injected before the bitmaps are assigned, since img1 to img4 are null
		// until then.
		ViewUtils.inject(this);
		inject();
		// Scaling comes before rounding, so the radius of 30 applies to the 300 by 300 bitmap; the
		// same two steps repeat for each of the four images.
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.chat_voice_call_self);
		bitmap = BitmapUtil.zoomBitmap(bitmap, 300, 300);
		bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, 30.0f);
		img1.setImageBitmap(bitmap);
		Bitmap bitmap2 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.fover_btn);
		bitmap2 = BitmapUtil.zoomBitmap(bitmap2, 300, 300);
		bitmap2 = BitmapUtil.getRoundedCornerBitmap(bitmap2, 30.0f);
		img2.setImageBitmap(bitmap2);
		Bitmap bitmap3 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.notification_icon);
		bitmap3 = BitmapUtil.zoomBitmap(bitmap3, 300, 300);
		bitmap3 = BitmapUtil.getRoundedCornerBitmap(bitmap3, 30.0f);
		img3.setImageBitmap(bitmap3);
		Bitmap bitmap4 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.note_bgdborder);
		bitmap4 = BitmapUtil.zoomBitmap(bitmap4, 300, 300);
		bitmap4 = BitmapUtil.getRoundedCornerBitmap(bitmap4, 30.0f);
		img4.setImageBitmap(bitmap4);
	}
}
