package com.jalvotia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jalvotia.activity.R;
import com.jalvotia.adapter.UserNoteAdapter;
import com.jalvotia.clh.listview.ListViewFragment;
import com.jalvotia.xutils.model.Share;
import com.jalvotia.xutils.model.User;
import com.weltabex.helper.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户分享Fragment
 */
@SuppressLint("SimpleDateFormat")
public class UserShareFragment extends ListViewFragment {
	private UserNoteAdapter adapter;
	private int userId;
	private Context context;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 必须先调用此方法
	 */
	public void init(int userId, Context context) {
		this.userId = userId;
		this.context = context;
	}

	@Override
	protected void config() {
		paramMap.put("entity", "share");
		paramMap.put("count", "20");
		paramMap.put("userId", userId + "");
		ConfigMap.put("TimeKey", "time");
		ConfigMap.put("JsonKey", "data");
		ConfigMap.put("requestDataNum", 20);
		ConfigMap.put("SelectKey", "id");
		ConfigMap.put("SelectValue", userId);
		ConfigMap.put("OrderKey", "time");
		ConfigMap.put("Context", context);
		ConfigMap.put("EntityClass", Share.class);
		ConfigMap.put("layout", R.layout.frag_user_list);
		ConfigMap.put("XListView", R.id.user_list_xlistview);
		ConfigMap.put("httpPATH", "https://app-server.example/index.php/App/");
		ConfigMap.put("httpCharSet", "utf-8");
		ConfigMap.put("loadMoreMethod", "User/loadMore");
		ConfigMap.put("refreshMethod", "User/getRefresh");
		ConfigMap.put("noNetNoticeText", "网络无连接");
		ConfigMap.put("noNetLinkText", "刷新");
		ConfigMap.put("httpNoDateNotice", "没有分享哦");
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
	protected Object getJsonObject(JSONObject dataJson) {
		return JsonUtils.getObject(dataJson, Share.class);
	}

	@Override
	protected void putItems(List<Object> list) {
		for (Object o : list) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("nid", ((Share) o).getSid() + "");
			map.put("id", ((Share) o).getId() + "");
			map.put("name", ((Share) o).getNick());
			map.put("note", ((Share) o).getText());
			map.put("noteimg", ((Share) o).getImgUrls());
			map.put((String) ConfigMap.get("TimeKey"), format.format(((Share) o).getTime()));
			ListDataMap.add(map);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void setAdapter() {
		adapter = new UserNoteAdapter(context, (List) ListDataMap, xListView);
		xListView.setAdapter(adapter);
	}

	@Override
	protected void adapterDataChanged() {
		adapter.notifyDataSetChanged();
	}
}
