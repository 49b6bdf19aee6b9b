package com.jalvotia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalvotia.activity.EditBaseInfoActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.huanxin.MainActivity;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.User;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the first profile (nickname, sex, avatar uploaded to /bos/upload.do) -> updateRegisterBaseInfo -> MainActivity. */
public class EditBaseInfoTest extends AppRun {

	private static Activity firstProfile(String name) throws Exception {
		register(name, null);
		Activity edit = login(name);
		assertEquals(EditBaseInfoActivity.class, edit.getClass());
		return edit;
	}

	@Test
	public void firstProfileIsSavedAndOpensMain() throws Exception {
		String name = unique("first");
		Activity edit = firstProfile(name);
		type(edit, R.id.edit_base_info_nickName_et, "小明");
		click(edit, R.id.edit_base_info_female_check);
		click(edit, R.id.edit_user_photo_btn);
		takePhoto(edit);
		click(edit, R.id.edit_base_info_next_button);
		Activity main = follow(edit);
		assertEquals(MainActivity.class, main.getClass());
		assertEquals("女", new DBManager(main).getCurrentUser().getSex());
		// what the server holds, read through the app's route
		User held = onServer(new DBManager(main).getCurrentUser().getId());
		assertEquals("小明", held.getNickname());
		assertEquals("女", held.getSex());
		String photo = held.getPhoto();
		String file = photo.substring(photo.indexOf("/images/share_") + 14);
		try (InputStream served = new URL(photo).openStream()) {
			assertArrayEquals(Files.readAllBytes(new SDHelper().getUpFile(file).toPath()), served.readAllBytes());
		}
	}

	@Test
	public void avatarTakenWhileTheScreenIsRecreated() throws Exception {
		firstProfile(unique("first"));
		ActivityController<EditBaseInfoActivity> screen = Robolectric.buildActivity(EditBaseInfoActivity.class).setup();
		click(screen.get(), R.id.edit_user_photo_btn);
		Activity edit = takePhoto(screen.get(), screen);
		type(edit, R.id.edit_base_info_nickName_et, "小红");
		click(edit, R.id.edit_base_info_male_check);
		click(edit, R.id.edit_base_info_next_button);
		Activity main = follow(edit);
		assertTrue(onServer(new DBManager(main).getCurrentUser().getId()).getPhoto().contains("/images/share_header"));
	}

	@Test
	public void emptyNicknameSexOrAvatarIsRefused() throws Exception {
		Activity edit = firstProfile(unique("first"));
		click(edit, R.id.edit_base_info_next_button);
		assertEquals("昵称不可为空!", toast());
		type(edit, R.id.edit_base_info_nickName_et, "小明");
		click(edit, R.id.edit_base_info_next_button);
		assertEquals("性别不可为空!", toast());
		click(edit, R.id.edit_base_info_male_check);
		click(edit, R.id.edit_user_photo_btn); // an album photo whose crop gives nothing back
		ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_album).performClick();
		Intent album = next(edit);
		shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		shadowOf(edit).receiveResult(next(edit), Activity.RESULT_OK, null);
		click(edit, R.id.edit_base_info_next_button);
		assertEquals("头像不可为空!", toast());
		assertEquals(null, shadowOf(edit).getNextStartedActivity());
	}
}
