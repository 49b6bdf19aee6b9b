/*
 * Checks the server for a newer app version and, if the user agrees, downloads and installs it.
 * init sends the bundled version string to the checkVersion method; httpEnd then either opens the
 * upgrade dialog or shows the message and version from the response's data object. Confirming
 * calls downLoadApk, which reads the download url from the same data object and starts a
 * background thread. That thread writes the APK under the app root path and reports progress and
 * completion to mHandler, which updates the progress dialog and finally launches the installer.
 */
package com.jalvotia.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.JsonEntity;
import com.weltabex.helper.http.ParamPackage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.view.dialog.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@ContentView(R.layout.activity_update)
@BaseConfig(hasTitle = true, isValidateUser = false)
public class UpdateActivity extends BaseActivity {
	private JsonEntity jsonEntity;
	private String new_version_url;
	private String http_result;
	private boolean hasNewVersion = false;
	/**
	 * Message codes for mHandler: DOWN_UPDATE refreshes the progress bar from the progress field,
	 * and DOWN_OVER starts installation.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private ProgressDialog mProgress;
	private SDHelper sdHelper;
	private int progress;
	private File targetFile;
	private HttpHandler httpHand;
	private HttpUtils httpUtils;

	@ViewInject(R.id.version_notice_tv)
	private TextView notice_tv;
	@ViewInject(R.id.version_no_tv)
	private TextView version_tv;
	@ResInject(id = R.string.version, type = ResType.String)
	private String version;
	@ResInject(id = R.string.apk_name, type = ResType.String)
	private String apk_name;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// The shared progress field is read when the message is handled, so a burst of
				// messages may show only the latest percentage.
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				installApk();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		init();
	}

	private void init() {
		mProgress = new ProgressDialog(this);
		sdHelper = new SDHelper();
		httpHand = new HttpHandler(this);
		httpUtils = new HttpUtils(this);
		httpHand.show(new HttpBack() {
			@Override
			public void timeOver() {
				toast("请求超时");
			}

			@Override
			public void httpRequest() {
				String method = "checkVersion";
				httpUtils.addParam(new ParamPackage("version", version));
				http_result = httpUtils.getResult("thinkphp", method);
				jsonEntity = new JsonEntity(http_result);
				// jsonEntity is kept because both the else branch in httpEnd and downLoadApk read
				// its data object later.
				hasNewVersion = MyHttp.validateResult(http_result);
			}

			@Override
			public void httpEnd() {
				if (hasNewVersion) {
					showUpdateDialog();
				} else {
					JsonEntity tempEntity = new JsonEntity(jsonEntity
							.getByKey("data"));
					notice_tv.setText(tempEntity.getByKey("msg"));
					version_tv.setText(tempEntity.getByKey("version"));
				}
			}
		}, "正在检查更新");
	}

	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("版本升级");
		builder.setMessage("检测到最新版本,请及时更新");
		// 当点确定按钮时从服务器上下载 新的apk 然后安装
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downLoadApk();
			}
		});
		// 当点取消按钮时不做任何操作
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void downLoadApk() {
		// The url is taken from the check response kept in jsonEntity, so this works only after
		// the check in init has finished.
		new_version_url = (new JsonEntity(jsonEntity.getByKey("data")))
				.getByKey("url");
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress.setMessage("正在下载更新");
		mProgress.setProgress(0);
		mProgress.setMax(100);
		// Any earlier APK at the target path is removed before the new download is written there.
		sdHelper.deleteByPath(sdHelper.getAppRootPath() + apk_name);
		downFile(new_version_url);
	}

	private void installApk() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The APK MIME type lets the system package installer open the downloaded file.
		intent.setDataAndType(Uri.fromFile(targetFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	private void downFile(final String url) {
		mProgress.show();
		new Thread() {
			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						targetFile = new File(sdHelper.getAppRootPath()
								+ apk_name);
						fileOutputStream = new FileOutputStream(targetFile);
						// The file is copied in 1024-byte chunks, with a progress update sent
						// after each chunk.
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							// Percentage of bytes received: after 512000 of 1024000 bytes, 512000
							// / 1024000 = 0.5, and 0.5 times 100 gives 50.
							progress = (int) (((float) count / length) * 100);
							mHandler.sendEmptyMessage(DOWN_UPDATE);
						}
						// Sent only after the stream ends, so installApk gets the complete file in
						// targetFile.
						mHandler.sendEmptyMessage(DOWN_OVER);
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
