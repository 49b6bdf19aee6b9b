/*
 * Lets a logged-in user write a text post with emoji, an optional cropped photo and an optional
 * location, and then publishes it. Picking a photo opens a camera or gallery chooser, sends the
 * picked image to a crop activity, and saves the cropped bitmap locally under a name kept in
 * filename. On publish, if a saved file exists, it is uploaded first and the response body is kept
 * as resultImgUrl, and then publishShare sends the Share object. Otherwise publishShare runs at
 * once. progressDialog is shown when publishing starts and is dismissed on each exit path.
 */
package com.jalvotia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.activity.huanxin.MainActivity;
import com.jalvotia.baidu.map.PositionHelper;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.base.utils.MyDebug;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.listener.MyAddAnimaOnClickListener;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.dialog.MyLoadingDialog;
import com.jalvotia.view.dialog.PhotoDialog;
import com.jalvotia.view.emoji.EmojiViewPager;
import com.jalvotia.view.emoji.SelectBack;
import com.jalvotia.xutils.model.Share;

import java.text.SimpleDateFormat;
import java.util.Date;

@BaseConfig(hasTitle = true, isValidateUser = true)
@ContentView(R.layout.activity_publish_share)
public class PublishShareActivity extends BaseActivity {

	@ViewInject(R.id.publish_share_content_dt)
	private EditText content;
	@ViewInject(R.id.publish_share_biaoqing_img)
	private ImageView biaoqing;
	@ViewInject(R.id.publish_biaoqing_layout)
	private LinearLayout emoji_layout;

	@ViewInject(R.id.loc_icon)
	private ImageView loc_icon;
	@ViewInject(R.id.loc_text)
	private TextView loc_text;
	@ViewInject(R.id.publish_share_location_layout)
	private LinearLayout location_layout;

	/**
	 * Set inside httpRequest and read in httpEnd, so it carries the outcome between the two
	 * callbacks.
	 */
	private boolean publish_success = false;
	/**
	 * Holds the address from a successful location lookup until publishShare fills in the other
	 * fields.
	 */
	private Share share = new Share();

	private BDLocation location;
	private PositionHelper positionHelper;
	private PhotoDialog photoDialog;
	private Bitmap resultBitmap;
	@ViewInject(R.id.publish_share_img)
	private ImageView share_img;

	private SDHelper sd;
	/**
	 * Stays null until a crop finishes, and each crop replaces it. publish uploads only when
	 * sd.getUpFile(filename) returns non-null.
	 */
	private String filename;
	/**
	 * Raw upload response body; stays null when no upload happened.
	 */
	private String resultImgUrl;

	private HttpHandler httpHand;
	private HttpUtils httpUtils;
	private Dialog progressDialog;

	@OnClick(R.id.publish_share_photo_layout)
	public void showSelectPhotoDialog(View v) {
		// A new dialog is made on each tap, and its photoUri is read later in onActivityResult for
		// camera results.
		photoDialog = new PhotoDialog(this);
		photoDialog.show("上传头像", new PhotoDialog.StartCamera() {
			@Override
			public void startCameraForResult(Intent intent, int requestCode) {
				startActivityForResult(intent, requestCode);
			}
		}, new PhotoDialog.StartSelect() {
			@Override
			public void startSelectForResult(Intent intent, int requestCode) {
				startActivityForResult(intent, requestCode);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and gallery results both go to the crop activity, and its result comes back under
		// PHOTO_ZOOM.
		if (PhotoDialog.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
			if (Activity.RESULT_OK == resultCode) {
				// The camera wrote its picture to photoDialog.photoUri, so that is the image to
				// crop.
				startPhotoZoom(photoDialog.photoUri);
			}
		} else if (requestCode == PhotoDialog.SELECT_PHOTO_IMAGE_ACTIVITY_REQUEST) {
			// Gallery results are checked only for non-null data, not for resultCode.
			if (data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
		} else if (requestCode == PhotoDialog.PHOTO_ZOOM) {
			if (Activity.RESULT_OK == resultCode) {
				// The cropped bitmap arrives in the "data" extra because return-data is set. With
				// no result intent, the file at photoUri is decoded instead.
				if (data != null) {
					if (data.hasExtra("data")) {
						resultBitmap = data.getParcelableExtra("data");
					}
				} else {
					resultBitmap = BitmapFactory.decodeFile(photoDialog.photoUri.getPath());
				}
				// Saving runs before the null check and assigns a new filename each time.
				saveOriginalBitmap(resultBitmap);
				if (resultBitmap != null) {
					share_img.setImageBitmap(resultBitmap);
				} else {
					toast("获取图片失败");
				}
			}
		}
	}

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// The 7:5 aspect matches the 420x300 output, since 420/60 = 7 and 300/60 = 5.
		intent.putExtra("aspectX", 7);
		intent.putExtra("aspectY", 5);
		intent.putExtra("outputX", 420);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PhotoDialog.PHOTO_ZOOM);
	}

	private void init() {
		sd = new SDHelper();
		httpUtils = new HttpUtils(this);
		httpHand = new HttpHandler(this);

		positionHelper = new PositionHelper(this, currentUser.getId());
		emoji_layout.setVisibility(View.INVISIBLE);
		// Each chosen emoji is appended to the end of the text, not inserted at the cursor.
		new EmojiViewPager(this, new SelectBack() {
			@Override
			public void getEmoji(SpannableString emoji) {
				content.append(emoji);
			}
		});
		progressDialog = MyLoadingDialog.createLoadingDialog(this, "正在发布");

		biaoqing.setOnClickListener(new MyAddAnimaOnClickListener(emoji_layout));
	}

	@OnClick(R.id.publish_share_location_layout)
	private void location(View v) {
		// While the lookup runs, the icon is hidden; a failed lookup restores it and asks the user
		// to retry.
		loc_icon.setVisibility(View.GONE);
		loc_text.setText("定位中....");
		positionHelper.getLocation(new PositionHelper.LocationCallBack() {
			@Override
			public void end(boolean result) {
				if (result) {
					location = positionHelper.getLocationResult();
					loc_text.setText(location.getAddrStr());
					// The address is stored only on success, and a later success overwrites it.
					share.setAddress(location.getAddrStr());
				} else {
					loc_icon.setVisibility(View.VISIBLE);
					loc_text.setText("重新定位");
				}
			}
		});
	}

	@OnClick(R.id.publish_share_publish_btn)
	private void publish(View v) {
		if (TextUtils.isEmpty(content.getText().toString().trim())) {
			toast("内容不可为空!");
			content.requestFocus();
		} else {
			progressDialog.show();
			// A saved photo makes publishing a two-step chain: upload, then publishShare from
			// onSuccess.
			if (sd.getUpFile(filename) != null) {
				String uploadHost = "http://share-upload.example/bos/upload.do";

				RequestParams params = new RequestParams();
				params.addBodyParameter("key", "share/" + filename);
				params.addBodyParameter("file", sd.getUpFile(filename));

				// This is a separate client for the multipart upload; the field httpUtils is used
				// later by publishShare.
				com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST, uploadHost, params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The whole response string is taken as the image URL without parsing.
						resultImgUrl = responseInfo.result;
						publishShare();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						toast("网络不给力");
						MyDebug.println("publishShare--------------->失败"+msg);

					}
				});
			} else {
				publishShare();
			}
		}
	}

	private void publishShare() {
		// A new post starts with sid, comment count and sort all set to 0, and its author data
		// comes from currentUser.
		share.setSid(0);
		share.setId(currentUser.getId());
		share.setSex(currentUser.getSex());
		share.setNick(currentUser.getNick());
		share.setText(content.getText().toString());
		share.setTime(new Date());
		share.setPortrait(currentUser.getPhoto());
		share.setCommentNum(0);
		share.setSort(0);
		// The image URL is set only after an upload; without one, share keeps whatever imgUrls it
		// already had.
		if (resultImgUrl != null) {
			share.setImgUrls(resultImgUrl);
		}
		httpHand.show(new HttpBack() {
			@Override
			public void httpRequest() {
				MyDebug.println(share.toString());
				// httpRequest sends the request and records success; httpEnd and timeOver only
				// update the UI.
				httpUtils.addParam(share);
				String result = httpUtils.getResult("thinkphp", "publishShare");
				publish_success = MyHttp.validateResult(result);
			}

			@Override
			public void httpEnd() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (publish_success) {
					toast("发布成功");
					startIntent(MainActivity.class);
				} else {
					toast("发布失败,请重试");
				}
			}

			@Override
			public void timeOver() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				toast("网络不给力");
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This fills the @ViewInject fields and binds the @OnClick handlers, and it must come
		// before init, which uses content, emoji_layout and biaoqing.
		ViewUtils.inject(this);
		inject();
		init();
	}

	private boolean saveOriginalBitmap(Bitmap tempBitmap) {
		filename = getPhotoName();
		sd.insertUpImg(tempBitmap, filename);
		return true;
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoName() {
		// The pattern gives 14 digits, so a name is "share" + 14 digits + ".jpg", which is 23
		// characters. Two crops made in the same second get the same name.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return "share" + df.format(new Date()) + ".jpg";
	}

}
