/*
 * Publishes a recorded voice clip as a share. The clip's path, length and file name come from the
 * starting intent, and the file is posted to an upload service whose response body is taken as the
 * clip URL. publishMusic then fills a Share from currentUser and the typed text and sends it
 * through HttpUtils. A validated result shows a toast and opens MainActivity. progressDialog
 * appears when the upload starts and is dismissed on upload failure, on timeout, or when the share
 * request ends.
 */
package com.jalvotia.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.base.utils.MyDebug;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.dialog.MyLoadingDialog;
import com.jalvotia.xutils.model.Share;

import java.io.File;
import java.util.Date;

@ContentView(R.layout.activity_publish_music)
@BaseConfig(hasTitle = true, isValidateUser = true)
public class PublishMusicActivity extends BaseActivity {

	@ViewInject(R.id.publish_share_content_dt)
	private EditText content;

	/**
	 * path, seconds and filename are read once in init from the intent extras.
	 */
	private String path;

	private int seconds;

	private String filename;

	private String resultVoiceUrl;

	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		init();
	}

	private HttpHandler httpHand;

	private HttpUtils httpUtils;

	private void init() {
		path = getIntent().getStringExtra("path");
		seconds = getIntent().getIntExtra("seconds", 0);
		filename = getIntent().getStringExtra("filename");
		progressDialog = MyLoadingDialog.createLoadingDialog(this, "正在发布");
		httpHand = new HttpHandler(this);
		httpUtils = new HttpUtils(this);
		// A zero length only shows a toast; publishing is still allowed.
		if (seconds == 0) {
			toast("时间为零");
		}
	}

	@OnClick(R.id.publish_share_ok_dt)
	private void publish(View v) {
		// path must have come from the intent, since a null path makes the File constructor throw.
		final File file = new File(path);
		final String uploadHost = "http://upload-server.example/bos/upload.do";
		RequestParams params = new RequestParams();
		// The storage key puts the clip under voice/ with its own file name, for example
		// voice/a.amr.
		params.addBodyParameter("key", "voice/" + filename);
		params.addBodyParameter("file", file);
		progressDialog.show();
		// This is the xUtils client used only for the upload, not the helper HttpUtils field that
		// sends the share.
		com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, uploadHost, params,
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
						// The whole response body is kept as the clip URL. The dialog stays up
						// until the share request in publishMusic ends.
						resultVoiceUrl = responseInfo.result;
						// 成功存储返回音频url 获得参数
						publishMusic();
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
	}

	private void publishMusic() {
		// Sid is set to 0, the time to now and the comment count to 0, while id, sex, nick and
		// portrait are copied from currentUser.
		share.setSid(0);
		share.setId(currentUser.getId());
		share.setSex(currentUser.getSex());
		share.setNick(currentUser.getNick());
		share.setText(content.getText().toString());
		share.setTime(new Date());
		share.setPortrait(currentUser.getPhoto());
		share.setCommentNum(0);
		share.setSort(2); // 音乐排序为2

		// When the URL is null, the share is sent without a music URL.
		if (resultVoiceUrl != null) { // 不一定有音频
			share.setMusicUrl(resultVoiceUrl);
		}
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
				MyDebug.println(share.toString());
				httpUtils.addParam(share);
				String result_string = httpUtils.getResult("thinkphp",
						"publishShare");
				// The flag set here is what httpEnd reads to choose the toast and whether to open
				// MainActivity.
				publish_success = MyHttp.validateResult(result_string);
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
		});
	}

	/**
	 * Written in httpRequest and read in httpEnd.
	 */
	private boolean publish_success = false;

	/**
	 * A single Share is refilled on each publish, not created anew.
	 */
	private Share share = new Share();

}
