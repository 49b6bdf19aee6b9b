package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotia.activity.AdviseActivity;
import com.jalvotia.activity.GongXuActivity;
import com.jalvotia.activity.GuanWangActivity;
import com.jalvotia.activity.IntroduceActivity;
import com.jalvotia.activity.MyCareActivity;
import com.jalvotia.activity.MyShareActivity;
import com.jalvotia.activity.MyTrendsActivity;
import com.jalvotia.activity.PinCheActivity;
import com.jalvotia.activity.PlayDetailActivity;
import com.jalvotia.activity.PlayMusicActivity;
import com.jalvotia.activity.PublishFoodActivity;
import com.jalvotia.activity.PublishGongZiActivity;
import com.jalvotia.activity.PublishPinCheActivity;
import com.jalvotia.activity.PublishXuQiuActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.SinaAuthActivity;
import com.jalvotia.activity.TeamActivity;
import com.jalvotia.activity.TestActivity;
import com.jalvotia.activity.XieYiActivity;
import com.jalvotia.activity.ZanActivity;
import com.jalvotia.base.utils.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Job 17: the screens that only show their layout open, reached where a screen opens them. */
public class PlainScreensTest extends AppRun {

	@Test
	public void screensOpen() throws Exception {
		String name = unique("plain");
		register(name, "男");
		Activity main = login(name);
		List<Activity> screens = new ArrayList<Activity>();
		click(main, R.id.main_tab_user);
		for (int id : new int[] { R.id.fragment_user_my_trends, R.id.my_share_layout, R.id.my_care_layout }) {
			click(main, id);
			screens.add(follow(main));
		}
		click(main, R.id.main_publish_btn);
		Activity menu = follow(main);
		click(menu, R.id.publish_food);
		screens.add(follow(menu));
		click(main, R.id.fragment_user_setting_tv);
		Activity settings = follow(main);
		click(settings, R.id.about_item);
		Activity about = follow(settings);
		for (int id : new int[] { R.id.about_advise_tv, R.id.about_team_tv, R.id.about_introduce_tv,
				R.id.about_guanwang_tv, R.id.about_xieyi_tv }) {
			click(about, id);
			screens.add(follow(about));
		}
		List<Class<? extends Activity>> classes = Arrays.asList(MyTrendsActivity.class, MyShareActivity.class,
				MyCareActivity.class, PublishFoodActivity.class, AdviseActivity.class, TeamActivity.class,
				IntroduceActivity.class, GuanWangActivity.class, XieYiActivity.class, PinCheActivity.class,
				GongXuActivity.class, PublishGongZiActivity.class, PublishPinCheActivity.class,
				PublishXuQiuActivity.class, PlayMusicActivity.class, PlayDetailActivity.class, ZanActivity.class,
				SinaAuthActivity.class, TestActivity.class);
		for (Class<? extends Activity> c : classes.subList(screens.size(), classes.size())) {
			screens.add(open(c));
		}
		for (int i = 0; i < classes.size(); i++) {
			Activity a = screens.get(i);
			assertEquals(classes.get(i), a.getClass());
			assertFalse(a.isFinishing());
			assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
			TextView title = (TextView) a.findViewById(R.id.common_title_tv);
			if (a instanceof BaseActivity && title != null && title.isShown()) {
				assertEquals(a.getTitle(), title.getText().toString());
			}
		}
	}
}
