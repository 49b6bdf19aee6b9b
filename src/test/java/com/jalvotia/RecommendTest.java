package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotia.activity.R;
import com.jalvotia.activity.UserDetailActivity;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.xutils.model.Share;
import com.jalvotia.xutils.model.User;
import com.weltabex.helper.HttpUtils;

import java.util.Map;

import org.junit.Test;

import backend.Store;

/** Job 7: the recommend tab opens a user's detail: profile (getUserById), shares, messages left and album. */
public class RecommendTest extends AppRun {

	@Test
	public void recommendedUserShowsProfileSharesMessagesAndAlbum() throws Exception {
		String name = unique("recom");
		User me = register(name, "女");
		Activity main = login(name);
		// the recommend list opens user 1, as coded: he publishes a share with a photo, and gets a message left
		String text = unique("share"), note = unique("note");
		HttpUtils http = new HttpUtils(main);
		Share share = new Share();
		share.setId(1);
		share.setText(text);
		share.setImgUrls("http://storage.example/images/" + text + ".png");
		http.addParam(share);
		assertTrue(MyHttp.validateResult(http.getResult("publishShare")));
		Store.add("lmsg", Map.of("id", me.getId(), "toid", 1, "lmsg", note));

		ListView list = (ListView) main.findViewById(R.id.fragment_recommend_listView);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity detail = follow(main);
		assertEquals(UserDetailActivity.class, detail.getClass());
		View root = detail.getWindow().getDecorView();
		waitFor(() -> shows(root, text) && shows(root, note));
		User one = onServer(1);
		assertEquals(one.getNickname() == null ? "" : one.getNickname(),
				((TextView) detail.findViewById(R.id.user_detail_user_nickname)).getText().toString());
		click(detail, R.id.user_detail_album_title_tv);
		waitFor(() -> shows(root, text + ".png"));
	}

	@Test
	public void userWithoutPostsGetsNotices() throws Exception {
		String name = unique("recom");
		User me = register(name, "女");
		login(name);
		Activity detail = open(UserDetailActivity.class, new Intent().putExtra("userId", me.getId()));
		View root = detail.getWindow().getDecorView();
		waitFor(() -> shows(root, "没有分享哦") && shows(root, "还没有留言哦"));
		click(detail, R.id.user_detail_album_title_tv);
		waitFor(() -> "获取相册失败".equals(toast()));
	}

	@Test
	public void unknownUserIsRefused() throws Exception {
		String name = unique("recom");
		register(name, "女");
		login(name);
		Activity detail = open(UserDetailActivity.class, new Intent().putExtra("userId", Integer.MAX_VALUE));
		waitFor(() -> "用户不存在".equals(toast()));
		assertTrue(detail.isFinishing());
	}
}
