package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvotia.activity.R;
import com.jalvotia.activity.huanxin.AddContactActivity;
import com.jalvotia.activity.huanxin.AlertDialog;
import com.jalvotia.activity.huanxin.MainActivity;
import com.jalvotia.utils.json.LoginEntity;
import com.jalvotia.xutils.model.FriendShip;
import com.jalvotia.xutils.model.User;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.http.ParamPackage;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the messages tab: find a user, invite him with a reason; he accepts the invitation and the server holds the friendship. */
public class MessagesTest extends AppRun {

	@Test
	public void inviteAndAccept() throws Exception {
		String a = unique("ma"), b = unique("mb"), c = unique("me");
		User alice = register(a, "男"), bob = register(b, "女");
		register(c, "男");
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam(alice);
		http.addParam(new ParamPackage("field", "photo"));
		http.addParam(new ParamPackage("value", image("p" + alice.getId() + ".png", 3, 2))); // where the friends list asks for it too
		http.getResult("thinkphp", "updateBaseInfo");
		invite(a, bob.getId(), b);
		invite(c, bob.getId(), b);

		login(b);
		ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
		turned.recreate(); // the phone turns: the four tabs are made anew, none left over under them
		Activity main = msgTab(turned.get());
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.main_content)).getChildCount());
		ListView invites = (ListView) main.findViewById(R.id.contact_invite_list);
		drawn(invites);
		View row = invites.getAdapter().getView(1, null, invites); // under c's newer invitation
		photoShows((ImageView) row.findViewById(R.id.avatar));
		assertEquals(a, text(row.findViewById(R.id.name)));
		assertEquals("hi " + b, text(row.findViewById(R.id.message)));
		View agree = row.findViewById(R.id.user_state);
		agree.performClick();
		waitFor(() -> "已同意".equals(text(agree)));
		waitFor(() -> serverFriendOf(b) == alice.getId());
		ListView friends = (ListView) main.findViewById(R.id.contact_friend_list);
		waitFor(() -> shows(friends, a)); // the nick that the invitation carries
		assertEquals(1, friends.getCount());
		photoShows((ImageView) friends.getAdapter().getView(0, null, friends).findViewById(R.id.friend_cover_user_photo));
		assertEquals("已同意", text(invites.getAdapter().getView(1, null, invites).findViewById(R.id.user_state)));
		View pending = invites.getAdapter().getView(0, row, invites); // c's invitation in the row that showed a's
		assertEquals(c, text(pending.findViewById(R.id.name)));
		assertTrue(pending.findViewById(R.id.user_state).isEnabled());
		assertNotNull(pending.findViewById(R.id.user_state).getBackground());
		assertFalse(((ImageView) pending.findViewById(R.id.avatar)).getDrawable() instanceof BitmapDrawable); // not a's photo
	}

	@Test
	public void addRefusals() throws Exception {
		String a = unique("mc"), f = unique("md");
		User me = register(a, "男"), friend = register(f, "女");
		befriend(me, friend);
		login(a);
		AddContactActivity add = open(AddContactActivity.class);
		type(add, R.id.name_edit, "999999999");
		click(add, R.id.searchContactEditText);
		waitFor(() -> "用户不存在".equals(toast()));
		assertEquals("不能添加自己", refusal(add, me.getId(), a));
		assertEquals("此用户已是你的好友", refusal(add, friend.getId(), f));
		ShadowToast.reset();
		type(add, R.id.name_edit, "999999999"); // the user found before no longer shows, so he cannot be added
		click(add, R.id.searchContactEditText);
		waitFor(() -> "用户不存在".equals(toast()));
		assertEquals(View.GONE, add.findViewById(R.id.user_con).getVisibility());
	}

	private static Activity msgTab(Activity main) throws Exception {
		click(main, R.id.main_tab_msg);
		waitFor(() -> main.findViewById(R.id.contact_invite_list) != null);
		return main;
	}

	/** Logs in as from and invites the user found by id from the friends tab, with a reason. */
	private static void invite(String from, int id, String nick) throws Exception {
		Activity main = msgTab(login(from));
		click(main, R.id.msg_friend_tv);
		click(main, R.id.contact_add_tv);
		Activity add = follow(main);
		search(add, id, nick);
		click(add, R.id.addContactView);
		Activity reason = follow(add);
		type(reason, R.id.add_friend_dt, "hi " + nick);
		click(reason, R.id.friend_circle_chapter2_nameTV);
		waitFor(reason::isFinishing);
		assertEquals("发送请求成功,等待对方验证", toast());
	}

	private static void search(Activity add, int id, String nick) throws Exception {
		type(add, R.id.name_edit, id + "");
		click(add, R.id.searchContactEditText);
		waitFor(() -> add.findViewById(R.id.user_con).getVisibility() == View.VISIBLE
				&& nick.equals(text(add.findViewById(R.id.name))));
	}

	/** The message of the alert that adding the user found by id shows. */
	private static String refusal(Activity add, int id, String nick) throws Exception {
		search(add, id, nick);
		click(add, R.id.addContactView);
		return text(open(AlertDialog.class, next(add)).findViewById(R.id.alert_msg_tv));
	}

	/** Waits for alice's 3 x 2 photo in the view; Volley hands images out in batches, 100 ms later. */
	private static void photoShows(ImageView v) throws Exception {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return v.getDrawable() instanceof BitmapDrawable && v.getDrawable().getIntrinsicWidth() == 3;
		});
	}

	/** The first friend that the server gives the user at login (0 for none). */
	private static int serverFriendOf(String name) {
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam(new ParamPackage("name", name));
		http.addParam(new ParamPackage("password", "pw"));
		java.util.List<FriendShip> friends = http.getSingle(LoginEntity.class, "thinkphp", "login").getFriends();
		return friends == null || friends.isEmpty() ? 0 : friends.get(0).getFriendid();
	}

}
