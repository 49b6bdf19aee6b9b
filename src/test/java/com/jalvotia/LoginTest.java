package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.jalvotia.activity.EditBaseInfoActivity;
import com.jalvotia.activity.LoginActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.huanxin.MainActivity;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.User;
import com.sydedex.DemoApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 and 4: log in by name and password, by Weibo, by QQ; the refusals of LoginActivity. */
public class LoginTest extends AppRun {

	/** Checks the user and manager rows and the chat login that a log-in leaves. */
	private static User loggedIn(Activity screen) {
		DBManager db = new DBManager(screen);
		User user = db.getCurrentUser();
		assertEquals(user.getId(), db.getCurrentManager().getId());
		assertEquals(user.getId() + "", DemoApplication.getInstance().getUserName());
		return user;
	}

	@Test
	public void loginOpensMain() throws Exception {
		String name = unique("login");
		register(name, "男");
		Activity main = login(name);
		assertEquals(MainActivity.class, main.getClass());
		assertEquals(name, loggedIn(main).getAccountName());
	}

	private static LoginActivity refused(String name, String password, String message) throws Exception {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_accounts_et, name);
		type(login, R.id.login_psw_et, password);
		click(login, R.id.login_btn);
		waitFor(() -> message.equals(toast()));
		return login;
	}

	@Test
	public void emptyNameEmptyPasswordAndWrongPasswordAreRefused() throws Exception {
		String name = unique("login");
		register(name, "男");
		refused("", "pw", "用户名不可为空");
		refused(name, "", "密码不可为空");
		LoginActivity login = refused(name, "wrong", "登陆失败");
		for (int id : new int[] { R.id.register_ll, R.id.back_left_ib, R.id.common_back_ib }) {
			drawn(login.findViewById(id));
		}
		assertEquals(null, new DBManager(login).getCurrentUser());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void retryAfterFailedChatLoginIsRefused() throws Exception {
		String name = unique("login");
		User user = register(name, "男");
		EMChatManager.getInstance().login(user.getId() + "", "other", new EMCallBack() { // the chat account knows another password
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}
		});
		EMChatManager.getInstance().logout();
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_accounts_et, name);
		type(login, R.id.login_psw_et, "pw");
		click(login, R.id.login_btn);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		type(login, R.id.login_psw_et, "wrong");
		click(login, R.id.login_btn);
		waitFor(() -> "登陆失败".equals(toast()));
		assertEquals(null, new DBManager(login).getCurrentUser());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void weiboLoginOpensFirstProfile() throws Exception {
		String account = unique("weibo");
		System.setProperty("weibo.account", account);
		try {
			LoginActivity login = open(LoginActivity.class);
			click(login, R.id.sina_login_btn);
			Activity edit = follow(login);
			assertEquals(EditBaseInfoActivity.class, edit.getClass());
			User user = loggedIn(edit);
			assertEquals(account, user.getNickname());
			assertEquals("sina_" + user.getSecondId(), user.getAccountName());
		} finally {
			System.clearProperty("weibo.account");
		}
	}

	@Test
	public void qqLoginPrintsItsResult() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			click(open(LoginActivity.class), R.id.QQ_login_btn);
			assertEquals("有bug有待完善", toast());
			waitFor(() -> out.toString("UTF-8").contains("\"openid\":\"qq_user\""));
		} finally {
			System.setOut(stdout);
		}
	}
}
