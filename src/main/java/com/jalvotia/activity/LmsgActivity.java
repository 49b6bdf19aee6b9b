/*
 * Sets up a paged list of messages sent to the signed-in user by filling the inherited paramMap
 * and ConfigMap with request parameters, server paths, layout ids and notice texts. Rows are kept
 * in the inherited ListDataMap. getJsonObject turns each JSON object into a Lmsg, and putItems
 * flattens those objects into string-keyed row maps. The LmsgListAdapter reads those rows, and
 * adapterDataChanged tells the list to redraw them.
 */
package com.jalvotia.activity;

import com.weltabex.helper.annotation.BaseConfig;
import com.jalvotia.adapter.LmsgListAdapter;
import com.jalvotia.base.utils.BaseUtils;
import com.jalvotia.clh.listview.ListViewActivity;
import com.jalvotia.xutils.model.Lmsg;
import com.jalvotia.xutils.model.UserCheck;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * 获取留言
 */
@BaseConfig(hasTitle=true,isValidateUser=true)
public class LmsgActivity extends ListViewActivity {

	private LmsgListAdapter adapter;
	
	private UserCheck check;
	
	private BaseUtils baseUtils;
	
	@Override
	public void init() {
	}

	@Override
	public void config() {
		// check is built first because the id, name and password sent with each request are read
		// from it.
		baseUtils = new BaseUtils(this);
		check = new UserCheck(baseUtils.getCurrentUser());

		// The id is concatenated with "" so the request map holds a String, while SelectValue
		// keeps the raw id.
		paramMap.put("id", check.getId()+"");
		paramMap.put("name", check.getAccountName());
		paramMap.put("password",check.getPassword());
		paramMap.put("entity", "lmsg");
		// count "20" matches requestDataNum below; the two should change together.
		paramMap.put("count", "20");
		
		// putItems reads TimeKey back to name each row's time entry, so changing it here also
		// changes that row key.
		ConfigMap.put("TimeKey", "time");
		
		//JSON中数据所在的键
		ConfigMap.put("JsonKey","lmsg");
		//每次从服务器获取的数据条数
		ConfigMap.put("requestDataNum", 20);
		//刷新时候的查询字段和值
		ConfigMap.put("SelectKey", "toid");
		// Refresh selects records whose toid equals the current user's id, so only messages
		// addressed to this user are listed.
		ConfigMap.put("SelectValue", check.getId());
		//刷新时候根据什么进行排序
		ConfigMap.put("OrderKey", "time");
		//上下文
		ConfigMap.put("Context", this);
		//实体类
		ConfigMap.put("EntityClass",Lmsg.class);
		//布局文件
		ConfigMap.put("layoutId",R.layout.activity_lmsg);
		//自定义listView
		ConfigMap.put("XListView", R.id.lmsgListView);
		
		
		ConfigMap.put("httpPATH","https://listserver.example/");
		ConfigMap.put("httpCharSet","utf-8");
		
		//加载更多时候使用的方法
		ConfigMap.put("loadMoreMethod","list/loadMore.do");
				
		//刷新时候使用的方法
		ConfigMap.put("refreshMethod","list/refresh.do");
		
		ConfigMap.put("noNetNoticeText", "网络无连接");
		ConfigMap.put("noNetLinkText", "刷新");
		ConfigMap.put("httpNoDateNotice", "还没有留言哦");
		ConfigMap.put("httpNoDateLinkText", "");
	}
	
	
	@Override
	public void setAdapter(){
		// The adapter shares ListDataMap with putItems, which is why adapterDataChanged only needs
		// a notify.
		adapter = new LmsgListAdapter(this, ListDataMap, xListView);
		xListView.setAdapter(adapter);
	}
	
	@Override
	public void adapterDataChanged(){
		// 通知listView刷新数据  
        adapter.notifyDataSetChanged();
	}



	@Override
	public Object getJsonObject(JSONObject object) {

		Lmsg temp = new Lmsg();
		try {
			// A missing or mistyped key throws at that field. Fields set before it stay filled and
			// later ones keep Lmsg's defaults, and the partly filled object is still returned.
			temp.setId(object.getInt("id"));
			temp.setLmsgid(object.getInt("lmsgid"));
			temp.setTime(object.getString("time"));
			temp.setLmsg(object.getString("lmsg"));
			temp.setToid(object.getInt("toid"));
			temp.setTowho(object.getString("towho"));
			temp.setFromname(object.getString("fromname"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp;
	}



	@Override
	public void putItems(List<Object> myTempList) {
		// Rows are appended to ListDataMap, never replaced. Each element is cast to Lmsg, as
		// produced by getJsonObject.
		for (int i = 0; i < myTempList.size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("id", ((Lmsg)myTempList.get(i)).getId()+"");
			
			item.put("userId",((Lmsg)myTempList.get(i)).getId()+"");
			item.put("name",((Lmsg)myTempList.get(i)).getFromname());
			item.put("lmsg",((Lmsg)myTempList.get(i)).getLmsg());
			//必写的时间
			item.put((String)ConfigMap.get("TimeKey"),((Lmsg)myTempList.get(i)).getTime());
			ListDataMap.add(item);
		}
		
	}

	
	
	
	
}
