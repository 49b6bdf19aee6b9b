/*
 * Lets the signed-in user review and change their profile. It fills the text views from
 * currentUser and sends each text field to ModifyTextActivity or SelectLocationActivity. It picks
 * a birthday in a dialog and takes a new avatar from the camera or gallery. An avatar passes
 * through the system crop screen, is written to storage under a timestamped name and is posted to
 * an upload host; the returned string is then sent as the new photo value. Birthday and photo
 * changes go through modify, which posts one field and value to the updateBaseInfo action, then
 * updates currentUser and that single column in the local database.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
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
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.base.utils.MyDebug;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.cmd.CmdHelper;
import com.jalvotia.utils.cmd.MyEMCallBack;
import com.jalvotia.utils.cmd.UserCmd;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.view.dialog.BirthdaySelectDialogUtil;
import com.jalvotia.view.dialog.DialogBack;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.dialog.MyLoadingDialog;
import com.jalvotia.view.dialog.PhotoDialog;
import com.jalvotia.view.image.BitmapCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *         修改资料Activity
 */
@ContentView(R.layout.activity_modify_my_info)
@BaseConfig(hasTitle = true, isValidateUser = true)
public class ModifyMyInfoActivity extends BaseActivity {
	/**
	 * Shows the current avatar; it is replaced by the cropped bitmap as soon as a crop returns,
	 * before the upload finishes.
	 */
	@ViewInject(R.id.avatar)
	private ImageView avatar;
	/**
	 * Volley loader backed by a BitmapCache, used only to fetch an avatar whose photo value is an
	 * http address.
	 */
	private ImageLoader imageLoader;
	/**
	 * Helper for the updateBaseInfo call in modify; the birthday path replaces it with a new
	 * instance before each submission.
	 */
	private HttpUtils httpUtils;
	/**
	 * Runs the three HttpBack callbacks of modify while showing its own progress text.
	 */
	private HttpHandler httpHand;

	@ViewInject(R.id.nickname_text)
	private TextView nickNameTv;
	@ViewInject(R.id.birthday_constellation_text)
	private TextView birthday;
	@ViewInject(R.id.school_text)
	private TextView schoolTv;
	@ViewInject(R.id.career_text)
	private TextView occupationTv;
	@ViewInject(R.id.sign_text)
	private TextView signTv;
	@ViewInject(R.id.place_select_text)
	private TextView placeTv;
	@ViewInject(R.id.my_account_text)
	private TextView accountTv;
	/**
	 * Created on each avatar click, and recreated in onCreate after a restore; its photoUri is
	 * where the camera writes and where the crop fallback reads.
	 */
	private PhotoDialog photoDialog;
	private SDHelper sd;
	/**
	 * Shared by the upload and modify; it is dismissed on upload failure and in modify's timeOver
	 * or httpEnd.
	 */
	private Dialog progressDialog;// 耗时操作提示框
	/**
	 * Cropped avatar from the last PHOTO_ZOOM result, or null when none could be read.
	 */
	private Bitmap resultBitmap;
	/** 判断用户是否已经打开了对话框，防止重复打开 */
	private boolean hasDialogShow = false;
	/**
	 * Response body of a successful upload, passed unchanged as the new photo value.
	 */
	private String resultImgUrl;
	/**
	 * Name chosen by saveOriginalBitmap; the upload looks the file up by this name and sends it
	 * under the key user/ plus this name.
	 */
	private String filename;
	/**
	 * Written by httpRequest in modify and read by httpEnd, so httpEnd must run after httpRequest
	 * for the result to be current.
	 */
	private boolean modify_success = false;

	/**
	 * Runs when returning from ModifyTextActivity or another screen; re-reading the user from
	 * commonDb shows values those screens saved locally without recreating this activity.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		currentUser = commonDb.getCurrentUser();
		initInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before init, because initInfo writes into them.
		ViewUtils.inject(this);
		inject();
		init();
		if (savedInstanceState != null) { // 拍照或选图时界面被系统重建，恢复照片路径
			// Without this, a camera result arriving after the activity is recreated would find
			// photoDialog null in onActivityResult.
			photoDialog = new PhotoDialog(this);
			photoDialog.photoUri = savedInstanceState.getParcelable("photoUri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only set once an avatar click has created the dialog; photoUri itself may still be null.
		if (photoDialog != null) {
			outState.putParcelable("photoUri", photoDialog.photoUri);
		}
	}

	private void init() {
		// A new request queue for each activity instance; it backs only the avatar load below.
		RequestQueue queue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(queue, new BitmapCache());
		httpHand = new HttpHandler(this);
		httpUtils = new HttpUtils(this);
		progressDialog = MyLoadingDialog.createLoadingDialog(this, "正在修改");
		sd = new SDHelper();
		initInfo();
		String photo = currentUser.getPhoto();
		// Only a value longer than one character that contains http is fetched; otherwise the
		// layout's default avatar stays.
		if (photo != null && photo.length() > 1 && photo.contains("http")) {
			// 从网络加载
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(avatar,
					R.drawable.mine_use_default, R.drawable.mine_use_default);
			imageLoader.get(currentUser.getPhoto(), listener);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void initInfo() {
		accountTv.setText(currentUser.getAccountName());
		signTv.setText(currentUser.getSign());
		schoolTv.setText(currentUser.getSchool());
		occupationTv.setText(currentUser.getOccupation());

		placeTv.setText(currentUser.getLocation());
		nickNameTv.setText(currentUser.getNickname());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// The birthday shows as year-month-day; a null birthday leaves whatever text the view
		// already holds.
		if (currentUser.getBirthday() != null) {
			birthday.setText(df.format(currentUser.getBirthday()));
		}
	}

	@OnClick(R.id.avatar_layout)
	private void modifyPhoto(View view) {
		// A new dialog on each click replaces any earlier one, so onActivityResult reads the
		// photoUri of the latest choice.
		photoDialog = new PhotoDialog(this);
		// Both callbacks forward to startActivityForResult, so camera and gallery results arrive
		// in this activity's onActivityResult with PhotoDialog's request codes.
		photoDialog.show("上传头像", new PhotoDialog.StartCamera() {
			@Override
			public void startCameraForResult(Intent intent, int reqCode) {
				startActivityForResult(intent, reqCode);
			}
		}, new PhotoDialog.StartSelect() {
			@Override
			public void startSelectForResult(Intent intent, int reqCode) {
				startActivityForResult(intent, reqCode);
			}
		});
	}

	/**
	 * Each text field opens ModifyTextActivity with a title, the field name it posts as flag, and
	 * the current value; the new value comes back through onRestart, not as a result.
	 */
	@OnClick(R.id.nickname_layout)
	private void nickName(View view) {
		Intent intent = new Intent(this, ModifyTextActivity.class);
		intent.putExtra("title", "昵称");
		intent.putExtra("flag", "nickname");
		intent.putExtra("content", currentUser.getNickname());
		startActivity(intent);
	}

	@OnClick(R.id.sign_layout)
	private void sign(View view) {
		Intent intent = new Intent(this, ModifyTextActivity.class);
		intent.putExtra("title", "签名");
		intent.putExtra("flag", "sign");
		intent.putExtra("content", currentUser.getSign());
		startActivity(intent);
	}

	@OnClick(R.id.school_layout)
	private void school(View view) {
		Intent intent = new Intent(this, ModifyTextActivity.class);
		intent.putExtra("title", "学校");
		intent.putExtra("flag", "school");
		intent.putExtra("content", currentUser.getSchool());
		startActivity(intent);
	}

	@OnClick(R.id.occupation_layout)
	private void occupation(View view) {
		Intent intent = new Intent(this, ModifyTextActivity.class);
		intent.putExtra("title", "职业");
		intent.putExtra("flag", "occupation");
		intent.putExtra("content", currentUser.getOccupation());
		startActivity(intent);
	}

	@OnClick(R.id.location_layout)
	private void location(View view) {
		// The location screen receives only the current value; the displayed text refreshes from
		// commonDb in onRestart.
		Intent intent = new Intent(this, SelectLocationActivity.class);
		intent.putExtra("location", currentUser.getLocation());
		startActivity(intent);
	}

	@OnClick(R.id.birthday_layout)
	private void selectBirthday(View view) {
		// Guards against opening a second picker; the flag is cleared in cancel.
		if (!hasDialogShow) {
			hasDialogShow = true;
			BirthdaySelectDialogUtil dateTimePicKDialog = new BirthdaySelectDialogUtil(
					this, new DialogBack() {
						@Override
						public void cancel() {
							hasDialogShow = false;
						}

						@Override
						public void changed(String str) {
							// Submits the picked string as the birthday value; httpEnd parses it
							// with yyyy-MM-dd, so the dialog must deliver that pattern.
							httpUtils = new HttpUtils(ModifyMyInfoActivity.this);
							modify("birthday", str);
						}
					});
			dateTimePicKDialog.dateTimePickDialog(birthday);
		}
	}

	/*
	 * (非 Javadoc) Description:
	 * 
	 * @param requestCode 请求码
	 * 
	 * @param resultCode 结果码
	 * 
	 * @param data 数据
	 * 
	 * @see
	 * android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Three request codes are handled: camera capture, gallery pick and crop; any other code
		// is ignored.
		if (PhotoDialog.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
			// 拍照返回
			if (Activity.RESULT_OK == resultCode) {
				// The camera writes to photoDialog.photoUri, so that Uri is cropped rather than
				// anything in data.
				startPhotoZoom(photoDialog.photoUri);
			}
		} else if (requestCode == PhotoDialog.SELECT_PHOTO_IMAGE_ACTIVITY_REQUEST) {
			// 从相册返回的结果
			if (data != null) {
				// Only data is checked here, not resultCode; a cancelled pick normally carries no
				// data and is skipped.
				startPhotoZoom(data.getData());
			}
		} else if (PhotoDialog.PHOTO_ZOOM == requestCode) {
			// 得到截图后的缩略图
			if (Activity.RESULT_OK == resultCode) {
				resultBitmap = null; // 不沿用上次的截图
				if (data != null) {
					// With return-data set in startPhotoZoom, the bitmap arrives as the data
					// extra; if data exists without that extra, resultBitmap stays null.
					if (data.hasExtra("data")) {
						resultBitmap = data.getParcelableExtra("data");
					}
				} else {
					// With no intent at all, the cropped image is read from the camera file path,
					// which needs photoDialog.photoUri to be set.
					resultBitmap = BitmapFactory.decodeFile(photoDialog.photoUri
							.getPath());
				}
				// Writes the bitmap to storage under a new filename before the null check; the
				// upload below reads that file back.
				saveOriginalBitmap(resultBitmap);
				if (resultBitmap != null) {
					avatar.setImageBitmap(resultBitmap);
					progressDialog.show();
					// A null file from getUpFile means the save failed, so the progress dialog is
					// dismissed and the user is asked to choose again.
					if (sd.getUpFile(filename) != null) {
						String uploadHost = "http://appserver.example/bos/upload.do";
						com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
						// The server key is user/ followed by the timestamped filename, for
						// example user/ plus head, 14 digits and .jpg.
						params.addBodyParameter("key", "user/" + filename);
						params.addBodyParameter("file", sd.getUpFile(filename));
						com.lidroid.xutils.HttpUtils utils = new com.lidroid.xutils.HttpUtils();
						utils.send(HttpRequest.HttpMethod.POST, uploadHost,
								params, new RequestCallBack<String>() {
									@Override
									public void onStart() {
									}

									@Override
									public void onLoading(long total,
											long current, boolean isUploading) {
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										// The whole response body is taken as the image address;
										// modify then keeps the progress dialog open until its
										// httpEnd or timeOver.
										resultImgUrl = responseInfo.result;
										// 上传头像
										modify("photo", resultImgUrl);
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										if (progressDialog.isShowing()) {
											progressDialog.dismiss();
										}
										toast("网络不给力");
										MyDebug.println("publishShare--------------->失败"
												+ msg);
									}
								});
					} else {
						progressDialog.dismiss();
						toast("选择图片失败,请重新选择");
					}
				} else {
					toast("获取图片失败");
				}
			}

		}
	}

	/**
	 * 修改方法
	 * 
	 * @param field
	 *            要修改前字段
	 * @param value
	 *            修改后值
	 */
	private void modify(final String field, final String value) {
		// The three callbacks share modify_success: httpRequest posts the change and records
		// whether the response validated, httpEnd reports and applies it, and timeOver only
		// reports.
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
				// Each request carries the user's id, account name and password along with the
				// single field name and value being changed.
				httpUtils.addParam(new ParamPackage("id", currentUser.getId()));
				httpUtils.addParam(new ParamPackage("accountName", currentUser
						.getAccountName()));
				httpUtils.addParam(new ParamPackage("password", currentUser
						.getPassword()));
				httpUtils.addParam(new ParamPackage("field", field));
				httpUtils.addParam(new ParamPackage("value", value));
				// Posts to the updateBaseInfo action; MyHttp.validateResult decides success from
				// the raw response.
				String temp = httpUtils.getResult("thinkphp", "updateBaseInfo");
				modify_success = MyHttp.validateResult(temp);
			}

			@SuppressLint("SimpleDateFormat")
			@Override
			public void httpEnd() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (modify_success) {
					toast("修改成功");
					// Only a photo change is also broadcast, as a UserCmd holding the id, the
					// nickname and the new photo value.
					if (field.equals("photo")) {
						currentUser.setPhoto(value);
						UserCmd userCmd = new UserCmd(currentUser.getId(),
								currentUser.getNickname(), value);
						CmdHelper.sendCmd(userCmd, new MyEMCallBack());
					} else if (field.equals("school")) {
						currentUser.setSchool(value);
					} else if (field.equals("interest")) {
						currentUser.setInterest(value);
					} else if (field.equals("sign")) {
						currentUser.setSign(value);
					} else if (field.equals("occupation")) {
						currentUser.setOccupation(value);
					} else if (field.equals("location")) {
						currentUser.setLocation(value);
					} else if (field.equals("nickname")) {
						currentUser.setNickname(value);

					} else if (field.equals("birthday")) {
						SimpleDateFormat dfDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						Date tempDate;
						try {
							// On a parse failure the birthday in currentUser is kept as it was.
							tempDate = dfDateFormat.parse(value);
							currentUser.setBirthday(tempDate);
						} catch (ParseException e) {
							toast("生日转换错误");
							e.printStackTrace();
						}
					}
					try {
						// xUtils DbUtils updates only the named column, so field must match a
						// column name of the user entity.
						commonDb.dbUtils.update(currentUser, field);
					} catch (DbException e) {
						toast("本地保存失败,请重试");
						e.printStackTrace();
					}
				} else {
					toast("修改失败,请重试");
				}
			}
		}, "正在提交", 10000);
	}

	// 调用系统裁剪，返回Data
	public void startPhotoZoom(Uri uri) {

		// The crop screen returns to onActivityResult with the PHOTO_ZOOM request code.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为裁剪调用意图的native属性，true表示可以裁剪
		intent.putExtra("crop", "true");
		// aspectX、aspectY 宽高的比例
		intent.putExtra("aspectX", 5);
		// Equal values of 5 and 5 give a square crop.
		intent.putExtra("aspectY", 5);
		// outputX、outputY 输出图片的分辨率
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data为将数据保存到Bitmap，如果为true的话在Intent的Extra中会有Bitmap数据返回
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PhotoDialog.PHOTO_ZOOM);

	}

	private boolean saveOriginalBitmap(Bitmap tempBitmap) {
		// Each call picks a fresh timestamped name and overwrites filename from any earlier crop.
		filename = getPhotoName();
		sd.insertUpImg(tempBitmap, filename);
		return true;
	}

	/**
	 * 根据时间获取系统名称
	 * 
	 * @return 文件名称
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoName() {
		java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
				"yyyyMMddHHmmss");
		// The pattern yields 14 digits, so the name is head, the time to the second, and .jpg; two
		// saves within one second share a name.
		return "head" + df.format(new java.util.Date()) + ".jpg";
	}
}
