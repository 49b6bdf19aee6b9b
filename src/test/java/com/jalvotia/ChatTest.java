package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvotia.activity.R;
import com.jalvotia.activity.UserInfoActivity;
import com.jalvotia.activity.huanxin.ChatActivity;
import com.jalvotia.xutils.model.User;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 11: chat: a text sent to a friend shows in the chat, and in his conversations, which open the chat again. */
public class ChatTest extends AppRun {

	@Test
	public void sendTextToFriend() throws Exception {
		String a = unique("ca"), b = unique("cb");
		User alice = register(a, "男"), bob = register(b, "女");
		befriend(alice, bob);
		login(a);
		Activity chat = chatWith(bob.getId(), b);
		assertEquals(b, text(chat.findViewById(R.id.chat_title_tv)));
		type(chat, R.id.chat_edit, "hello " + b);
		click(chat, R.id.chat_send_btn);
		assertEquals("我: hello " + b, line(chat, 0));
		assertEquals("", text(chat.findViewById(R.id.chat_edit)));
		String c = unique("cg"); // a stranger writes to b too
		register(c, "男");
		login(c);
		Activity other = chatWith(bob.getId(), b);
		type(other, R.id.chat_edit, "hi");
		click(other, R.id.chat_send_btn);
		image("p" + alice.getId() + ".png", 3, 2); // alice's photo where the conversations ask for it

		Activity main = login(b);
		click(main, R.id.main_tab_msg);
		waitFor(() -> main.findViewById(R.id.all_msg_list) != null);
		ListView all = (ListView) main.findViewById(R.id.all_msg_list);
		View row = all.getAdapter().getView(0, null, all);
		assertEquals(a, text(row.findViewById(R.id.item_main_msg_fromname_tw)));
		assertEquals("hello " + b, text(row.findViewById(R.id.item_main_msg_content_tv)));
		View stranger = all.getAdapter().getView(1, null, all);
		ImageView photo = (ImageView) all.getAdapter().getView(0, stranger, all).findViewById(R.id.main_msg_cover_user_photo);
		waitFor(() -> { // a's photo in the row that showed the stranger; Volley hands images out in batches, 100 ms later
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return photo.getDrawable() instanceof BitmapDrawable && photo.getDrawable().getIntrinsicWidth() == 3;
		});
		all.performItemClick(row, 0, 0);
		assertEquals(a + ": hello " + b, line(follow(main), 0));
	}

	@Test
	public void friendsListOpensChat() throws Exception {
		String a = unique("ce"), b = unique("cf");
		User alice = register(a, "男"), bob = register(b, "女");
		befriend(alice, bob);
		Activity main = login(a);
		click(main, R.id.main_tab_msg);
		waitFor(() -> main.findViewById(R.id.contact_friend_list) != null);
		click(main, R.id.msg_friend_tv);
		ListView friends = (ListView) main.findViewById(R.id.contact_friend_list);
		friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
		Intent chat = next(main);
		assertEquals(bob.getId(), chat.getIntExtra("userId", 0));
		assertEquals(b, text(open(ChatActivity.class, chat).findViewById(R.id.chat_title_tv)));
	}

	@Test
	public void emptyTextIsNotSent() throws Exception {
		String a = unique("cc"), b = unique("cd");
		register(a, "男");
		User bob = register(b, "女");
		login(a);
		Activity chat = chatWith(bob.getId(), b);
		click(chat, R.id.chat_send_btn);
		assertEquals(0, ((ListView) chat.findViewById(R.id.chat_list)).getCount());
	}

	/** Opens the user's page (UserInfoActivity) and from it the chat. */
	private static Activity chatWith(int id, String nick) throws Exception {
		Activity info = open(UserInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", id));
		waitFor(() -> nick.equals(text(info.findViewById(R.id.tv_nick))));
		click(info, R.id.btn_send_chat);
		return follow(info);
	}

	private static String line(Activity chat, int i) {
		return (String) ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getItem(i);
	}

}
