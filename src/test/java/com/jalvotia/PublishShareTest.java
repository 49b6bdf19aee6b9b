package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvotia.activity.MenuActivity;
import com.jalvotia.activity.PublishShareActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.huanxin.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import backend.Store;

/** Job 14: MainActivity's publish menu -> PublishShareActivity: text, emoji, photo, place -> upload -> publishShare. */
public class PublishShareTest extends AppRun {

	/** Logs the user in, opens MainActivity's publish menu and picks an item of it. */
	static Activity menu(String name, int item) throws Exception {
		Activity main = login(name);
		click(main, R.id.main_publish_btn);
		Activity menu = follow(main);
		assertEquals(MenuActivity.class, menu.getClass());
		click(menu, item);
		return follow(menu);
	}

	/** The records of entity that the server holds for the user. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> held(String entity, int userId) {
		return (List<Map<String, Object>>) Store.list(Map.of("entity", entity, "userId", "" + userId), "data", false)
				.get("data");
	}

	@Test
	public void publishesShareWithEmojiPhotoAndPlace() throws Exception {
		String name = unique("share");
		int id = register(name, "女").getId();
		Activity publish = menu(name, R.id.publish_share);
		assertEquals(PublishShareActivity.class, publish.getClass());
		for (int entry : new int[] { R.id.publish_share_photo_layout, R.id.publish_share_biaoqing_img,
				R.id.publish_share_location_layout, R.id.publish_share_publish_btn }) {
			drawn(publish.findViewById(entry));
		}
		type(publish, R.id.publish_share_content_dt, "晚霞");
		click(publish, R.id.publish_share_biaoqing_img);
		ViewGroup pager = (ViewGroup) ((ViewGroup) publish.findViewById(R.id.publish_biaoqing_layout)).getChildAt(0);
		((GridView) pager.getChildAt(0)).performItemClick(null, 0, 0);
		click(publish, R.id.publish_share_photo_layout);
		takePhoto(publish);
		click(publish, R.id.publish_share_location_layout);
		TextView place = publish.findViewById(R.id.loc_text);
		waitFor(() -> place.getText().toString().equals("北京市东城区"));
		click(publish, R.id.publish_share_publish_btn);
		assertEquals(MainActivity.class.getName(), next(publish).getComponent().getClassName());
		assertEquals("发布成功", toast());
		Map<String, Object> share = held("share", id).get(0);
		assertEquals("晚霞😀", share.get("text"));
		assertEquals("北京市东城区", share.get("address"));
		assertTrue((String) share.get("imgurls"), ((String) share.get("imgurls")).matches("http://.*/images/share_share\\d+\\.jpg"));
	}

	@Test
	public void publishesTextWithComma() throws Exception {
		String name = unique("share");
		int id = register(name, "女").getId();
		Activity publish = menu(name, R.id.publish_share);
		type(publish, R.id.publish_share_content_dt, "只有文字, 第三条");
		click(publish, R.id.publish_share_publish_btn);
		assertEquals(MainActivity.class.getName(), next(publish).getComponent().getClassName());
		assertEquals("只有文字, 第三条", held("share", id).get(0).get("text"));
	}

	@Test
	public void refusesEmptyText() throws Exception {
		String name = unique("share");
		register(name, "女");
		Activity publish = menu(name, R.id.publish_share);
		type(publish, R.id.publish_share_content_dt, "  ");
		click(publish, R.id.publish_share_publish_btn);
		assertEquals("内容不可为空!", toast());
		assertNull(shadowOf(publish).getNextStartedActivity());
	}
}
