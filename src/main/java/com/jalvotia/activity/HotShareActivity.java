/*
 * Shows a paged list of user shares and opens ShareDetailActivity with the tapped row's sid.
 * config and init fill paramMap and ConfigMap as the food and goods lists do, but with entity
 * "share" and a SelectKey of "id". Records become Share objects in getJsonObject, and putItems
 * turns each one into a map in ListDataMap for the HotShareAdapter. Unlike the other lists, the
 * adapter is released whenever it is replaced and when the activity is destroyed.
 */
package com.jalvotia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weltabex.helper.annotation.BaseConfig;
import com.jalvotia.adapter.HotShareAdapter;
import com.jalvotia.base.utils.BaseUtils;
import com.jalvotia.clh.listview.ListViewActivity;
import com.jalvotia.xutils.model.Share;
import com.jalvotia.xutils.model.UserCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@BaseConfig(hasTitle = true, isValidateUser = true)
public class HotShareActivity extends ListViewActivity {
	
	private HotShareAdapter adapter;
	
	private BaseUtils baseUtils;
	private UserCheck check;

	@Override
	public void adapterDataChanged() {
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void config() {

		// Besides this entity value, the SelectKey below is what differs from the food and goods
		// lists, which set it to null.
		paramMap.put("entity", "share");

		paramMap.put("count", "20");// 设置每次请求数据条数为20
		ConfigMap.put("TimeKey", "time");
		ConfigMap.put("JsonKey", "data");

		ConfigMap.put("requestDataNum", 20);
		// Paired in init with the current user's int id as SelectValue.
		ConfigMap.put("SelectKey", "id");
		ConfigMap.put("OrderKey", "time");
		
		ConfigMap.put("Context", this);
		
		ConfigMap.put("EntityClass", Share.class);

		// 设置布局id
		ConfigMap.put("layoutId", R.layout.activity_hot_share);
		// 设置XListView控件id
		ConfigMap.put("XListView", R.id.hot_share_listVIew);
		// 设置请求服务器前缀路径——接口访问路径前缀
		ConfigMap.put("httpPATH", "https://app-server.example/index.php/App/");
		// 设置文件、路径访问编码格式
		ConfigMap.put("httpCharSet", "utf-8");
		// 设置加载更多http请求路径
		ConfigMap.put("loadMoreMethod", "User/loadMore");
		// 设置刷新http请求路径
		ConfigMap.put("refreshMethod", "User/getRefresh");
		// 设置网络不通提示文字
		ConfigMap.put("noNetNoticeText", "网络无连接");
		// 设置网络不通链接文字
		ConfigMap.put("noNetLinkText", "刷新");
		// 设置服务器没数据的提示文字
		ConfigMap.put("httpNoDateNotice", "没有分享哦");
		// 设置服务器没数据的链接文字
		ConfigMap.put("httpNoDateLinkText", "");
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public Object getJsonObject(JSONObject dataJson) {
		// The share's time must follow this 24-hour pattern, or parse throws ParseException and
		// the record is dropped.
		SimpleDateFormat tt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Share s = new Share();
		try {
			s.setId(dataJson.getInt("id"));
			s.setSid(dataJson.getInt("sid"));
			s.setTime(tt.parse(dataJson.getString("time")));
			s.setText(dataJson.getString("text"));
			s.setNick(dataJson.getString("nick"));
			s.setSex(dataJson.getString("sex"));
			s.setImgUrls(dataJson.getString("imgurls"));
			s.setPortrait(dataJson.getString("portrait"));
			s.setCommentNum(dataJson.getInt("commentnum"));
			s.setAddress(dataJson.getString("address"));
			s.setSort(dataJson.getInt("sort"));
			s.setMusicUrl(dataJson.getString("musicurl"));
			s.setAuthorName(dataJson.getString("authorname"));
			s.setMusicImg(dataJson.getString("musicimg"));
			s.setMusicName(dataJson.getString("musicname"));
			return s;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void init() {
		baseUtils = new BaseUtils(this);
		check = new UserCheck(baseUtils.getCurrentUser());

		paramMap.put("id", check.getId() + "");
		paramMap.put("name", check.getAccountName());
		paramMap.put("password", check.getPassword());

		// The int id is stored here, while paramMap above gets its string form.
		ConfigMap.put("SelectValue", check.getId());

	}

	@Override
	public void putItems(List<Object> list) {
		// Elements are cast to Share, so the list must come from getJsonObject.
		for (Object o : list) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("sid", ((Share) o).getSid() + "");
			// The share's id is stored under "userId", not "id".
			map.put("userId", ((Share) o).getId() + "");
			map.put("nick", ((Share) o).getNick());
			map.put("text", ((Share) o).getText());
			map.put("portrait", ((Share) o).getPortrait());
			map.put("sex", ((Share) o).getSex());
			map.put("imgUrls", ((Share) o).getImgUrls());
			map.put("commentNum", ((Share) o).getCommentNum() + "");
			map.put("address", ((Share) o).getAddress());
			// sort is stored as an Integer, unlike the other numeric fields, which become strings
			// such as "3".
			map.put("sort", ((Share) o).getSort());
			map.put("musicName", ((Share) o).getMusicName());
			map.put("musicImg", ((Share) o).getMusicImg());
			// Appending "" turns a null author name into the text "null".
			map.put("authorName", ((Share) o).getAuthorName() + "");
			map.put("musicUrl", ((Share) o).getMusicUrl());
			map.put((String) ConfigMap.get("TimeKey"), ((Share) o).getTime());
			ListDataMap.add(map);
		}
	}

	@Override
	public void setAdapter() {
		// There is nothing to release on the first call, when adapter is still null.
		if (adapter != null) {
			adapter.release();// 旧列表的语音不再播放
		}
		adapter = new HotShareAdapter(this, ListDataMap);
		xListView.setAdapter(adapter);
		System.out.println("执行setadapter");
		setListViewOnItemClickListener();
	}
	
	private void setListViewOnItemClickListener() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            	String sidStr = "";
				int sid = -1;
				// The sid is parsed from the row's item_hot_share_sid TextView; text "21" opens
				// the detail with sid 21, and non-numeric text throws NumberFormatException.
				sidStr = ((TextView)view.findViewById(R.id.item_hot_share_sid)).getText().toString();
				sid = Integer.parseInt(sidStr);
				Intent intent = new Intent(HotShareActivity.this,
						ShareDetailActivity.class);
				intent.putExtra("sid", sid);
				startActivity(intent);
            }
        });
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check covers the case where setAdapter never ran and adapter is still null.
		if (adapter != null) {
			adapter.release();
		}
	}
}
