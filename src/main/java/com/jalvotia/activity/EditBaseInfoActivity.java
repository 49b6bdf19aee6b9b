/*
 * Edits the user's nickname, sex and avatar, then sends them to the server. submit checks the
 * inputs. It then either reuses the stored photo URL or uploads the new file chosen via
 * PhotoDialog, whose URL comes back in the upload response. updateMsg then posts the profile and,
 * on success, updates currentUser, saves three columns locally and returns to MainActivity. The
 * fields filename, resultImgUrl, nickName and modify_success carry state between these
 * asynchronous steps.
 */
package com.jalvotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.activity.huanxin.MainActivity;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.base.tool.StringUtils;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.base.utils.MyDebug;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.dialog.MyLoadingDialog;
import com.jalvotia.view.dialog.PhotoDialog;
import com.jalvotia.view.image.BitmapCache;

@BaseConfig(hasTitle = true, isValidateUser = true)
@ContentView(R.layout.activity_edit_base_info)
public class EditBaseInfoActivity extends BaseActivity {

	@ViewInject(R.id.edit_base_info_user_img)
	private CircularImage user_photo;

	@ViewInject(R.id.edit_base_info_nickName_et)
	private EditText nickName_et;

	/**
	 * Created on the avatar click, or in onCreate after recreation. onActivityResult dereferences
	 * it, so it must exist before a camera or gallery result arrives.
	 */
	private PhotoDialog photoDialog;
	/**
	 * Stays null until a sex button is clicked and is never preloaded from currentUser, so submit
	 * rejects a form where neither button was pressed.
	 */
	private String sex;
	/**
	 * Set only by PhotoDialog's setImage callback. sd.getUpFile turns it into the file that gets
	 * uploaded.
	 */
	private String filename;
	/**
	 * True when currentUser already has a valid photo URL. This lets submit go ahead without a
	 * newly chosen image.
	 */
	private boolean hasPhoto = false;

	private ImageLoader imageLoader;

	private SDHelper sd;
	private HttpUtils httpUtils;
	private HttpHandler httpHand;
	private Dialog progressDialog;

	private String resultImgUrl; // 本次修改的头像url
	private String nickName; // 本次修改的昵称

	/**
	 * Written in the request callback and read in httpEnd.
	 */
	private boolean modify_success = false; // 是否修改成功

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		init();
		// Creating the dialog here means onActivityResult, which follows onCreate on recreation,
		// finds a dialog holding the saved photo URI.
		if (savedInstanceState != null) { // 拍照或选图时界面被系统重建，恢复照片路径
			photoDialog = new PhotoDialog(this);
			photoDialog.photoUri = savedInstanceState.getParcelable("photoUri");
		}
		// initView runs only when a photo URL exists, so the nickname field is also prefilled only
		// in that case.
		if (StringUtils.isValid(currentUser.getPhoto())) {
			hasPhoto = true;
			initView();
		}
	}

	/**
	 * Loads the current avatar through Volley. default_avatar serves both as the placeholder and
	 * as the error image.
	 */
	private void initView() {
		// 调用Volley加载图片
		imageLoader = new ImageLoader(Volley.newRequestQueue(this), new BitmapCache());

		ImageLoader.ImageListener listener = ImageLoader.getImageListener(user_photo, R.drawable.default_avatar,
				R.drawable.default_avatar); // the view,default
											// draw resource,error draw
											// resource
		imageLoader.get(currentUser.getPhoto(), listener); // 调用

		if (StringUtils.isValid(currentUser.getNickname()))
			nickName_et.setText(currentUser.getNickname());
	}

	@OnClick(R.id.edit_base_info_male_check)
	private void selectBoy(View v) {
		toast("男");
		sex = "男";
	}

	@OnClick(R.id.edit_base_info_female_check)
	private void selectGirl(View v) {
		toast("女");
		sex = "女";
	}

	@OnClick(R.id.edit_user_photo_btn)
	public void showSelectPhotoDialog(View v) {
		photoDialog = new PhotoDialog(this);
		photoDialog.show("上传头像", new PhotoDialog.StartCamera() {
			public void startCameraForResult(Intent intent, int requestCode) {
				startActivityForResult(intent, requestCode);
			}
		}, new PhotoDialog.StartSelect() {
			public void startSelectForResult(Intent intent, int requestCode) {
				startActivityForResult(intent, requestCode);
			}
		});
	}

	/**
	 * Must run before submit. The single progress dialog it creates is shown and dismissed across
	 * the upload and update steps.
	 */
	private void init() {
		sd = new SDHelper();
		httpUtils = new HttpUtils(this);
		httpHand = new HttpHandler(this);
		progressDialog = MyLoadingDialog.createLoadingDialog(this, "正在修改");
	}

	/**
	 * The checks run in order: nickname, then sex, then avatar. The first failure toasts and
	 * stops. For example, a trimmed nickname "Tom" with a sex chosen, hasPhoto true and no chosen
	 * file passes all three checks and reuses the old photo URL without uploading.
	 */
	@OnClick(R.id.edit_base_info_next_button)
	private void submit(View v) {
		nickName = nickName_et.getText().toString().trim();
		// 判断昵称、性别、头像的填写情况
		if (TextUtils.isEmpty(nickName)) { // 昵称为空
			toast("昵称不可为空!");
			nickName_et.requestFocus();
		} else if (TextUtils.isEmpty(sex)) { // 未选择性别
			toast("性别不可为空!");
		} else if (hasPhoto == false && TextUtils.isEmpty(filename)) { // 无头像
			toast("头像不可为空!");
		} else {
			progressDialog.show();
			// Any other case calls uploadPhoto, including a user with no stored photo who has
			// chosen a file.
			if ((hasPhoto == true) && (sd.getUpFile(filename) == null)) {
				// 使用以前的头像并且图片文件为空,不必执行上传图片的操作
				resultImgUrl = currentUser.getPhoto();
				updateMsg();
			} else {
				uploadPhoto();
			}
		}
	}

	/**
	 * Checks the file again. If none resolves, it dismisses the progress dialog and asks the user
	 * to choose an image again.
	 */
	private void uploadPhoto() {
		if (sd.getUpFile(filename) != null) {
			String uploadHost = "http://app-server.example/bos/upload.do"; // 上传服务器地址
			RequestParams params = new RequestParams(); // 请求参数
			// The file is stored under a key made of "share/" followed by filename.
			params.addBodyParameter("key", "share/" + filename);
			params.addBodyParameter("file", sd.getUpFile(filename));
			// 将之前拍照以及保存的图片压缩后并上传
			com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
			// The xUtils request runs asynchronously. The progress dialog stays up through a
			// successful upload until updateMsg ends.
			http.send(HttpRequest.HttpMethod.POST, uploadHost, params, new RequestCallBack<String>() {
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The raw response body is used as the photo URL, without any parsing, and
					// chains directly into the profile update.
					resultImgUrl = responseInfo.result;
					updateMsg();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// On failure the dialog is closed and the flow stops. Nothing is retried.
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					toast("网络不给力");
					MyDebug.println("publishShare--------------->失败" + msg);
				}
			});
		} else {
			progressDialog.dismiss();
			toast("选择图片失败,请重新选择");
		}
	}

	/**
	 * HttpHandler drives three callbacks. httpRequest builds the parameters and stores the
	 * validation result in modify_success, then httpEnd or timeOver reports the outcome.
	 */
	private void updateMsg() {
		httpHand.show(new HttpBack() {
			public void timeOver() {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				toast("网络不给力");
			}

			public void httpRequest() {
				// The account id, name and password are sent together with the new sex, photo URL
				// and nickname.
				httpUtils.addParam(new ParamPackage("id", currentUser.getId()));
				httpUtils.addParam(new ParamPackage("accountName", currentUser.getAccountName()));
				httpUtils.addParam(new ParamPackage("password", currentUser.getPassword()));
				httpUtils.addParam(new ParamPackage("sex", sex));
				httpUtils.addParam(new ParamPackage("photo", resultImgUrl));
				// 修改后的头像图片链接
				httpUtils.addParam(new ParamPackage("nick", nickName));
				// 修改后的昵称
				String temp = httpUtils.getResult("thinkphp", "updateRegisterBaseInfo");
				modify_success = MyHttp.validateResult(temp);
			}

			public void httpEnd() {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				// currentUser is changed only after the server confirms. Only the sex, photo and
				// nickname columns are written back to the database.
				if (modify_success) {
					toast("修改成功");
					currentUser.setNickname(nickName);
					currentUser.setSex(sex);
					currentUser.setPhoto(resultImgUrl);
					try {
						commonDb.dbUtils.update(currentUser, "sex", "photo", "nickname");
					} catch (DbException e) {
						// A local save failure only shows a toast. The server already holds the
						// change, and the code still moves on to MainActivity.
						toast("本地保存失败,请重试");
						e.printStackTrace();
					}
					Intent intent = new Intent(EditBaseInfoActivity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除之前的页面
					startActivity(intent);
					finish();
				} else {
					toast("修改失败,请重试");
				}
			}
		});
	}

	/**
	 * Keeps the camera photo URI across activity recreation so that the result can still be
	 * located.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoDialog != null)
			outState.putParcelable("photoUri", photoDialog.photoUri);
	}

	/**
	 * Passes the result to PhotoDialog under the name "header". Only setImage changes state, so
	 * the failure and cancel callbacks leave the previous filename and image in place.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		photoDialog.deal(resultCode, requestCode, data, "header", new PhotoDialog.ImageBack() {
			public void setImage(Bitmap bitmap, String name) {
				filename = name;
				user_photo.setImageBitmap(bitmap);
			}

			public void cameraFailed() {
			}

			public void zoomFailed() {
			}

			public void getImgFailed() {
			}

			public void cancel() {
			}
		});
	}
}
