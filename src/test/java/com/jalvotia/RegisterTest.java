package com.jalvotia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalvotia.activity.EditBaseInfoActivity;
import com.jalvotia.activity.LoginActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.RegisterActivity;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.User;
import com.sydedex.DemoApplication;

import org.junit.Test;

/** Job 2: register -> route register -> user and manager rows -> chat login -> EditBaseInfoActivity. */
public class RegisterTest extends AppRun {

	private static Activity submit(String name, String password) throws Exception {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.register_ll);
		Activity register = follow(login);
		assertEquals(RegisterActivity.class, register.getClass());
		type(register, R.id.register_accounts_et, name);
		type(register, R.id.register_psw_et, password);
		type(register, R.id.register_email_et, "a@b.cn");
		click(register, R.id.login_normal_btn);
		return register;
	}

	@Test
	public void registerOpensFirstProfile() throws Exception {
		String name = unique("reg");
		Activity edit = follow(submit(name, "pw"));
		assertEquals(EditBaseInfoActivity.class, edit.getClass());
		DBManager db = new DBManager(edit);
		User user = db.getCurrentUser();
		assertEquals(name, user.getAccountName());
		assertEquals(user.getId(), db.getCurrentManager().getId());
		assertEquals(user.getId() + "", DemoApplication.getInstance().getUserName());
	}

	@Test
	public void takenNameIsRefused() throws Exception {
		String name = unique("taken");
		register(name, null);
		Activity screen = submit(name, "other");
		waitFor(() -> "注册失败".equals(toast()));
		assertEquals(null, new DBManager(screen).getCurrentUser());
	}

	@Test
	public void emptyFieldsAreRefused() throws Exception {
		submit("", "pw");
		assertEquals("用户名不能为空!", toast());
		submit(unique("reg"), "");
		assertEquals("密码不能为空!", toast());
	}
}
