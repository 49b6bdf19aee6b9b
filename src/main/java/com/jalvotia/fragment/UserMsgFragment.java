package com.jalvotia.fragment;

import android.content.Context;

import com.jalvotia.activity.R;
import com.jalvotia.adapter.UserLmsgAdapter;
import com.jalvotia.clh.listview.ListViewFragment;
import com.jalvotia.xutils.model.Lmsg;
import com.jalvotia.xutils.model.User;
import com.weltabex.helper.JsonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户留言Fragment
 */
public class UserMsgFragment extends ListViewFragment {
	private UserLmsgAdapter adapter;
	private int userId;
	private Context context;

	/**
	 * 必须先调用此方法
	 */
	public void init(int userId, Context context) {
		this.userId = userId;
		this.context = context;
	}

	@Override
	protected void config() {
		paramMap.put("entity", "lmsg");
		paramMap.put("count", "20");
		paramMap.put("userId", userId + "");
		ConfigMap.put("TimeKey", "time");
		ConfigMap.put("JsonKey", "data");
		ConfigMap.put("requestDataNum", 20);
		ConfigMap.put("SelectKey", "toid");
		ConfigMap.put("SelectValue", userId);
		ConfigMap.put("OrderKey", "time");
		ConfigMap.put("Context", context);
		ConfigMap.put("EntityClass", Lmsg.class);
		ConfigMap.put("layout", R.layout.frag_user_list);
		ConfigMap.put("XListView", R.id.user_list_xlistview);
		ConfigMap.put("httpPATH", "https://app-server.example/index.php/App/");
		ConfigMap.put("httpCharSet", "utf-8");
		ConfigMap.put("loadMoreMethod", "User/loadMore");
		ConfigMap.put("refreshMethod", "User/getRefresh");
		ConfigMap.put("noNetNoticeText", "网络无连接");
		ConfigMap.put("noNetLinkText", "刷新");
		ConfigMap.put("httpNoDateNotice", "还没有留言哦");
		ConfigMap.put("httpNoDateLinkText", "");
	}

	@Override
	protected void init() {
		User user = dbManager.getCurrentUser();
		paramMap.put("id", user.getId() + "");
		paramMap.put("name", user.getAccountName());
		paramMap.put("password", user.getPassword());
	}

	@Override
	protected Object getJsonObject(JSONObject object) {
		return JsonUtils.getObject(object, Lmsg.class);
	}

	@Override
	protected void putItems(List<Object> list) {
		for (Object o : list) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("userId", ((Lmsg) o).getId() + "");
			item.put("name", ((Lmsg) o).getFromname());
			item.put("lmsg", ((Lmsg) o).getLmsg());
			item.put((String) ConfigMap.get("TimeKey"), ((Lmsg) o).getTime());
			ListDataMap.add(item);
		}
	}

	@Override
	protected void setAdapter() {
		adapter = new UserLmsgAdapter(context, ListDataMap, xListView);
		xListView.setAdapter(adapter);
	}

	@Override
	protected void adapterDataChanged() {
		adapter.notifyDataSetChanged();
	}
}
