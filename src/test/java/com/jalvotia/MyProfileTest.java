package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.jalvotia.activity.ModifyMyInfoActivity;
import com.jalvotia.activity.R;
import com.jalvotia.xutils.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/** Job 12: my profile: each field edited from ModifyMyInfoActivity reaches the server; the new nick and the new avatar are each sent to the friend. */
public class MyProfileTest extends AppRun {

	@Test
	public void editProfile() throws Exception {
		String a = unique("pa"), b = unique("pb");
		User me = register(a, "男"), friend = register(b, "女");
		befriend(me, friend);
		Activity main = login(a);
		click(main, R.id.main_tab_user);
		click(main, R.id.fragment_user_my_detail_msg);
		Activity info = follow(main);
		for (int id : new int[] { R.id.common_back_ib, R.id.avatar_layout, R.id.nickname_layout, R.id.birthday_layout,
				R.id.sign_layout, R.id.school_layout, R.id.occupation_layout, R.id.location_layout }) {
			drawn(info.findViewById(id));
		}
		int[] rows = { R.id.nickname_layout, R.id.sign_layout, R.id.school_layout, R.id.occupation_layout };
		for (int i = 0; i < rows.length; i++) {
			click(info, rows[i]);
			Activity edit = follow(info);
			type(edit, R.id.modify_edit, "值" + i);
			click(edit, R.id.submit_btn);
			waitFor(edit::isFinishing);
		}
		click(info, R.id.birthday_layout);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1990, 4, 6);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		click(info, R.id.location_layout);
		Activity place = follow(info);
		pick(place, R.id.add_province, "广东省");
		pick(place, R.id.add_city, "深圳市");
		click(place, R.id.save_location_tv);
		waitFor(place::isFinishing);
		// the album and the crop screen answer with a picture
		click(info, R.id.avatar_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_album).performClick();
		shadowOf(info).receiveResult(next(info), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		shadowOf(info).receiveResult(next(info), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		settle();

		User saved = onServer(me.getId());
		assertTrue(saved.getPhoto(), saved.getPhoto().contains("/images/"));
		assertEquals("值0 值1 值2 值3 广东省深圳市 1990-05-06", saved.getNickname() + " " + saved.getSign() + " "
				+ saved.getSchool() + " " + saved.getOccupation() + " " + saved.getLocation() + " "
				+ new SimpleDateFormat("yyyy-MM-dd").format(saved.getBirthday()));
		assertEquals("值0", text(open(ModifyMyInfoActivity.class).findViewById(R.id.nickname_text)));
		login(b);
		String sent = "";
		for (EMMessage m : EMChatManager.getInstance().getConversation(me.getId() + "").getAllMessages()) {
			sent += m.getType() + " " + m.getTo() + ";";
		}
		assertEquals("CMD " + friend.getId() + ";CMD " + friend.getId() + ";", sent);
	}

	@Test
	public void placeNeedsCity() throws Exception {
		String a = unique("pc");
		register(a, "男");
		login(a);
		Activity info = open(ModifyMyInfoActivity.class);
		click(info, R.id.location_layout);
		Activity place = follow(info);
		click(place, R.id.save_location_tv); // nothing picked
		assertEquals("请选择城市", toast());
		pick(place, R.id.add_province, "广东省");
		ShadowToast.reset();
		click(place, R.id.save_location_tv);
		assertEquals("请选择城市", toast());
		pick(place, R.id.add_city, "深圳市");
		pick(place, R.id.add_province, "浙江省"); // the city picked before is not in it
		ShadowToast.reset();
		click(place, R.id.save_location_tv);
		assertEquals("请选择城市", toast());
	}

	@Test
	public void avatarTakenWhileTheScreenIsRecreated() throws Exception {
		String a = unique("pd");
		User me = register(a, "男");
		login(a);
		ActivityController<ModifyMyInfoActivity> screen = Robolectric.buildActivity(ModifyMyInfoActivity.class).setup();
		click(screen.get(), R.id.avatar_layout);
		takePhoto(screen.get(), screen);
		settle();
		assertTrue(onServer(me.getId()).getPhoto().contains("/images/user_head"));
	}

	/** Waits until the request in progress is answered and its dialog closed. */
	private static void settle() throws Exception {
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Clicks the row of the list that shows the item, once the list is loaded. */
	private static void pick(Activity a, int id, String item) throws Exception {
		ListView list = (ListView) a.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
		int i = 0;
		while (!item.equals(list.getAdapter().getItem(i))) {
			i++;
		}
		list.performItemClick(null, i, i);
	}

}
