package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvotia.activity.LendActivity;
import com.jalvotia.activity.LoginActivity;
import com.jalvotia.activity.MyShareActivity;
import com.jalvotia.activity.huanxin.MainActivity;

import org.junit.Test;

/** Job 1: the start sends a user with an active login to MainActivity, anyone else to LoginActivity. */
public class StartTest extends AppRun {

	@Test
	public void newUserGoesToLogin() throws Exception {
		assertEquals(LoginActivity.class, follow(open(LendActivity.class)).getClass());
	}

	@Test
	public void activeLoginGoesToMain() throws Exception {
		String name = unique("start");
		register(name, "男");
		assertEquals(MainActivity.class, login(name).getClass());
		assertEquals(MainActivity.class, follow(open(LendActivity.class)).getClass());
	}

	@Test
	public void screenThatNeedsLoginSendsToLogin() throws Exception {
		MyShareActivity screen = open(MyShareActivity.class);
		assertEquals(LoginActivity.class, follow(screen).getClass());
		assertTrue(screen.isFinishing());
	}
}
