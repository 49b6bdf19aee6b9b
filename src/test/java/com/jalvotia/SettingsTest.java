package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.DiskBasedCache;
import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jalvotia.activity.AboutActivity;
import com.jalvotia.activity.HotShareActivity;
import com.jalvotia.activity.LendActivity;
import com.jalvotia.activity.LoginActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.UpdateActivity;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.Share;
import com.sydedex.DemoApplication;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** Job 13: the settings reached from the me tab. */
public class SettingsTest extends AppRun {

	private int me;

	private Activity settings() throws Exception {
		String name = unique("set");
		me = register(name, "男").getId();
		Activity main = login(name);
		click(main, R.id.main_tab_user);
		click(main, R.id.fragment_user_setting_tv);
		return follow(main);
	}

	@Test
	public void newVersionIsOffered() throws Exception {
		String was = Store.version;
		Store.version = "1.1";
		try {
			final Activity s = settings();
			waitFor(() -> s.findViewById(R.id.update_red_icon_notice).getVisibility() == View.VISIBLE);
			click(s, R.id.advise_item);
			assertEquals(UpdateActivity.class, follow(s).getClass());
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("检测到最新版本,请及时更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		} finally {
			Store.version = was;
		}
	}

	@Test
	public void upToDate() throws Exception {
		Activity s = settings();
		click(s, R.id.advise_item);
		final Activity up = follow(s);
		waitFor(() -> text(up.findViewById(R.id.version_no_tv)).length() > 0);
		assertEquals("已是最新版本", text(up.findViewById(R.id.version_notice_tv)));
		assertEquals("1.0", text(up.findViewById(R.id.version_no_tv)));
		assertEquals(View.GONE, s.findViewById(R.id.update_red_icon_notice).getVisibility());
	}

	@Test
	public void logOut() throws Exception {
		Activity s = settings();
		assertEquals("" + me, DemoApplication.getInstance().getUserName());
		click(s, R.id.exit_btn);
		assertEquals(LoginActivity.class, follow(s).getClass());
		assertNull(DemoApplication.getInstance().getUserName());
		assertNull(new DBManager(s).getCurrentUser());
		assertEquals(LoginActivity.class, follow(open(LendActivity.class)).getClass());
		assertEquals("offline", onServer(me).getStatus());
	}

	@Test
	public void skinShowsOnMeTab() throws Exception {
		Activity s = settings();
		s.getSharedPreferences("" + me, Context.MODE_PRIVATE).edit().putString("msg_bg", "").commit(); // a skin stored empty
		click(s, R.id.skin_item);
		Activity skin = follow(s);
		for (int id : new int[] { R.id.skin_msg_bg1, R.id.skin_msg_bg2, R.id.skin_chat_bg1, R.id.skin_chat_bg2,
				R.id.skin_album_bg1, R.id.skin_album_bg2 }) {
			drawn(skin.findViewById(id));
		}
		click(skin, R.id.skin_msg_bg2);
		drawn(skin.findViewById(R.id.skin_msg_bg2_yes));
		Activity again = follow(open(LendActivity.class));
		Bitmap bg = ((BitmapDrawable) ((ImageView) again.findViewById(R.id.me_bg_img)).getDrawable()).getBitmap();
		assertEquals(R.drawable.msg_back_two, shadowOf(bg).getCreatedFromResId());
	}

	@Test
	public void switchChatSettingsAboutAndCache() throws Exception {
		Activity s = settings();
		click(s, R.id.wiperSwitch1);
		assertEquals("开", toast());
		click(s, R.id.to_chat_set);
		assertEquals("聊天设置", text(follow(s).findViewById(R.id.common_title_tv)));
		click(s, R.id.about_item);
		assertEquals(AboutActivity.class, follow(s).getClass());

		DBManager db = new DBManager(s);
		File image = cached(s);
		click(s, R.id.cache_item);
		Activity cache = follow(s);
		click(cache, R.id.cache_clear_chat_record);
		assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
		click(cache, R.id.cache_clear_meituxiuxiu);
		assertFalse(image.exists());
		click(cache, R.id.cache_clear_notes);
		assertTrue(empty(db.findAll(Share.class)));
		image = cached(s);
		click(cache, R.id.deepClear);
		assertEquals("已深度清理", toast());
		assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
		assertFalse(image.exists());
		assertTrue(empty(db.findAll(Share.class)));
	}

	/** Puts a chat conversation, an image that a list row loads (into Volley's disk cache) and a local share back; answers the image's cache file. */
	private File cached(Activity s) throws Exception {
		EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody("hi"));
		m.setReceipt("1");
		EMChatManager.getInstance().sendMessage(m, new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String message) {}
		});
		String img = unique("img") + ".png", url = image(img, 2, 2);
		Store.add("share", Map.of("id", me, "text", img, "imgurls", url));
		View list = open(HotShareActivity.class).findViewById(R.id.hot_share_listVIew);
		File file = new DiskBasedCache(new File(s.getCacheDir(), "volley")).getFileForKey("0:" + url); // Volley's key of a GET
		DBManager db = new DBManager(s);
		waitFor(() -> shows(list, img) && file.exists() && !empty(db.findAll(Share.class)));
		assertEquals(1, EMChatManager.getInstance().getAllConversations().size());
		return file;
	}

	private static boolean empty(List<?> rows) {
		return rows == null || rows.isEmpty();
	}
}
