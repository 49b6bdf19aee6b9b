package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.jalvotia.activity.NearByActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.UserInfoActivity;
import com.jalvotia.activity.huanxin.ChatActivity;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.User;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.http.ParamPackage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 8: people nearby: my fix goes to the server and my row, the located users are listed, a row opens a user and chat. */
public class NearByTest extends AppRun {

	@Test
	public void locatedUserSeesPeopleNearbyAndOpensChat() throws Exception {
		String name = unique("near"), other = unique("near");
		User me = register(name, "男"); // first, so that the other is not user 1
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam(new ParamPackage("id", register(other, "女").getId()));
		http.addParam(new ParamPackage("latitude", 39.905));
		http.addParam(new ParamPackage("longitude", 116.407));
		http.addParam(new ParamPackage("location", "东城"));
		assertTrue(MyHttp.validateResult(http.getResult("updateMyLocation")));
		Activity main = login(name);
		click(main, R.id.main_tab_find);
		click(main, R.id.find_nearby_layout);
		Activity nearby = follow(main);
		assertEquals(NearByActivity.class, nearby.getClass());
		waitFor(() -> shows(nearby.getWindow().getDecorView(), other));
		ListView list = (ListView) nearby.findViewById(R.id.nearby_list);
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
		int row = 1;
		while (!shows(list.getAdapter().getView(row, null, list), other)) {
			row++;
		}
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Activity info = follow(nearby);
		assertEquals(UserInfoActivity.class, info.getClass());
		waitFor(() -> other.equals(text(info.findViewById(R.id.tv_nick))));
		click(info, R.id.btn_send_chat);
		Activity chat = follow(info);
		assertEquals(ChatActivity.class, chat.getClass());
		assertEquals(other, text(chat.findViewById(R.id.chat_title_tv)));
	}

	@Test
	public void unknownUserIsRefused() throws Exception {
		Activity info = open(UserInfoActivity.class, new Intent().putExtra("userId", Integer.MAX_VALUE));
		waitFor(() -> "用户不存在".equals(toast()));
		assertTrue(info.isFinishing());
	}

}
