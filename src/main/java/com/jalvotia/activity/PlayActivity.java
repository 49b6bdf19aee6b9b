/*
 * Configures the shared list screen from ListViewActivity to page through play entries. config
 * sets the request parameters, JSON keys, layout and list ids, server path, method names and the
 * empty and offline messages. init adds the current user's id, account name and password to the
 * parameters and uses the id as SelectValue. putItems flattens each fetched Play into a
 * string-keyed row in ListDataMap. setAdapter binds PlayListAdapter to those rows and wires row
 * taps to PlayDetailActivity with the row's pid.
 */
package com.jalvotia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weltabex.helper.JsonUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.view.annotation.ContentView;
import com.jalvotia.adapter.PlayListAdapter;
import com.jalvotia.base.utils.BaseUtils;
import com.jalvotia.clh.listview.ListViewActivity;
import com.jalvotia.xutils.model.Play;
import com.jalvotia.xutils.model.UserCheck;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 赴约列表, 点击条目进入赴约详情
 */
@BaseConfig(isValidateUser = false, hasTitle = true)
@ContentView(R.layout.activity_play)
public class PlayActivity extends ListViewActivity {

	private UserCheck check;

	private PlayListAdapter adapter;

	@Override
	public void adapterDataChanged() {
		this.adapter.notifyDataSetChanged();

	}

	@Override
	public void config() {
		// These are sent with the user fields that init adds later, and count matches the
		// requestDataNum of 20 set below.
		this.paramMap.put("entity", "play");
		this.paramMap.put("count", "20");

		// TimeKey names the map key that putItems fills with each item's time, and OrderKey uses
		// the same field.
		ConfigMap.put("TimeKey", "time");
		ConfigMap.put("JsonKey", "data");

		ConfigMap.put("requestDataNum", 20);
		// SelectKey stays null here, while init later sets SelectValue to the user's id.
		ConfigMap.put("SelectKey", null);
		ConfigMap.put("OrderKey", "time");

		ConfigMap.put("Context", this);
		ConfigMap.put("EntityClass", Play.class);
		ConfigMap.put("layoutId", R.layout.activity_play);
		ConfigMap.put("XListView", R.id.play_listview);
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
	@SuppressLint("SimpleDateFormat")
	public Object getJsonObject(JSONObject json) {
		// Each JSON element is converted to a Play by JsonUtils, and putItems later casts the
		// elements back to Play.
		return JsonUtils.getObject(json, Play.class);
	}

	private BaseUtils baseUtils;

	@Override
	public void init() {
		this.baseUtils = new BaseUtils(this);
		// The check is built from the stored current user. Its id, name and password are added to
		// paramMap, and its id becomes SelectValue.
		this.check = new UserCheck(this.baseUtils.getCurrentUser());
		this.paramMap.put("id", check.getId() + "");
		this.paramMap.put("name", check.getAccountName());
		this.paramMap.put("password", check.getPassword());
		ConfigMap.put("SelectValue", check.getId());
	}

	@Override
	public void putItems(List<Object> dataList) {
		// Every element must be a Play, since each field is read through a cast. Numbers are
		// stored as strings, so a commentNum of 3 becomes "3".
		for (Object object : dataList) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("pid", ((Play) object).getPid() + "");
			map.put("id", ((Play) object).getId() + "");
			map.put("age", ((Play) object).getAge() + "");
			map.put("sex", ((Play) object).getSex());
			map.put("imgs", ((Play) object).getImgs());
			map.put("nick", ((Play) object).getNick());
			map.put("phone", ((Play) object).getPhone());
			map.put("email", ((Play) object).getEmail());
			map.put("theme", ((Play) object).getTheme());
			map.put("title", ((Play) object).getTitle());
			map.put("portrait", ((Play) object).getUserImg());
			map.put("commentNum", ((Play) object).getCommentNum() + "");
			map.put("playTime", ((Play) object).getPlayTime());
			map.put("latitude", ((Play) object).getLatitude() + "");
			map.put("longitude", ((Play) object).getLongitude() + "");
			map.put("desc", ((Play) object).getDesc());
			// The time goes under the key held in TimeKey, which config sets to "time".
			map.put((String) ConfigMap.get("TimeKey"),
					((Play) object).getTime());
			ListDataMap.add(map);
		}
	}

	@Override
	public void setAdapter() {
		// A new adapter is made on every call, and the row click listener is attached again with
		// it.
		this.adapter = new PlayListAdapter(this, this.ListDataMap);
		this.xListView.setAdapter(adapter);
		System.out.println("执行setadapter");
		this.setListViewOnItemClickListener();
	}

	/********************************************************************
	 * 说明 ：跳转页
	 ********************************************************************/
	private void setListViewOnItemClickListener() {
		this.xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The pid is read from the row's pid TextView, not from the map, so that view has
				// to hold an integer string or parseInt throws.
				String pid = ((TextView) itemView.findViewById(R.id.pid)).getText()
						.toString();
				Intent intent = new Intent(PlayActivity.this,
						PlayDetailActivity.class);
				intent.putExtra("pid", Integer.parseInt(pid));
				PlayActivity.this.startActivity(intent);
			}
		});
	}
}
