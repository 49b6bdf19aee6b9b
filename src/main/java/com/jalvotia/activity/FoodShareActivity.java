/*
 * Shows a paged list of food shares loaded from the server and opens a detail screen for the
 * tapped row. config fills the inherited paramMap and ConfigMap with paging, layout and endpoint
 * settings. init then adds the current user's id, account name and password to the same paramMap.
 * getJsonObject turns each JSON record into a Food, and putItems flattens each Food into a
 * string-keyed map appended to ListDataMap. The FoodsShareAdapter created in setAdapter displays
 * that list. init also calls initSelf first, which wires the header's add and back areas.
 */
package com.jalvotia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltabex.helper.annotation.BaseConfig;
import com.jalvotia.adapter.FoodsShareAdapter;
import com.jalvotia.base.utils.BaseUtils;
import com.jalvotia.clh.listview.ListViewActivity;
import com.jalvotia.xutils.model.Food;
import com.jalvotia.xutils.model.UserCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@BaseConfig(hasTitle = false, isValidateUser = false)
public class FoodShareActivity extends ListViewActivity {

	private ImageView add_icon;
	private FoodsShareAdapter adapter;
	
	private RelativeLayout add_layout;
	private RelativeLayout back_layout;

	/**
	 * Both animations are loaded from the same add_icon_tip resource and given a linear
	 * interpolator in initSelf.
	 */
	private Animation iconStartAnim, iconBackAnim;

	/**
	 * Flipped by each tap on add_layout; it starts true, so the first tap sets it false.
	 */
	private boolean is_add = true;
	
	private BaseUtils baseUtils;
	private UserCheck check;

	@Override
	public void adapterDataChanged() {
		// The adapter wraps ListDataMap itself, so notifying it is enough after putItems appends
		// rows.
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void config() {

		// The entity value is what separates these requests from the goods and share lists, which
		// use the same loadMore and refresh methods.
		paramMap.put("entity", "food");

		paramMap.put("count", "20");// 设置每次请求数据条数为20
		ConfigMap.put("TimeKey", "time");
		ConfigMap.put("JsonKey", "data");

		// Matches the "count" request parameter of 20 above; changing the page size means changing
		// both.
		ConfigMap.put("requestDataNum", 20);
		ConfigMap.put("SelectKey", null);// 列表中不需要查看更多的
		ConfigMap.put("OrderKey", "time");
		
		ConfigMap.put("Context", this);
		
		ConfigMap.put("EntityClass", Food.class);

		// 设置布局id
		ConfigMap.put("layoutId", R.layout.activity_food_share);
		// 设置XListView控件id
		ConfigMap.put("XListView", R.id.food_share_listView);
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
		// The server's time text must fit this 24-hour year-month-day hour:minute:second pattern,
		// or parse throws ParseException.
		SimpleDateFormat tt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Food f = new Food();
		// Any missing key, wrongly typed value or unparsable time aborts the whole record: the
		// stack trace is printed and null is returned instead of a half-filled Food.
		try {
			f.setId(dataJson.getInt("id"));
			f.setFid(dataJson.getInt("fid"));
			f.setTime(tt.parse(dataJson.getString("time")));
			f.setUserImg(dataJson.getString("userimg"));
			f.setNick(dataJson.getString("nick"));
			f.setFoodImgs(dataJson.getString("foodimgs"));
			f.setTitle(dataJson.getString("title"));
			f.setDesc(dataJson.getString("desc"));
			f.setTaste(dataJson.getString("taste"));
			f.setAddress(dataJson.getString("address"));
			f.setPrice(dataJson.getString("price"));
			f.setLoveNum(dataJson.getInt("lovenum"));
			f.setLongitude(dataJson.getDouble("longitude"));
			f.setLatitude(dataJson.getDouble("latitude"));
			f.setSign(dataJson.getInt("sign"));
			f.setPhone(dataJson.getString("phone"));
			return f;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void init() {
		// Header views and their click handlers are set up before the user values are added to the
		// request parameters.
		initSelf();
		baseUtils = new BaseUtils(this);
		check = new UserCheck(baseUtils.getCurrentUser());

		// The id is turned into a string so that every value in paramMap is a String, alongside
		// the entity and count from config.
		paramMap.put("id", check.getId() + "");
		paramMap.put("name", check.getAccountName());
		paramMap.put("password", check.getPassword());

		// SelectValue holds the raw int id, while SelectKey stays null as set in config.
		ConfigMap.put("SelectValue", check.getId());
	}

	/**
	 * Relies on activity_food_share already being the content view; if any findViewById here
	 * returned null, the setOnClickListener calls would throw.
	 */
	private void initSelf() {
		iconStartAnim = AnimationUtils.loadAnimation(this, R.anim.add_icon_tip);
		LinearInterpolator startlin = new LinearInterpolator();
		iconStartAnim.setInterpolator(startlin);
		
		iconBackAnim = AnimationUtils.loadAnimation(this, R.anim.add_icon_tip);
		LinearInterpolator backlin = new LinearInterpolator();
		iconBackAnim.setInterpolator(backlin);
		
		
		add_layout = (RelativeLayout) findViewById(R.id.share_add_layout);
		back_layout = (RelativeLayout) findViewById(R.id.share_back_layout);
		
		add_icon = (ImageView) findViewById(R.id.share_add_icon);

		add_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips is_add, and both states replay the same tip animation on
				// add_icon.
				if (is_add) {
					is_add = false;
					if (iconStartAnim != null) {
						add_icon.startAnimation(iconStartAnim);
					}
					
				} else {
					is_add = true;
					if (iconStartAnim != null) {
						add_icon.startAnimation(iconStartAnim);
					}
				}
			}
		});
		
		back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back area has no other action than finishing this activity.
				finish();
			}
		});

	}

	@Override
	public void putItems(List<Object> list) {
		// Every element is cast to Food, so the list must hold only objects produced by
		// getJsonObject. Numbers are stored as strings, so fid 7 becomes "7". The time stays a
		// Date under the TimeKey name, "time".
		for (Object o : list) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("fid", ((Food) o).getFid() + "");
			map.put("id", ((Food) o).getId() + "");
			map.put("nick", ((Food) o).getNick());
			map.put("title", ((Food) o).getTitle());
			map.put("portrait", ((Food) o).getUserImg());
			map.put("foodImgs", ((Food) o).getFoodImgs());
			map.put("desc", ((Food) o).getDesc());
			map.put((String) ConfigMap.get("TimeKey"), ((Food) o).getTime());
			ListDataMap.add(map);
		}
	}

	@Override
	public void setAdapter() {
		// Any earlier adapter is simply replaced; the new one shares the same ListDataMap
		// instance.
		adapter = new FoodsShareAdapter(this, ListDataMap);
		xListView.setAdapter(adapter);
		System.out.println("执行setadapter");
		setListViewOnItemClickListener();
	}
	
	private void setListViewOnItemClickListener() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            	String fidStr = "";
				int fid = -1;
				// The fid is read back from the row's item_food_fid TextView rather than looked up
				// by position. Text "7" gives the extra fid 7, and non-numeric text makes parseInt
				// throw NumberFormatException.
				fidStr = ((TextView)view.findViewById(R.id.item_food_fid)).getText().toString();
				fid = Integer.parseInt(fidStr);
				Intent intent = new Intent(FoodShareActivity.this,
						FoodDetailActivity.class);
				intent.putExtra("fid", fid);
				startActivity(intent);
            }
        });
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// When this activity handles the change itself, an animation that has ever been started is
		// cleared and restarted from the beginning on add_icon.
		if (iconStartAnim != null && add_icon != null) {
			if (iconStartAnim.hasStarted()) {
				add_icon.clearAnimation();
				add_icon.startAnimation(iconStartAnim);
			}
		}
	}
}
