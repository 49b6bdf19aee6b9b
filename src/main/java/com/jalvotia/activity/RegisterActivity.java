/*
 * Registers a new account: after the network and input checks, the name and password go through an
 * HttpHandler dialog to the "thinkphp"/"register" endpoint, which returns a user and a friends
 * list. A returned user is stored locally as a User row plus a Manager record, and if either
 * insert fails the result is cleared. httpEnd then either starts the chat login in loginChat or
 * reports failure. The fields register_result, friends and manager carry data between these
 * callbacks.
 */
package com.jalvotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.sydedex.DemoApplication;
import com.sydedex.HuanXinLoginBack;
import com.sydedex.Login;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.base.tool.NetWorkHelper;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.json.LoginEntity;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.xutils.model.FriendShip;
import com.jalvotia.xutils.model.Manager;
import com.jalvotia.xutils.model.User;

import java.util.List;

/**
 * 注册
 * 
 * 
 */
@BaseConfig(hasTitle = true, isValidateUser = false)
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

	@ViewInject(R.id.register_user_img)
	private ImageView user_img;

	@ViewInject(R.id.register_accounts_et)
	private EditText account;

	@ViewInject(R.id.register_email_et)
	private EditText email;
	
	@ViewInject(R.id.register_psw_et)
	private EditText password;

	private HttpUtils http;

	/**
	 * Checked by timeOver to decide whether to show the slow-network toast.
	 */
	private boolean http_ok = false;

	private HttpHandler httpHand;

	private Manager manager;

	/**
	 * Result of the last registration call; null means failure, and httpEnd branches on it.
	 */
	private User register_result;

	private NetWorkHelper net;
	
	/**
	 * Trimmed copies taken at submit time, so the request sends exactly the values that were
	 * validated.
	 */
	private String accountstr, passwordstr;

	private List<FriendShip> friends;

	@OnClick(R.id.register_toto_login_tv)
	private void toLogin(View view) {
		Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.login_normal_btn)
	private void submit(View view) {

		// The offline check comes first so no dialog or request is started without a network.
		if (!net.isNetAvailable()) {
			toast("网咯无连接");
			return;
		}

		accountstr = account.getText().toString().trim();
		passwordstr = password.getText().toString().trim();
		
		
		

		// Emptiness is tested on trimmed text, so a name of only spaces counts as empty and focus
		// moves to the offending field.
		if (TextUtils.isEmpty(accountstr )) {
			toast("用户名不能为空!");
			account.requestFocus();
		} else if (TextUtils.isEmpty(passwordstr)) {
			toast("密码不能为空!");
			password.requestFocus();
		} else {

			httpHand.show(new HttpBack() {
				public void timeOver() {
					if (!http_ok) {
						Toast.makeText(RegisterActivity.this, "网络不给力",
								Toast.LENGTH_SHORT).show();
					}
				}

				public void httpRequest() {

					http.addParam(new ParamPackage("name", accountstr));
					http.addParam(new ParamPackage("password",
							passwordstr));

					// getSingle parses the reply into a LoginEntity; a null reply leaves
					// register_result and friends unchanged.
					LoginEntity register_wrapper_result = http.getSingle(
							LoginEntity.class, "thinkphp", "register");

					if (register_wrapper_result != null) {

						register_result = register_wrapper_result
								.getUser();

						friends = register_wrapper_result.getFriends();

					}
					
					System.out.println("=================>"+register_result);
					
					// Manager mirrors the user's id, account name and password with status
					// "active", and is filled only when a user came back.
					if (register_result != null) {
						manager.setId(register_result.getId());
						manager.setAccountName(register_result.getAccountName());
						manager.setPassword(register_result.getPassword());
						manager.setStatus("active");

						// The inserts are paired: if the Manager insert fails, the User row just
						// inserted is deleted so no half-registered account stays local, and
						// clearing register_result makes httpEnd report failure.
						if (!commonDb.insert(register_result)) {
							System.out
									.println("插入注册用户失败");
							register_result = null;
						} else if (!commonDb.insertManager(manager)) {
							System.out
									.println("插入manager失败");
							commonDb.delete(register_result);
							register_result = null;
						}

						httpHand.delayDialogDismiss();
					}
				}

				public void httpEnd() {
					
					// A non-null result means both local rows exist; the chat login path dismisses
					// the dialog itself, so it is only dismissed here on failure.
					if(register_result!=null){
						loginChat();
					}else{
						httpHand.dialogDismiss();
						toast("注册失败");
					}
					
				}
			}, "正在注册");

		}

	}

	/**
	 * Uses the id turned into a string as the chat user name, plus the returned password. Success
	 * saves those same credentials in DemoApplication; an error deletes both local records,
	 * undoing the inserts made in submit.
	 */
	private void loginChat() {
		Login login = new Login(register_result.getId() + "",register_result.getPassword() , 
				friends, RegisterActivity.this);
		login.login(new HuanXinLoginBack() {

			@Override
			public void onSuccess() {
				httpHand.dialogDismiss();
				DemoApplication.getInstance().setUserName(register_result.getId() + "");
				DemoApplication.getInstance().setPassword(register_result.getPassword());
				finishActivity(EditBaseInfoActivity.class);
			}

			@Override
			public void onError(String error) {
				System.out.println("登陆失败" + error);
				httpHand.dialogDismiss();
				try {
					commonDb.dbUtils.delete(register_result);
					commonDb.dbUtils.delete(manager);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * The helpers created below are used by submit, so they must exist before the first tap
	 * reaches it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		httpHand = new HttpHandler(this);
		http = new HttpUtils(this);
		manager = new Manager();
		net = new NetWorkHelper(this);
		

	};

}
