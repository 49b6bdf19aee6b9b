/*
 * Collects the fields of a new outing post into a Play model, uploads up to three chosen photos
 * and then submits the post. Text fields are filled by WriteTextActivity launched with request
 * code 100; its result comes back through onActivityResult and setData, which routes the value by
 * its "title" label. Photos come through PhotoDialog, and currentImg records which slot receives
 * the next result. On publish, uploadImgs posts the image files, when there are any, and hands the
 * response body to publishPlay, which sends the Play and closes the screen once the result
 * validates.
 */
package com.jalvotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.base.tool.StringUtils;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.base.utils.MyDebug;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.view.dialog.DialogBack;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.dialog.MyLoadingDialog;
import com.jalvotia.view.dialog.PhotoDialog;
import com.jalvotia.view.dialog.RadioSelectDialogUtils;
import com.jalvotia.view.dialog.TextDialogBack;
import com.jalvotia.view.dialog.TextSelectDialogUtils;
import com.jalvotia.xutils.model.Play;

@ContentView(R.layout.activity_publish_yue_wan)
@BaseConfig(hasTitle = true, isValidateUser = false)
public class PublishYueWanActivity extends BaseActivity {

	private String theme;
	private PhotoDialog photoDialog;
	/**
	 * Set when the validity dialog opens and cleared in its cancel() callback, so repeated taps do
	 * not open a second dialog.
	 */
	private boolean hasDialogShow = false;
	/**
	 * Slot chosen by the last image click; onActivityResult uses its view id to decide which path
	 * field and counter to update.
	 */
	private ImageView currentImg;
	private HttpHandler httpHand;
	private Dialog progressDialog;
	/**
	 * 标题
	 */
	@ViewInject(R.id.title)
	private TextView titleTv;

	/**
	 * 选择的图片数
	 */
	private int hasSelectPictureNum = 0;

	@ViewInject(R.id.img_one)
	private ImageView img_one;
	@ViewInject(R.id.img_two)
	private ImageView img_two;
	@ViewInject(R.id.img_three)
	private ImageView img_three;
	/**
	 * 有效期
	 */
	@ViewInject(R.id.dead_line_tv)
	private TextView dead_line_tv;
	/**
	 * 位置
	 */
	@ViewInject(R.id.address)
	private TextView address;
	/**
	 * 联系电话
	 */

	@ViewInject(R.id.contact)
	private TextView contact;
	/**
	 * 说明
	 */

	@ViewInject(R.id.desc)
	private TextView desc;
	/**
	 * 自定义主题
	 */
	@ViewInject(R.id.custom_theme)
	private TextView custom_theme;
	/**
	 * 自定义主题布局
	 */
	@ViewInject(R.id.custom_theme_layout)
	private LinearLayout custom_theme_layout;
	/**
	 * 分割线
	 */
	@ViewInject(R.id.theme_line)
	private ImageView theme_line;
	/**
	 * 图片
	 */
	private String img_one_path;
	private String img_two_path;
	private String img_three_path;
	/**
	 * sd卡处理类
	 */
	private SDHelper sd;
	/**
	 * Accumulates every value the user enters; publishPlay sends this object as the request
	 * parameters.
	 */
	private Play play;
	/**
	 * 是否是自定义主题
	 */
	private boolean isCustom = false;
	private HttpUtils httpUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		init();
		if (savedInstanceState != null) { // 拍照或选图时界面被系统重建，照片放入第一格
			currentImg = img_one;
			// Rebuilding the dialog with the same zoom values and restoring photoUri gives the
			// photo branch of onActivityResult a non-null photoDialog to call deal() on after the
			// activity was recreated.
			photoDialog = new PhotoDialog(this);
			photoDialog.setZoomValue(7, 5, 420, 300);
			photoDialog.photoUri = savedInstanceState.getParcelable("photoUri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only saved once an image dialog has been created, so a screen that never picked a photo
		// stores no "photoUri".
		if (photoDialog != null) {
			outState.putParcelable("photoUri", photoDialog.photoUri);
		}
	}

	private void init() {
		theme = getIntent().getStringExtra("theme");
		isCustom = getIntent().getBooleanExtra("isCustom", false);
		// The theme extra labels the title bar in both modes, but it is copied into play only when
		// the theme is not custom.
		baseUtils.getCommontitle().setText(theme);
		play = new Play();
		play.setId(currentUser.getId());
		play.setAge(currentUser.getAge());
		play.setSex(currentUser.getSex());
		play.setNick(currentUser.getNick());
		play.setUserImg(currentUser.getPhoto());
		play.setLatitude(currentUser.getLatitude());
		play.setLongitude(currentUser.getLongitude());
		play.setTruth(23);
		play.setCommentNum(44);
		// In custom mode the theme stays unset until the user enters one through the "主题" row, so
		// publish rejects the post until then.
		if (isCustom) {
			custom_theme_layout.setVisibility(View.VISIBLE);
			theme_line.setVisibility(View.VISIBLE);
		} else {
			play.setTheme(theme);
		}
		sd = new SDHelper();
		progressDialog = MyLoadingDialog.createLoadingDialog(this, "正在发布");
		httpHand = new HttpHandler(this);
	}

	@OnClick(R.id.img_one)
	private void imgOneClick(View v) {
		currentImg = img_one;
		show();
	}

	@OnClick(R.id.img_two)
	private void imgTwoClick(View v) {
		currentImg = img_two;
		show();
	}

	@OnClick(R.id.img_three)
	private void imgThreeClick(View v) {
		currentImg = img_three;
		show();
	}

	/**
	 * 点击有效期
	 */

	@OnClick(R.id.deadline)
	private void deadline(View v) {
		if (!hasDialogShow) {
			hasDialogShow = true;
			/**
			 * 0当天有效
			//1:当前一周
			//2:当前半个月 
			//3:长期有效
			 */
			String[] select = { "当天有效", "当前一周", "当前半个月", "长期有效" };
			new RadioSelectDialogUtils(this, dead_line_tv, select, "有效期",
					new DialogBack() {
						@Override
						public void cancel() {
							hasDialogShow = false;
						}

						@Override
						public void changed(String content) {
							// Maps the chosen label to deadline codes 0 to 3, in the same order as
							// the select array; for example "当前半个月" stores 2.
							if (content.equals("当天有效")) {
								play.setDeadLine(0);
								dead_line_tv.setText("当天有效");
							} else if (content.equals("当前一周")) {
								play.setDeadLine(1);
								dead_line_tv.setText("当前一周");
							} else if (content.equals("当前半个月")) {
								play.setDeadLine(2);
								dead_line_tv.setText("当前半个月");
							} else if (content.equals("长期有效")) {
								play.setDeadLine(3);
								dead_line_tv.setText("长期有效");
							}
						}
					});
		}
	}

	@OnClick(R.id.place)
	private void place(View v) {
		new TextSelectDialogUtils(this, new String[] { "输入", "定位" }, "地点",
				new TextDialogBack() {

					@Override
					public void click(int pos) {
						switch (pos) {
						case 0:
							Intent intent = new Intent(PublishYueWanActivity.this,
									WriteTextActivity.class);
							intent.putExtra("title", "约玩地点");
							startActivityForResult(intent, 100);
							break;
						}
					}
				});
	}

	/**
	 * 允许谁看
	 * 
	 * @param v
	 */
	@OnClick(R.id.permission)
	private void permission(View v) {
		toast("暂未做");

	}

	/**
	 * 联系电话
	 * 
	 * @param v
	 */
	@OnClick(R.id.contact)
	private void contact(View v) {
		// All text rows share request code 100; the returned "title" extra tells setData which
		// field to fill.
		Intent intent = new Intent(this, WriteTextActivity.class);
		intent.putExtra("title", "手机号");
		startActivityForResult(intent, 100);

	};

	@OnClick(R.id.desc)
	private void desc(View v) {
		Intent intent = new Intent(this, WriteTextActivity.class);
		intent.putExtra("title", "说明");
		startActivityForResult(intent, 100);
	}

	@OnClick(R.id.theme)
	private void theme(View v) {
		Intent intent = new Intent(this, WriteTextActivity.class);
		intent.putExtra("title", "主题");
		startActivityForResult(intent, 100);
	}

	@OnClick(R.id.title)
	private void title(View v) {
		Intent intent = new Intent(this, WriteTextActivity.class);
		intent.putExtra("title", "标题");
		startActivityForResult(intent, 100);
	}

	/**
	 * 选择图片
	 */
	private void show() {
		// A fresh dialog per click replaces any earlier one, and the camera and gallery intents it
		// builds are started from this activity, so their results arrive in onActivityResult with
		// a code other than 100.
		photoDialog = new PhotoDialog(this);
		photoDialog.setZoomValue(7, 5, 420, 300);
		photoDialog.show("选择照片", new PhotoDialog.StartCamera() {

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

	/**
	 * 确定发布
	 * 
	 * @param v
	 */
	@OnClick(R.id.publish)
	private void publish(View v) {
		// Theme is checked before title, so with both empty only the theme message appears;
		// nothing is uploaded unless both are valid.
		if (play != null && !StringUtils.isValid(play.getTheme())) {
			toast("主题不能为空");
			return;
		} else if (play != null && !StringUtils.isValid(play.getTitle())) {
			toast("标题不能为空");
			return;
		}
		// The upload runs asynchronously, or publishPlay is called directly when there are no
		// images; the loading dialog is dismissed later by the failure, timeout or end callbacks.
		uploadImgs();
		progressDialog.show();
	}

	private void uploadImgs() {
		boolean hasImg = false;
		String upload = "http://media-host.example/bos/uploads.do";
		RequestParams params = new RequestParams();
		// A slot is added only when SDHelper returns a file for its path; file1, file2 and file3
		// follow the slot order, so choosing only the second photo sends just file2.
		if (sd.getUpFile(img_one_path) != null) {
			params.addBodyParameter("key", "wan/" + img_one_path);
			params.addBodyParameter("file1", sd.getUpFile(img_one_path));
			hasImg = true;
		}

		if (sd.getUpFile(img_two_path) != null) {

			params.addBodyParameter("key", "wan/" + img_two_path);
			params.addBodyParameter("file2", sd.getUpFile(img_two_path));
			hasImg = true;
		}

		if (sd.getUpFile(img_three_path) != null) {
			params.addBodyParameter("key", "wan/" + img_three_path);

			params.addBodyParameter("file3", sd.getUpFile(img_three_path));
			hasImg = true;
		}

		if (hasImg) {
			com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, upload, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// The raw response body becomes the Play's imgs value unchanged.
							publishPlay(responseInfo.result);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							toast("网络不给力");
							MyDebug.println("publishShare--------------->失败" + msg);
						}

					});
		} else {
			// With no photos the post is sent without image data, since imgs is set to null.
			publishPlay(null);
		}
	}

	public void publishPlay(String result) {

		play.setImgs(result);
		// HttpHandler drives the request: httpRequest performs the call, then httpEnd handles the
		// result, while timeOver runs if 12000 passes first.
		httpHand.show(new HttpBack() {
			@Override
			public void timeOver() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				toast("网络不给力");
			}

			@Override
			public void httpRequest() {
				// A new helper per attempt, kept in a field so httpEnd can read the response
				// afterwards.
				httpUtils = new HttpUtils(PublishYueWanActivity.this);
				httpUtils.addParam(play);
				httpUtils.getResult("thinkphp", "publishPlay");
			}

			@Override
			public void httpEnd() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Only a response accepted by MyHttp.validateResult closes the screen; on failure
				// the form stays filled so the user can retry.
				if (MyHttp.validateResult(httpUtils.getResponseResult())){
					toast("发布成功");
					finish();
				}else {
					toast("发布失败");
				}
			}
		}, 12000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 is the text entry result; every other code is treated as a camera or gallery
		// result.
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String title = bundle.getString("title");
				String info = bundle.getString("data");
				// 根据返回的title设置不同的值
				setData(title, info);
			}

		} else {
			// Relies on photoDialog having been set by show() or restored in onCreate.
			photoDialog.deal(resultCode, requestCode, data, "header",
					new PhotoDialog.ImageBack() {

						@Override
						public void setImage(Bitmap bitmap, String path) {
							currentImg.setImageBitmap(bitmap);
							// 根据ID来
							switch (currentImg.getId()) {
							case R.id.img_one:
								img_one_path = path;
								// Each delivered photo reveals the next slot; the counter stops at
								// 3, so a fourth result, such as replacing a photo, changes only
								// the path and image.
								if (hasSelectPictureNum < 3) {
									hasSelectPictureNum++;
									img_two.setVisibility(View.VISIBLE);
								}
								break;
							case R.id.img_two:

								img_two_path = path;
								if (hasSelectPictureNum < 3) {
									hasSelectPictureNum++;
									img_three.setVisibility(View.VISIBLE);
								}
								break;
							case R.id.img_three:

								img_three_path = path;
								if (hasSelectPictureNum < 3) {
									hasSelectPictureNum++;
								}
								break;
							}
						}

						@Override
						public void cameraFailed() {

						}

						@Override
						public void getImgFailed() {
							
						}

						@Override
						public void zoomFailed() {

						}

						@Override
						public void cancel() {

						}
					});

		}
	}

	private void setData(String title, String info) {

		// Labels must match exactly the "title" extras sent by the click handlers; an unknown
		// label changes nothing.
		if (title.equals("约玩地点")) {
			play.setAddress(info);
			address.setText(info);
		} else if (title.equals("手机号")) {
			play.setPhone(info);
			contact.setText(info);
		} else if (title.equals("说明")) {
			play.setDesc(info);
			desc.setText(info);
		} else if (title.equals("主题")) {
			play.setTheme(info);
			custom_theme.setText(info);
		} else if (title.equals("标题")) {
			play.setTitle(info);
			titleTv.setText(info);
		}

	}

}
