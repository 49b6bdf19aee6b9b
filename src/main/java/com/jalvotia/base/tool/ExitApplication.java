package com.jalvotia.base.tool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，退出时全部结束
 */
public class ExitApplication {
	private static ExitApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 结束所有记录的界面 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
