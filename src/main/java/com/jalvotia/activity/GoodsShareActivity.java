/*
 * Shows a paged list of goods shares and opens GoodsDetailActivity for the tapped row. config sets
 * the same endpoints and paging as the other share lists but with entity "goods". init adds the
 * current user's id, name and password to paramMap. Each JSON record becomes a Goods in
 * getJsonObject, putItems flattens it into a map in ListDataMap, and the GoodsShareAdapter made in
 * setAdapter displays that shared list.
 */
package com.jalvotia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weltabex.helper.annotation.BaseConfig;
import com.jalvotia.adapter.GoodsShareAdapter;
import com.jalvotia.base.utils.BaseUtils;
import com.jalvotia.clh.listview.ListViewActivity;
import com.jalvotia.xutils.model.Goods;
import com.jalvotia.xutils.model.UserCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@BaseConfig(hasTitle = false, isValidateUser = false)
public class GoodsShareActivity extends ListViewActivity {

	private GoodsShareAdapter adapter;
	
	private BaseUtils baseUtils;
	private UserCheck check;
	
	@Override
	public void adapterDataChanged() {
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void config() {

		// Only this entity value and the layout and list ids set below differ from the food list's
		// configuration.
		paramMap.put("entity", "goods");

		paramMap.put("count", "20");// 设置每次请求数据条数为20
		ConfigMap.put("TimeKey", "time");
		ConfigMap.put("JsonKey", "data");

		// Kept equal to the "count" parameter of 20; the two must change together.
		ConfigMap.put("requestDataNum", 20);
		ConfigMap.put("SelectKey", null);// 列表中不需要查看更多的
		ConfigMap.put("OrderKey", "time");
		
		ConfigMap.put("Context", this);
		
		ConfigMap.put("EntityClass", Goods.class);

		// 设置布局id
		ConfigMap.put("layoutId", R.layout.activity_goods_share);
		// 设置XListView控件id
		ConfigMap.put("XListView", R.id.goods_share_listVIew);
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
		// Time strings must match this 24-hour pattern exactly, otherwise parse throws
		// ParseException.
		SimpleDateFormat tt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Goods g = new Goods();
		try {
			g.setId(dataJson.getInt("id"));
			g.setGid(dataJson.getInt("gid"));
			g.setTime(tt.parse(dataJson.getString("time")));
			g.setUserImg(dataJson.getString("userimg"));
			g.setNick(dataJson.getString("nick"));
			g.setGoodsImgs(dataJson.getString("goodsimgs"));
			g.setTitle(dataJson.getString("title"));
			g.setDesc(dataJson.getString("desc"));
			// Price is read as a double here, unlike the string price of the food list; a
			// non-numeric value throws JSONException.
			g.setPrice(dataJson.getDouble("price"));
			g.setStoreName(dataJson.getString("storename"));
			g.setCommentNum(dataJson.getInt("commentnum"));
			g.setSign(dataJson.getInt("sign"));
			return g;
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

		// The id is converted to a string for paramMap, while SelectValue below keeps the int.
		paramMap.put("id", check.getId() + "");
		paramMap.put("name", check.getAccountName());
		paramMap.put("password", check.getPassword());

		ConfigMap.put("SelectValue", check.getId());
	}

	@Override
	public void putItems(List<Object> list) {
		// Each element must be a Goods, or the cast throws ClassCastException. gid, id and
		// commentNum become strings, so 12 comments are stored as "12". The key "GoodsImgs" keeps
		// its capital G, which the adapter's lookup has to match.
		for (Object o : list) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("gid", ((Goods) o).getGid() + "");
			map.put("id", ((Goods) o).getId() + "");
			map.put("nick", ((Goods) o).getNick());
			map.put("title", ((Goods) o).getTitle());
			map.put("portrait", ((Goods) o).getUserImg());
			map.put("GoodsImgs", ((Goods) o).getGoodsImgs());
			map.put("commentNum", ((Goods) o).getCommentNum() + "");
			map.put((String) ConfigMap.get("TimeKey"), ((Goods) o).getTime());
			ListDataMap.add(map);
		}
	}

	@Override
	public void setAdapter() {
		// The adapter is built over ListDataMap itself, so later appends only need
		// adapterDataChanged.
		adapter = new GoodsShareAdapter(this, ListDataMap);
		xListView.setAdapter(adapter);
		System.out.println("执行setadapter");
		setListViewOnItemClickListener();
	}
	
	private void setListViewOnItemClickListener() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            	String gidStr = "";
				int gid = -1;
				// The gid comes from the row's item_goods_gid TextView, so text "5" starts
				// GoodsDetailActivity with extra gid 5. Empty or non-numeric text makes parseInt
				// throw NumberFormatException.
				gidStr = ((TextView)view.findViewById(R.id.item_goods_gid)).getText().toString();
				gid = Integer.parseInt(gidStr);
				Intent intent = new Intent(GoodsShareActivity.this,
						GoodsDetailActivity.class);
				intent.putExtra("gid", gid);
				startActivity(intent);
            }
        });
    }

}
