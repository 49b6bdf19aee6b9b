package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalvotia.activity.HotShareActivity;
import com.jalvotia.activity.LmsgActivity;
import com.jalvotia.activity.PlayDetailActivity;
import com.jalvotia.activity.R;
import com.jalvotia.xutils.model.Play;
import com.jalvotia.xutils.model.Share;
import com.jalvotia.xutils.model.User;
import com.weltabex.helper.HttpUtils;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.Store;

/** Job 9: the lists (pull to refresh, load more, notices) and the screens their rows open. */
public class ListsTest extends AppRun {
	private User me;

	private Activity main() throws Exception {
		String name = unique("list");
		me = register(name, "男");
		Activity main = login(name);
		click(main, R.id.main_tab_find);
		return main;
	}

	/** Waits for the list's row that shows text: the adapter's view. */
	private static View row(Activity a, int list, String text) throws Exception {
		AdapterView<?> l = a.findViewById(list);
		View[] row = { null };
		waitFor(() -> {
			for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
				if (shows(row[0] = l.getAdapter().getView(i, null, l), text)) {
					return true;
				}
			}
			return false;
		});
		return row[0];
	}

	private static Activity tap(Activity a, int list, View row) throws Exception {
		((AdapterView<?>) a.findViewById(list)).performItemClick(row, 0, 0);
		return follow(a);
	}

	private String publish(Object item, String route) {
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam(item);
		return http.getResult("thinkphp", route);
	}

	private void share(String text, int sort, String music) {
		Share s = new Share();
		s.setId(me.getId());
		s.setText(text);
		s.setSort(sort);
		s.setMusicUrl(music);
		publish(s, "publishShare");
	}

	private Map<String, Object> item(Object... kv) {
		Map<String, Object> m = new HashMap<>();
		m.put("id", me.getId());
		m.put("goodsimgs", "http://images.example/a");
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static void loadMore(Activity a, int list) {
		AdapterView<?> l = a.findViewById(list);
		l.getAdapter().getView(l.getCount() - 1, null, l).performClick();
	}

	@Test
	public void hotSharesPullANewVoiceThatPlaysAndOpens() throws Exception {
		Activity main = main();
		String old = unique("old"), voice = unique("voice"), url = "http://media-host.example/" + voice;
		share(old, 0, null);
		click(main, R.id.find_hot_share_layout);
		ActivityController<HotShareActivity> screen = Robolectric.buildActivity(HotShareActivity.class, next(main)).setup();
		Activity hot = screen.get();
		row(hot, R.id.hot_share_listVIew, old);
		share(voice, 2, url);
		for (int[] e : new int[][] { { 0, 0 }, { 2, 400 }, { 1, 400 } }) { // pull down
			hot.findViewById(R.id.hot_share_listVIew).dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
		View row = row(hot, R.id.hot_share_listVIew, voice);
		View shown = ((AdapterView<?>) hot.findViewById(R.id.hot_share_listVIew)).getChildAt(1); // under the list's header
		assertTrue(shows(shown, voice));
		drawn(shown.findViewById(R.id.minibar_play_button));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
		ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);
		row.findViewById(R.id.minibar_play_button).performClick();
		waitFor(() -> ((SeekBar) row.findViewById(R.id.music_progress)).getMax() == 5000);
		Activity detail = tap(hot, R.id.hot_share_listVIew, row);
		waitFor(() -> shows(detail.findViewById(R.id.share_detai_text), voice));
		screen.destroy(); // the list closes: its player lets the sound go
		assertEquals(ShadowMediaPlayer.State.END, played[0].getState());
	}

	@Test
	public void meetUpOpensItsDetail() throws Exception {
		Activity main = main();
		Play p = new Play();
		p.setId(me.getId());
		p.setTitle(unique("play"));
		int pid = new JSONObject(publish(p, "publishPlay")).getJSONObject("data").getInt("pid");
		click(main, R.id.find_yue_hui_layout);
		Activity play = follow(main);
		Activity detail = tap(play, R.id.play_listview, row(play, R.id.play_listview, p.getTitle()));
		assertEquals(PlayDetailActivity.class, detail.getClass());
		assertEquals(pid, detail.getIntent().getIntExtra("pid", 0));
	}

	@Test
	public void foodAndGoodsOpenTheirDetail() throws Exception {
		Activity main = main();
		String food = unique("food"), goods = unique("goods");
		Store.add("food", item("title", food));
		Store.add("goods", item("title", goods));
		Store.add("goods", item("title", goods + "无图", "goodsimgs", "")); // a goods item without pictures lists too
		Activity list = detail(main, R.id.find_food_share_layout, R.id.food_share_listView, food);
		drawn(list.findViewById(R.id.share_back_layout));
		drawn(list.findViewById(R.id.share_add_layout));
		detail(main, R.id.share_hao_good_layout, R.id.goods_share_listVIew, goods + "无图");
	}

	private static Activity detail(Activity main, int item, int list, String title) throws Exception {
		click(main, item);
		Activity a = follow(main);
		Activity detail = tap(a, list, row(a, list, title));
		waitFor(() -> shows(detail.findViewById(R.id.title), title));
		drawn(detail.findViewById(R.id.shareTop_back_btn));
		return a;
	}

	/** Binds a row that the list returned for another item to the item whose row shows text, as a scrolled list does. */
	private static View reuse(Activity a, int list, View row, String text) {
		AdapterView<?> l = a.findViewById(list);
		for (int i = 0;; i++) {
			if (shows(l.getAdapter().getView(i, null, l), text)) {
				return l.getAdapter().getView(i, row, l);
			}
		}
	}

	private static View loaded(View row, int... images) throws Exception {
		for (int id : images) {
			waitFor(() -> { // Volley hands images over 100 ms late
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return ((ImageView) row.findViewById(id)).getDrawable() instanceof BitmapDrawable;
			});
		}
		return row;
	}

	private static void visible(View row, int... ids) {
		for (int id : ids) {
			assertEquals(row.getResources().getResourceEntryName(id), View.VISIBLE, row.findViewById(id).getVisibility());
		}
	}

	private static void blank(View row, int... images) {
		for (int id : images) {
			assertNull(row.getResources().getResourceEntryName(id), ((ImageView) row.findViewById(id)).getDrawable());
		}
	}

	private static Activity list(Activity main, int item) throws Exception {
		click(main, item);
		return follow(main);
	}

	@Test
	public void reusedRowsShowTheirOwnItem() throws Exception {
		Activity main = main();
		User none = register(unique("nosex"), null);
		String url = image(unique("img") + ".png", 2, 2), t = unique("t");
		int fid = Store.add("food", item("title", "", "foodimgs", url, "userimg", url));
		Store.add("food", item("title", t + "f", "desc", "d"));
		Activity a = list(main, R.id.find_food_share_layout);
		View r = loaded(row(a, R.id.food_share_listView, "" + fid), R.id.item_food_img, R.id.item_food_user_imgvw);
		reuse(a, R.id.food_share_listView, r, t + "f");
		visible(r, R.id.item_food_title, R.id.item_food_desc);
		blank(r, R.id.item_food_img, R.id.item_food_user_imgvw);

		int gid = Store.add("goods", item("title", "", "userimg", url));
		Store.add("goods", item("title", t + "g"));
		a = list(main, R.id.share_hao_good_layout);
		r = loaded(row(a, R.id.goods_share_listVIew, "" + gid), R.id.item_goods_user_imgvw);
		reuse(a, R.id.goods_share_listVIew, r, t + "g");
		visible(r, R.id.item_goods_title);
		blank(r, R.id.item_goods_user_imgvw);

		int pid = Store.add("play", item("id", none.getId(), "imgs", url + "#" + url, "userimg", url));
		Store.add("play", item("sex", "女", "title", t + "p", "desc", "d"));
		Store.add("play", item("title", t + "m"));
		a = list(main, R.id.find_yue_hui_layout);
		r = loaded(row(a, R.id.play_listview, "" + pid), R.id.user_imgvw);
		reuse(a, R.id.play_listview, r, t + "p");
		visible(r, R.id.title, R.id.desc, R.id.contact_layout, R.id.nearby_item_age);
		blank(r, R.id.user_imgvw);
		r = reuse(a, R.id.play_listview, row(a, R.id.play_listview, t + "m"), t + "p");
		assertNull(r.findViewById(R.id.nearby_item_age).getBackground());

		String music = "http://media-host.example/" + t;
		Store.add("share", item("text", t + "s", "imgurls", url, "address", "北京市海淀区"));
		Store.add("share", item("text", t + "s0"));
		Store.add("share", item("text", t + "v1", "sort", 2, "musicurl", music, "musicimg", url));
		Store.add("share", item("id", none.getId(), "text", t + "v2", "sort", 2, "musicurl", music + "2"));
		a = list(main, R.id.find_hot_share_layout);
		int hot = R.id.hot_share_listVIew;
		View v1 = loaded(row(a, hot, t + "v1"), R.id.item_musicImg), v2 = row(a, hot, t + "v2");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(5000, 0));
		v1.findViewById(R.id.minibar_play_button).performClick(); // the first of two voices bound
		SeekBar s1 = v1.findViewById(R.id.music_progress), s2 = v2.findViewById(R.id.music_progress);
		waitFor(() -> s1.getMax() == 5000 || s2.getMax() == 5000);
		assertEquals(5000, s1.getMax());
		reuse(a, hot, v1, t + "v2");
		visible(v1, R.id.minibar_play_button);
		assertEquals(View.GONE, v1.findViewById(R.id.minibar_loading_button).getVisibility());
		blank(v1, R.id.item_musicImg);
		loaded(reuse(a, hot, v2, t + "s"), R.id.item_hot_share_img);
		visible(v2, R.id.share_img_layout, R.id.item_hot_share_place_layout, R.id.item_hot_share_sex_img);
		reuse(a, hot, v2, t + "s0");
		blank(v2, R.id.item_hot_share_img);
	}

	@Test
	public void messagesLeftLoadOlderOnes() throws Exception {
		main();
		for (int i = 10; i <= 30; i++) {
			Store.add("lmsg", item("toid", me.getId(), "lmsg", "m" + i, "time", "2020-01-01 00:00:" + i));
		}
		LmsgActivity lmsg = open(LmsgActivity.class);
		row(lmsg, R.id.lmsgListView, "m30");
		assertEquals(20 + 2, ((AdapterView<?>) lmsg.findViewById(R.id.lmsgListView)).getCount());
		loadMore(lmsg, R.id.lmsgListView);
		row(lmsg, R.id.lmsgListView, "m10");
	}

	@Test
	public void noticesNoNetNoDataOfflineLoadMore() throws Exception {
		main();
		var cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		var net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		LmsgActivity lmsg = open(LmsgActivity.class);
		assertTrue(shows(lmsg.findViewById(R.id.share_no_net_notice_tv), "网络无连接"));
		shadowOf(cm).setActiveNetworkInfo(net);
		click(lmsg, R.id.share_refresh_tv);
		waitFor(() -> "还没有留言哦".equals(toast()));
		Store.add("lmsg", item("toid", me.getId(), "lmsg", "late"));
		click(lmsg, R.id.share_refresh_tv);
		row(lmsg, R.id.lmsgListView, "late");
		assertTrue(lmsg.findViewById(R.id.lmsgListView).isShown());
		Store.add("lmsg", item("toid", me.getId(), "lmsg", "later"));
		click(lmsg, R.id.share_refresh_tv);
		row(lmsg, R.id.lmsgListView, "later");
		shadowOf(cm).setActiveNetworkInfo(null);
		loadMore(lmsg, R.id.lmsgListView);
		assertTrue(ShadowToast.showedToast("请检查网络状态"));
		// offline the screen shows what the refreshes kept: each message once
		assertEquals(2 + 2, ((AdapterView<?>) open(LmsgActivity.class).findViewById(R.id.lmsgListView)).getCount());
	}
}
