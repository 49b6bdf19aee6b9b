package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.jalvotia.activity.MenuActivity;
import com.jalvotia.activity.PublishShareActivity;
import com.jalvotia.activity.R;
import com.jalvotia.xutils.model.User;

import org.junit.Test;

/** Job 6: the main screen's four tabs show one at a time; the publish button opens the publish menu. */
public class MainScreenTest extends AppRun {

	private static final int[] TABS = { R.id.main_tab_recom, R.id.main_tab_find, R.id.main_tab_msg, R.id.main_tab_user };
	/** a view of each tab's fragment */
	private static final int[] CONTENT = { R.id.fragment_recommend_listView, R.id.find_nearby_layout, R.id.msg_viewpager,
			R.id.fragment_user_id_tv };
	/** the entries of each tab that open a screen */
	private static final int[][] ENTRIES = { {},
			{ R.id.find_nearby_layout, R.id.find_hot_share_layout, R.id.find_yue_hui_layout, R.id.find_food_share_layout,
					R.id.share_hao_good_layout },
			{}, { R.id.fragment_user_my_detail_msg, R.id.fragment_user_my_trends, R.id.my_share_layout, R.id.my_care_layout } };

	@Test
	public void tabsSwitchAndPublishOpensMenu() throws Exception {
		String name = unique("main");
		User user = register(name, "男");
		Activity main = login(name);
		for (int tab = 0; tab < 4; tab++) {
			if (tab > 0) {
				click(main, TABS[tab]);
			}
			final int shown = tab;
			waitFor(() -> main.findViewById(CONTENT[shown]).isShown());
			for (int other = 0; other < 4; other++) {
				assertEquals(other == tab, main.findViewById(CONTENT[other]).isShown());
			}
			for (int id : ENTRIES[tab]) {
				drawn(main.findViewById(id));
			}
		}
		assertNull(main.findViewById(R.id.common_back_ib)); // a tab has nothing to go back to
		assertEquals("ID" + user.getId(), ((TextView) main.findViewById(R.id.fragment_user_id_tv)).getText().toString());
		assertEquals(name, ((TextView) main.findViewById(R.id.fragment_user_accountName)).getText().toString());

		click(main, R.id.main_publish_btn);
		Activity menu = follow(main);
		assertEquals(MenuActivity.class, menu.getClass());
		assertFalse(main.isFinishing());
		click(menu, R.id.publish_share);
		assertEquals(PublishShareActivity.class.getName(), next(menu).getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}
}
