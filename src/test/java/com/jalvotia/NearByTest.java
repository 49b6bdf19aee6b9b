package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvotia.activity.NearByActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.UserInfoActivity;
import com.jalvotia.adapter.NearByAdapter;
import com.jalvotia.activity.huanxin.ChatActivity;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.User;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.http.ParamPackage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 8: people nearby: my fix goes to the server and my row, the located users are listed, a row opens a user and chat. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a default photo that is no bitmap file decodes to nothing
public class NearByTest extends AppRun {

	@Test
	@SuppressWarnings("unchecked")
	public void locatedUserSeesPeopleNearbyAndOpensChat() throws Exception {
		String name = unique("near"), other = unique("near"), girl = unique("near"), none = unique("near");
		User me = register(name, "男"); // first, so that the other is not user 1
		User she = register(other, "女");
		locate(she.getId());
		update(she, "photo", image(unique("near") + ".png", 3, 2));
		User her = register(girl, null); // a woman who set her sex and place but no photo
		update(her, "sex", "女");
		update(her, "location", "东城区");
		locate(her.getId());
		locate(register(none, null).getId());
		Activity main = login(name);
		click(main, R.id.main_tab_find);
		click(main, R.id.find_nearby_layout);
		Activity nearby = follow(main);
		assertEquals(NearByActivity.class, nearby.getClass());
		waitFor(() -> shows(nearby.getWindow().getDecorView(), other));
		ListView list = (ListView) nearby.findViewById(R.id.nearby_list);
		List<HashMap<String, Object>> people = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof HashMap) { // not the list's header or footer
				people.add((HashMap<String, Object>) list.getAdapter().getItem(i));
			}
		}
		Adapter fresh = new NearByAdapter(nearby, people); // that has asked for no photo yet
		View row = fresh.getView(at(fresh, other), null, list);
		row = fresh.getView(at(fresh, none), row, list); // drawn again for none before other's photo comes
		ImageView again = (ImageView) fresh.getView(at(fresh, other), null, list).findViewById(R.id.item_near_by_userPhoto_imgvw);
		waitFor(() -> { // Volley hands images out in batches, 100 ms later
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return again.getDrawable() instanceof BitmapDrawable && again.getDrawable().getIntrinsicWidth() == 3;
		});
		ImageView photo = (ImageView) row.findViewById(R.id.item_near_by_userPhoto_imgvw);
		assertEquals(R.drawable.mine_use_default, shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getCreatedFromResId());
		row = fresh.getView(at(fresh, girl), row, list); // girl's row drawn in the row that showed no sex
		ImageView sex = (ImageView) row.findViewById(R.id.item_near_by_sex_imgVw);
		assertEquals(View.VISIBLE, sex.getVisibility());
		assertEquals(R.drawable.girl, shadowOf(((BitmapDrawable) sex.getDrawable()).getBitmap()).getCreatedFromResId());
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_near_by_nickname_tw).getVisibility());
		assertEquals(R.drawable.default_gril_avatar, shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getCreatedFromResId());
		int rows = list.getAdapter().getCount();
		for (int[] e : new int[][] { { 0, 0 }, { 2, 400 }, { 1, 400 } }) { // pull down
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
		waitFor(() -> !shows(list, "正在刷新..."));
		assertEquals(rows, list.getAdapter().getCount());
		User held = onServer(me.getId());
		assertEquals(39.9042, held.getLatitude(), 1e-9);
		assertEquals("北京市东城区", held.getRealLocation());
		assertEquals(116.4074, new DBManager(nearby).getCurrentUser().getLongitude(), 1e-9);

		// a row opens the person in it
		int tapped = 1;
		while (!shows(list.getAdapter().getView(tapped, null, list), other)) {
			tapped++;
		}
		list.performItemClick(list.getAdapter().getView(tapped, null, list), tapped, tapped);
		Activity info = follow(nearby);
		assertEquals(UserInfoActivity.class, info.getClass());
		waitFor(() -> other.equals(text(info.findViewById(R.id.tv_nick))));
		click(info, R.id.btn_send_chat);
		Activity chat = follow(info);
		assertEquals(ChatActivity.class, chat.getClass());
		assertEquals(other, text(chat.findViewById(R.id.chat_title_tv)));
	}

	private static void locate(int id) {
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam(new ParamPackage("id", id));
		http.addParam(new ParamPackage("latitude", 39.905));
		http.addParam(new ParamPackage("longitude", 116.407));
		http.addParam(new ParamPackage("location", "东城"));
		assertTrue(MyHttp.validateResult(http.getResult("updateMyLocation")));
	}

	/** Changes a field of the user on the server, as his profile screen does. */
	private static void update(User user, String field, String value) {
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam(user);
		http.addParam(new ParamPackage("field", field));
		http.addParam(new ParamPackage("value", value));
		assertTrue(MyHttp.validateResult(http.getResult("thinkphp", "updateBaseInfo")));
	}

	/** The list position of the row of the user with this name. */
	private static int at(Adapter people, String name) {
		for (int i = 0;; i++) {
			if (name.equals(((Map<?, ?>) people.getItem(i)).get("name"))) {
				return i;
			}
		}
	}

	@Test
	public void unknownUserIsRefused() throws Exception {
		Activity info = open(UserInfoActivity.class, new Intent().putExtra("userId", Integer.MAX_VALUE));
		waitFor(() -> "用户不存在".equals(toast()));
		assertTrue(info.isFinishing());
	}

}
