package com.jalvotia.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weltabex.helper.annotation.BaseConfig;
import com.jalvotia.activity.LoginActivity;
import com.jalvotia.activity.R;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.User;

/**
 * 界面公共操作：当前用户，标题栏 (common_title)
 */
public class BaseUtils {
	private Activity activity;

	public BaseUtils(Activity activity) {
		this.activity = activity;
	}

	/** 本地数据库中登录状态为 active 的用户，没有则为 null */
	public User getCurrentUser() {
		return new DBManager(activity).getCurrentUser();
	}

	/** 标题栏的标题 */
	public TextView getCommontitle() {
		return (TextView) activity.findViewById(R.id.common_title_tv);
	}

	/** hasTitle：标题为界面的 label，hasBack：返回键结束界面；没有标题时隐藏标题栏 */
	void initTitle(BaseConfig config) {
		View bar = activity.findViewById(R.id.common_title_bar);
		if (config == null || !config.hasTitle()) {
			if (bar != null) {
				bar.setVisibility(View.GONE);
			}
			return;
		}
		getCommontitle().setText(activity.getTitle());
		View back = activity.findViewById(R.id.common_back_ib);
		if (config.hasBack()) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		} else {
			back.setVisibility(View.GONE);
		}
	}

	/** isValidateUser 而没有登录用户时，转到登录界面并结束本界面 */
	void validateUser(BaseConfig config, User user) {
		if (config != null && config.isValidateUser() && user == null) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
		}
	}
}
