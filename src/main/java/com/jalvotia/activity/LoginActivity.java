/*
 * Signs a user in with account and password, or through Sina authorization, then logs into a chat
 * service before opening the next screen. HttpHandler drives each request through httpRequest,
 * then httpEnd or timeOver. State is shared between these callbacks through fields: loginEntity,
 * login_result, myfriends and the login_ok flag. loginCommon and saveLogin set that flag once the
 * user and manager rows are stored locally. loginChat then routes to profile editing or the main
 * screen, and on chat failure it deletes those rows again.
 */
package com.jalvotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.sydedex.HuanXinLoginBack;
import com.sydedex.Login;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.activity.huanxin.MainActivity;
import com.jalvotia.auth.QQAuthBack;
import com.jalvotia.auth.QQAuthHelper;
import com.jalvotia.auth.SinaAuth;
import com.jalvotia.auth.SinaAuthBack;
import com.jalvotia.base.tool.ExitApplication;
import com.jalvotia.base.tool.NetWorkHelper;
import com.jalvotia.base.tool.StringUtils;
import com.jalvotia.base.tool.UserSharedPreferences;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.base.utils.MyDebug;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.json.LoginEntity;
import com.jalvotia.utils.json.SinaEntity;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.dialog.MyLoadingDialog;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.xutils.model.FriendShip;
import com.jalvotia.xutils.model.Manager;
import com.jalvotia.xutils.model.User;

import java.util.List;

/**
 * @description 用户登录界面
 * 
 */
@ContentView(R.layout.activity_login)
@BaseConfig(hasTitle=true,isValidateUser=false)
public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.login_accounts_et)
	private EditText user_name;
	@ViewInject(R.id.login_psw_et)
	private EditText user_psw;
	@ViewInject(R.id.avatar)
	private CircularImage avatar;

	/**
	 * Read from the input fields when login is tapped; the request callback reads these copies.
	 */
	private String loginName = "";
	private String loginPsw = "";

	private User login_result;
	private SinaAuth sinaAuth;
	/**
	 * Login-state record stored next to the user; loginChat deletes it if the chat login fails.
	 */
	private Manager manager; // 登陆状态
	private LoginEntity loginEntity;
	private List<FriendShip> myfriends;
	private QQAuthHelper qqAuth;
	private HttpHandler httpHand;
	private SinaEntity sinaEntity;
	private HttpUtils http;
	private NetWorkHelper net;
	private Dialog dialog;
	/**
	 * Written by loginCommon and saveLogin inside httpRequest, and read in httpEnd to choose
	 * between the chat login and a failure toast.
	 */
	private boolean login_ok = false;

	/**
	 * Last saved user from preferences, used to restore the avatar while the typed name matches
	 * its account name.
	 */
	private User tempUser;

	private ImageLoader imageLoader;

	private void init() {
		manager = new Manager();
		net = new NetWorkHelper(this);
		httpHand = new HttpHandler(this);

		// 缓存
		imageLoader = new ImageLoader(Volley.newRequestQueue(this), new BitmapCache());

		// 自动填充上次登录用户名
		UserSharedPreferences prefs = new UserSharedPreferences(this);

		tempUser = prefs.getUserMessage();
		// Name and avatar are prefilled only when a stored user has a valid photo; otherwise both
		// fields stay blank.
		if (tempUser != null && StringUtils.isValid(tempUser.getPhoto())) {
			// 获取ImageListener监听器，相当于ImageView
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(avatar, R.drawable.mine_use_default,
					R.drawable.mine_use_default);
			imageLoader.get(tempUser.getPhoto(), listener);
			user_name.setText(tempUser.getAccountName());
		}

		// The watcher is added after the prefill above, so that setText does not clear the
		// password, but every later edit does.
		user_name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				user_psw.setText(null);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable et) {
				if (tempUser != null && StringUtils.isValid(tempUser.getPhoto())) {
					// The stored photo shows only while the typed name equals the saved account
					// name; any other name gets the default image.
					if (user_name.getText().toString().equals(tempUser.getAccountName())) {
						ImageLoader.ImageListener listener = ImageLoader.getImageListener(avatar, R.drawable.mine_use_default,
								R.drawable.mine_use_default);
						imageLoader.get(tempUser.getPhoto(), listener);
					} else {
						avatar.setImageResource(R.drawable.mine_use_default);
					}
				}

			}
		});

	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	@OnClick(R.id.back_left_ib)
	private void back(View v) {
		startActivity(new Intent(this, LendActivity.class));
	}

	/**
	 * 登陆
	 * 
	 * @param v
	 */
    @OnClick(R.id.login_btn)
	private void login(View v) {
		// The network is checked first, then both fields after trimming, so a password of only
		// spaces counts as empty.
		if (!net.isNetAvailable()) {
			toast("网咯无连接");
		} else {
			loginName = user_name.getText().toString().trim();
			loginPsw = user_psw.getText().toString().trim();
			if (TextUtils.isEmpty(loginName)) {
				toast("用户名不可为空");
			} else if (TextUtils.isEmpty(loginPsw)) {
				toast("密码不可为空");
			} else {
				httpHand.show(new HttpBack() {

					@Override
					public void httpRequest() {
						// These parameters go on the HttpUtils created in onCreate; the Sina paths
						// replace http with a fresh instance.
						http.addParam(new ParamPackage("name", loginName));
						http.addParam(new ParamPackage("password", loginPsw));
						loginEntity = http.getSingle(LoginEntity.class, "thinkphp", "login");
						// loginCommon runs before the dialog is released, so httpEnd sees login_ok
						// for this attempt.
						loginCommon();
						httpHand.delayDialogDismiss();
					}

					@Override
					public void httpEnd() {
						// On success the dialog is left open; loginChat dismisses it in onSuccess
						// or onError.
						if (login_ok) {
							loginChat();
						} else {
							toast("登陆失败");
							httpHand.dialogDismiss();
						}
					}

					@Override
					public void timeOver() {
						toast("登陆超时");
						login_ok = false;
					}

				}, "正在登录");
			}
		}
	}

	// 普通登录的保存
	private void loginCommon() {
		login_result = null; // 不沿用上次登录的结果
		// Both are reset so a null response cannot reuse the result of an earlier login.
		login_ok = false;
		if (loginEntity != null) {
			login_result = loginEntity.getUser();
			myfriends = loginEntity.getFriends();
		}
		if (login_result != null) {
			manager.setId(login_result.getId());
			manager.setAccountName(login_result.getAccountName());
			manager.setPassword(login_result.getPassword());
			manager.setStatus("active"); // 在线
			login_ok = true;
			// saveLogin can reset login_ok to false and login_result to null, so login_ok ends
			// true only when both rows were saved.
			saveLogin(); // 保存登陆
		}
	}

	/**
	 * QQ登陆 password 和id 根据服务器来定义
	 * 
	 * @param v
	 */
	@OnClick(R.id.QQ_login_btn)
	private void QQLogin(View v) {
		dialog = MyLoadingDialog.createLoadingDialog(this, "正在登陆");
		dialog.show();// 显示
		qqAuth = new QQAuthHelper(this, new QQAuthBack() {

			@Override
			public void end() {
				MyDebug.println(qqAuth.result);
			}
		});
		qqAuth.start();

		toast("有bug有待完善");
	}

	/**
	 * 微信登陆 password 和id 根据服务器来定义
	 * 
	 * @param v
	 */
	@OnClick(R.id.wx_login_btn)
	private void WeixinLogin(View v) {
		toast("暂未做");
	}

	/**
	 * 新浪登陆 password 和id 根据服务器来定义
	 * 
	 * @param v
	 */
	@OnClick(R.id.sina_login_btn)
	private void SinaLogin(View v) {
		// sinaAuth is created in onCreate; success yields an access token and uid.
		sinaAuth.start(new SinaAuthBack() {

			@Override
			public void success(final String token, final String uid) {
				httpHand.show(new HttpBack() {

					@Override
					public void httpRequest() {
						// A new HttpUtils keeps parameters from earlier requests out of this call.
						http = new HttpUtils(LoginActivity.this);
						http.addParam(new ParamPackage("access_token", token));
						http.addParam(new ParamPackage("uid", uid));
						sinaEntity = http.getSingle(SinaEntity.class, "sina", "show.json");
						if (sinaEntity != null) {
							// The token is stored on the entity because sinaEntity itself is sent
							// as the parameter set in sinaMyLogin.
							sinaEntity.setToken(token);
							System.out.println("sinaEntity的结果" + sinaEntity.toString());
						}
						httpHand.delayDialogDismiss();
					}

					@Override
					public void httpEnd() {
						// Continues only when the profile came back with a non-empty idstr;
						// otherwise nothing further happens.
						if (sinaEntity != null && StringUtils.isValid(sinaEntity.getIdstr())) {
							sinaMyLogin(); // 登陆
						}
					}

					@Override
					public void timeOver() {

					}
				}, "正在登陆");
			}
		});
	}

	// 新浪登录的保存
	private void sinaMyLogin() {
		httpHand.show(new HttpBack() {

			@Override
			public void httpRequest() {
				http = new HttpUtils(LoginActivity.this);
				http.addParam(sinaEntity);
				loginEntity = http.getSingle(LoginEntity.class, "thinkphp", "sinaUserLogin");
				loginCommon();
				System.out.println("即将向服务器发请求sinaUserLogin");
			}

			@Override
			public void httpEnd() {
				if (login_ok) {
					loginChat();
				} else {
					toast("登陆失败");
					httpHand.dialogDismiss();
				}
			}

			@Override
			public void timeOver() {
				
			}
		});

	}

	// 登录环信
	private void loginChat() {
		// The chat login uses the server user id as a string, its password and the friend list
		// from the same response.
		Login login = new Login(login_result.getId() + "", login_result.getPassword(), myfriends, this);
		System.out.println("登陆环信===============>" + login_result.toString());
		login.login(new HuanXinLoginBack() {

			@Override
			public void onSuccess() {

				if (login_result != null) {
					Intent intent;
					String sex = login_result.getSex();
					// A sex of null, the text "null" or "NULL", or "" counts as an unfinished
					// profile. For example, "" opens EditBaseInfoActivity, while any other value
					// opens MainActivity with CLEAR_TOP.
					if (sex == null || sex.equals("null") || sex.equals("NULL") || sex.length() <= 0) {
						intent = new Intent(LoginActivity.this, EditBaseInfoActivity.class);
					} else {
						intent = new Intent(LoginActivity.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					startActivity(intent);
					// finish keeps this screen off the back stack after a successful login.
					finish();
					httpHand.dialogDismiss();
				}
			}

			@Override
			public void onError(String e) {
				httpHand.dialogDismiss();
				try {
					// Removes the rows saveLogin inserted, so a failed chat login leaves no stored
					// login state.
					commonDb.dbUtils.delete(login_result); // 删除这个人
					commonDb.dbUtils.delete(manager);// 删除登陆状态
				} catch (DbException exception) {
					exception.printStackTrace();
				}

			}
		});
	}

	/**
	 * 注册
	 * 
	 * @param v
	 */
	@OnClick(R.id.register_ll)
	private void register(View v) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	// 保存登陆
	private void saveLogin() {
		System.out.println("manager----------->" + manager);
		// The user row is inserted first. If the manager insert then fails, the user row is
		// deleted so the two are stored only as a pair.
		if (commonDb.insert(login_result)) {
			if (commonDb.insertManager(manager)) {

			} else {
				System.out.println("插入manager失败");
				commonDb.delete(login_result);
				login_result = null;
				login_ok = false;
			}
		} else {
			System.out.println("插入登陆用户失败");
			login_result = null;
			login_ok = false;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// http exists before any click handler can call addParam on it.
		http = new HttpUtils(this);
		ExitApplication.getInstance().addActivity(this);
		// Views are injected before init, which reads user_name, user_psw and avatar.
		ViewUtils.inject(this);
		inject();
		init();
		sinaAuth = new SinaAuth(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the activity result to the Sina single sign-on handler when authorization has
		// started one.
		if (sinaAuth.mSsoHandler != null) {
			sinaAuth.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
