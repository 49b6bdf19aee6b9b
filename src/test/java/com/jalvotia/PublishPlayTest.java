package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.jalvotia.activity.PublishYueWanActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.SelectThemeActivity;
import com.jalvotia.activity.WriteTextActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: the publish menu -> SelectThemeActivity -> PublishYueWanActivity (WriteTextActivity, photo) -> publishPlay. */
public class PublishPlayTest extends AppRun {

	/** Picks the theme at position in SelectThemeActivity, reached from the publish menu. */
	private static Activity theme(String name, int position) throws Exception {
		Activity select = PublishShareTest.menu(name, R.id.publish_yuewan);
		assertEquals(SelectThemeActivity.class, select.getClass());
		GridView grid = select.findViewById(R.id.thmem_grid);
		grid.performItemClick(grid.getChildAt(position), position, position);
		Activity publish = follow(select);
		assertEquals(PublishYueWanActivity.class, publish.getClass());
		return publish;
	}

	/** Clicks the field, writes text in the WriteTextActivity it opens and brings that back. */
	private static void write(Activity a, int field, String text) throws Exception {
		click(a, field);
		written(a, text);
	}

	private static void written(Activity a, String text) throws Exception {
		Intent asked = next(a);
		WriteTextActivity w = open(WriteTextActivity.class, asked);
		type(w, R.id.content_edit, text);
		click(w, R.id.title_regist_tv);
		shadowOf(a).receiveResult(asked, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
	}

	@Test
	public void publishesMeetUpWithPhoto() throws Exception {
		String name = unique("play");
		int id = register(name, "男").getId();
		Activity publish = theme(name, 0);
		write(publish, R.id.title, "周末聚餐");
		click(publish, R.id.place);
		ShadowDialog.getLatestDialog().findViewById(R.id.select_1).performClick();
		written(publish, "三里屯");
		write(publish, R.id.contact, "13800000000");
		write(publish, R.id.desc, "AA制");
		click(publish, R.id.img_one);
		takePhoto(publish);
		click(publish, R.id.publish);
		waitFor(publish::isFinishing);
		assertEquals("发布成功", toast());
		Map<String, Object> play = PublishShareTest.held("play", id).get(0);
		assertEquals("吃饭|周末聚餐|三里屯|13800000000|AA制", play.get("theme") + "|" + play.get("title") + "|"
				+ play.get("address") + "|" + play.get("phone") + "|" + play.get("desc"));
		assertTrue((String) play.get("imgs"), ((String) play.get("imgs")).matches("http://.*/images/wan_header\\d+\\.jpg"));
	}

	@Test
	public void photoTakenWhileTheScreenIsRecreated() throws Exception {
		String name = unique("play");
		int id = register(name, "男").getId();
		Activity select = PublishShareTest.menu(name, R.id.publish_yuewan);
		GridView grid = select.findViewById(R.id.thmem_grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ActivityController<PublishYueWanActivity> screen = Robolectric.buildActivity(PublishYueWanActivity.class, next(select)).setup();
		click(screen.get(), R.id.img_one);
		Activity publish = takePhoto(screen.get(), screen);
		drawn(publish.findViewById(R.id.img_two)); // the photo is in the first slot, the next one shows
		write(publish, R.id.title, "周末聚餐");
		click(publish, R.id.publish);
		waitFor(publish::isFinishing);
		String imgs = (String) PublishShareTest.held("play", id).get(0).get("imgs");
		assertTrue(imgs, imgs.matches("http://.*/images/wan_header\\d+\\.jpg"));
	}

	@Test
	public void publishesMeetUpWithoutPhoto() throws Exception {
		String name = unique("play");
		int id = register(name, "男").getId();
		Activity publish = theme(name, 0);
		write(publish, R.id.title, "看电影");
		write(publish, R.id.desc, "看完一起吃夜宵, 各付各的");
		click(publish, R.id.publish);
		waitFor(publish::isFinishing);
		Map<String, Object> play = PublishShareTest.held("play", id).get(0);
		assertEquals("看电影|看完一起吃夜宵, 各付各的|", play.get("title") + "|" + play.get("desc") + "|" + play.get("imgs"));
	}

	@Test
	public void refusesMissingThemeAndTitle() throws Exception {
		String name = unique("play");
		register(name, "男");
		Activity publish = theme(name, 5);
		drawn(publish.findViewById(R.id.permission));
		for (int slot : new int[] { R.id.img_one, R.id.img_two, R.id.img_three }) { // a picked photo shows the next slot
			drawn(publish.findViewById(slot));
			click(publish, slot);
			takePhoto(publish);
		}
		click(publish, R.id.publish);
		assertEquals("主题不能为空", toast());
		write(publish, R.id.theme, "爬山");
		click(publish, R.id.publish);
		assertEquals("标题不能为空", toast());
	}
}
