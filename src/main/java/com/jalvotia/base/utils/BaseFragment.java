package com.jalvotia.base.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jalvotia.activity.R;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.User;

/**
 * Fragment 基类：initBase(view) 取得标题、数据库和当前用户
 */
public class BaseFragment extends Fragment {
	protected TextView commonTitle;
	protected DBManager commonDb;
	protected User currentUser;

	/** 在 onCreateView 中以 inflate 得到的 view 调用 */
	protected void initBase(View view) {
		commonTitle = (TextView) view.findViewById(R.id.common_title_tv);
		commonDb = new DBManager(getActivity());
		currentUser = commonDb.getCurrentUser();
	}

	protected void toActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}
}
