/*
 * Settings screen: on open it checks the app version with the server and shows a red marker when
 * the reply validates, and its rows open other screens. Logout sends the user's id, account name
 * and password to "exitLogin". Only when the server accepts and commonDb.exit() succeeds is the
 * chat session logged out and LoginActivity started; a failure, timeout or missing network ends
 * the whole application through ExitApplication instead. The sound switch only logs and toasts its
 * state.
 */
package com.jalvotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.sydedex.DemoApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.base.tool.ExitApplication;
import com.jalvotia.base.tool.NetWorkHelper;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.base.utils.MyDebug;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.view.SwitchButton;
import com.jalvotia.view.dialog.HttpHandler;

/**
 * 设置界面
 * 
 */
@BaseConfig(hasTitle = true, isValidateUser = true)
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

	private SwitchButton sound_swt;

	/**
	 * Version string from resources, sent as the "version" parameter in checkVersion.
	 */
	@ResInject(id = R.string.version, type = ResType.String)
	private String version;

	private HttpUtils http;

	/**
	 * Both flags are written in httpRequest and read in httpEnd, which is how the two callbacks
	 * share a result.
	 */
	private boolean hasNewVersion = false, exitOk;

	private HttpHandler httpHand;

	private NetWorkHelper network;

	@ViewInject(R.id.update_red_icon_notice)
	private TextView red_notice_icon;

	@OnClick(R.id.exit_btn)
	private void exit(final View view) {

		// With no network the app exits at once without telling the server.
		if (!network.isNetAvailable()) {
			// 网络不可用，直接退出
			ExitApplication.getInstance().exit();
			return;
		}

		httpHand.show(new HttpBack() {

			@Override
			public void timeOver() {

				// A timeout ends the app as well, so a slow logout does not leave the user on this
				// screen.
				ExitApplication.getInstance().exit();

			}

			@Override
			public void httpRequest() {
				http = new HttpUtils(SettingActivity.this);
				http.addParam(new ParamPackage("id", currentUser.getId()));
				http.addParam(new ParamPackage("accountName", currentUser
						.getAccountName()));
				http.addParam(new ParamPackage("password", currentUser
						.getPassword()));

				String result = http.getResult("thinkphp", "exitLogin");

				exitOk = MyHttp.validateResult(result);

				if (exitOk) {
					MyDebug.println("http成功");

					// The local logout must also succeed; a failed commonDb.exit() clears exitOk
					// so httpEnd falls back to exiting the app.
					if (commonDb.exit()) {
						MyDebug.println("数据库推出成功");
						
						//关闭环信长连接
						DemoApplication.getInstance().logout();						
					} else {
						exitOk = false;
					}

				} else {
					exitOk = false;
				}

			}

			@Override
			public void httpEnd() {

				// On success the login screen is opened before this one is dismissed.
				if (exitOk) {
					startActivity(new Intent(SettingActivity.this,LoginActivity.class));
					dismiss();
				} else {
					ExitApplication.getInstance().exit();
				}

			}
		}, "正在退出", 10000);

	}

	private void init() {
		network = new NetWorkHelper(this);
		http = new HttpUtils(this);
		sound_swt = (SwitchButton) findViewById(R.id.wiperSwitch1);

		httpHand = new HttpHandler(this);
	}

	private void setListener() {
		this.sound_swt
				.setOnChangeListener(new SwitchButton.OnChangeListener() {

					public void onChange(SwitchButton sb, boolean state) {
						Log.d("switchButton", state ? "开" : "关");
						Toast.makeText(SettingActivity.this,
								state ? "开" : "关", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * init must run before checkVersion, because it creates http and httpHand, which checkVersion
	 * uses.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		init();
		checkVersion();
		setListener();
	}

	/**
	 * 检测版本更新
	 */
	private void checkVersion() {
		// timeOver does nothing here, so a slow or failed check just leaves the marker hidden.
		httpHand.show(new HttpBack() {

			@Override
			public void timeOver() {
			}

			@Override
			public void httpRequest() {
				http.addParam(new ParamPackage("version", version));
				String http_result = http.getResult("thinkphp", "checkVersion");
				hasNewVersion = MyHttp.validateResult(http_result);
			}

			@Override
			public void httpEnd() {
				if (hasNewVersion) {
					red_notice_icon.setVisibility(View.VISIBLE);
					// The flag is reset once the marker is shown.
					hasNewVersion = false;
				}
			}
		});

	}

	@OnClick(R.id.skin_item)
	private void toSkin(View view) {
		startIntent(SkinActivity.class);

	}

	@OnClick(R.id.account_item)
	private void toAccount(View view) {

	}

	@OnClick(R.id.cache_item)
	private void toCache(View view) {
		startIntent(CacheActivity.class);
	}

	@OnClick(R.id.advise_item)
	private void toAdvise(View view) {
		startIntent(UpdateActivity.class);
	}

	@OnClick(R.id.about_item)
	private void toAbout(View view) {
		startIntent(AboutActivity.class);
	}
	
	@OnClick(R.id.to_chat_set)
	private void toChatSet(View view) {
		startIntent(ChatSettingActivity.class);
	}

}
