package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotia.activity.R;
import com.jalvotia.activity.UserDetailActivity;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.xutils.model.Share;
import com.jalvotia.xutils.model.User;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.http.ParamPackage;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
	public void detailShowsTheUsersPhotoAndMovesTheTitleBar() throws Exception {
		String a = unique("recom"), b = unique("recom");
		User me = register(a, "女"), other = register(b, "男");
		photo(me, 2);
		photo(other, 7);
		login(a);
		Activity detail = open(UserDetailActivity.class, new Intent().putExtra("userId", other.getId()));
		ImageView avatar = (ImageView) detail.findViewById(R.id.user_detail_cover_user_photo);
		waitFor(() -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // Volley hands an image over after 100 ms
			return avatar.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 7;
		});
		View bar = detail.findViewById(R.id.user_detail_scrollBar);
		click(detail, R.id.user_detail_lmsg_title_tv);
		float one = endX(bar.getAnimation());
		click(detail, R.id.user_detail_album_title_tv);
		assertTrue(one > 0);
		assertEquals(2 * one, endX(bar.getAnimation()), 0);
		click(detail, R.id.user_detail_note_title_tv);
		assertEquals(0, endX(bar.getAnimation()), 0);
	}

	/** Gives the user a photo of this width on the server (an image file served under /images/). */
	private static void photo(User u, int width) throws Exception {
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam(new ParamPackage("id", u.getId()));
		http.addParam(new ParamPackage("accountName", u.getAccountName()));
		http.addParam(new ParamPackage("password", "pw"));
		http.addParam(new ParamPackage("field", "photo"));
		http.addParam(new ParamPackage("value", image(unique("face") + ".png", width, 3)));
		assertTrue(MyHttp.validateResult(http.getResult("thinkphp", "updateBaseInfo")));
	}

	/** Where the animation leaves the view, across. */
	private static float endX(Animation animation) {
		Transformation t = new Transformation();
		animation.initialize(1, 1, 1, 1);
		animation.setStartTime(0);
		animation.getTransformation(animation.getDuration(), t);
		float[] values = new float[9];
		t.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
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
