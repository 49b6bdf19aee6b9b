/*
 * Shows one share: its id comes from the launching intent's "sid" extra, a request fetches the
 * Share through HttpHandler's callbacks, and setView fills in the avatar, nick, time, text and
 * first image. The callbacks pass the result through the target_share field: httpRequest fills it
 * and httpEnd reads it. The view is filled only once a non-null share has arrived.
 */
package com.jalvotia.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvotia.base.tool.DateHelper;
import com.jalvotia.base.tool.NetWorkHelper;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.view.image.ImageUtil;
import com.jalvotia.xutils.model.Share;

@ContentView(R.layout.activity_share_detail)
@BaseConfig(hasTitle = true, isValidateUser = false)
public class ShareDetailActivity extends BaseActivity {
	// 分享id
	private int target_sid;
	// 分享
	private Share target_share;

	@ViewInject(R.id.share_detail_cover_user_photo)
	private CircularImage user_photo;
	@ViewInject(R.id.share_detai_user_nick)
	private TextView user_nick;
	@ViewInject(R.id.share_detai_time)
	private TextView share_time;
	@ViewInject(R.id.share_detai_text)
	private TextView share_text;
	@ViewInject(R.id.share_detai_shareimage)
	private ImageView share_img;

	private ImageLoader imageLoader;
	private HttpUtils httpUtils;
	private HttpHandler httpHand;

	private void init() {
		// A missing extra and a sid of 0 both read as 0, and either one closes the screen before
		// any request is made.
		target_sid = getIntent().getIntExtra("sid", 0);
		if (target_sid == 0) {
			finish();
			return;
		}
		NetWorkHelper network = new NetWorkHelper(this);
		// With no network this only shows a toast; the request below still runs, and httpEnd
		// reports its failure.
		if (!network.isNetAvailable()) {
			toast("网络不可用");
		}
		// The Volley loader uses a BitmapCache as its memory cache and loads both the avatar and
		// the share image.
		imageLoader = new ImageLoader(Volley.newRequestQueue(this),
				new BitmapCache());
		httpHand = new HttpHandler(this);
		httpUtils = new HttpUtils(this);
		httpHand.show(new HttpBack() {

			@Override
			public void timeOver() {
				toast("链接超时");
			}

			@Override
			public void httpRequest() {
				String method = "getShareBySid";
				httpUtils
						.addParam(new ParamPackage("sid", target_sid));
				// The result lands in the shared field, and httpEnd treats a null here as a failed
				// load.
				target_share = httpUtils.getSingle(
						Share.class, "thinkphp", method);
			}

			@Override
			public void httpEnd() {
				if (target_share == null) {
					toast("网络不给力");
				} else {
					setView();
				}
			}
		});
	}

	private void setView() {
		// With a portrait URL the loader shows mine_use_default while loading and on error;
		// without one, the same drawable is decoded and set directly.
		if (target_share.getPortrait() != null) {
			ImageListener userPhotoListener = ImageLoader.getImageListener(
					user_photo, R.drawable.mine_use_default,
					R.drawable.mine_use_default);
			imageLoader.get(target_share.getPortrait(), userPhotoListener);
		} else {
			user_photo.setImageBitmap(BitmapFactory.decodeResource(
					this.getResources(), R.drawable.mine_use_default));
		}
		user_nick.setText(target_share.getNick());
		share_time.setText(DateHelper.getShowTime(target_share.getTime()));
		share_text.setText(target_share.getText());
		// Only the first URL is loaded into the single image view; when getImageUrls returns null,
		// the view keeps its layout image.
		String[] urls = ImageUtil.getImageUrls(target_share.getImgUrls());
		if (urls != null) {
			ImageListener shareImageListener = ImageLoader.getImageListener(
					share_img, R.drawable.mine_use_default,
					R.drawable.mine_use_default);
			 imageLoader.get(urls[0],shareImageListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are injected before init because setView writes to the injected fields.
		ViewUtils.inject(this);
		inject();
		init();
	}
}
