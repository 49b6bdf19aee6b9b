/*
 * Shows a pull-to-refresh list whose rows come from a network loader (ListAction) and from a local
 * database cache read through DBManager. onCreate first calls config() so a subclass can fill
 * ConfigMap, then sets the layout and builds DBManager and the ListAction with a callback object.
 * It then calls init(), shows cached rows through initView(), and starts a network refresh. Rows
 * pass through the shared items list: the callback lets ListAction read and replace it, and the
 * putItems, setAdapter and adapterDataChanged hooks turn it into adapter data.
 */
package com.jalvotia.clh.listview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.jalvotia.activity.R;
import com.jalvotia.xutils.db.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.com.cctest.view.XListView;
import org.json.JSONObject;

/**
 * 1请在子类中，实现getJsonObject更改getJson返回类型 2请在子类中，定义全局Object，将子类中的items更改为Object
 * 
 */
public class ListViewActivity extends Activity implements XListView.IXListViewListener {
	protected XListView xListView;
	private LinearLayout noNet;
	private TextView no_net_notice_tv;
	private TextView no_net_refresh_tv;

	/**
	 * Row data handed to ListAction; setAdpater clears it only after a refresh, so a load-more
	 * appends to it.
	 */
	protected List<HashMap<String, Object>> ListDataMap;
	// 不要在适配器当中是哟那个这些变量
	protected HashMap<String, Object> ConfigMap;
	/**
	 * Handed to ListAction together with ConfigMap; filled, if at all, by subclasses.
	 */
	protected HashMap<String, String> paramMap;
	private ListAction LA;
	private Context context;
	/**
	 * Last batch read from the database or set by ListAction through setItems; every hook receives
	 * this list.
	 */
	private List<Object> items;
	/**
	 * True after a full refresh starts and false after a load-more; setAdpater reads it to decide
	 * whether to drop existing rows.
	 */
	private boolean isRefresh = false;
	protected DBManager dbManager;

	/**
	 * Hook run after ListAction exists but before cached rows are loaded.
	 */
	protected void init() {

	}

	/**
	 * Subclasses must put layoutId, Context, XListView, EntityClass, OrderKey and requestDataNum
	 * here, plus TimeKey for offline load-more and SelectValue when SelectKey is set; the int
	 * casts throw NullPointerException on a missing key.
	 */
	protected void config() {

	}

	/** 非列表型数据放入 */
	protected void putItems(List<Object> items) {

	}

	/**
	 * Called after putItems when rows are appended, whereas setAdapter is called for a freshly
	 * filled list.
	 */
	protected void adapterDataChanged() {

	};

	protected void setAdapter() {

	};

	/** 需要在实现方法中手动return this，需要强制转换，或者在实现方法中声明对应类，在return */
	protected Object getJsonObject(JSONObject json) {
		// Subclasses override this to parse the JSON into their own type, which the getJson
		// callback returns to ListAction.
		return new Object();
	}

	// 适配器View加载在这个方法中，也可以使用sqlite中的get...方法，根据情况重写
	private void initView() throws DbException {
		xListView = (XListView) findViewById((Integer) ConfigMap
				.get("XListView"));
		xListView.setPullRefreshEnable(true);
		// 设置上拉下载监听
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		noNet = (LinearLayout) findViewById(R.id.share_no_net_layout);
		no_net_notice_tv = (TextView) findViewById(R.id.share_no_net_notice_tv);
		no_net_refresh_tv = (TextView) findViewById(R.id.share_refresh_tv);
		no_net_refresh_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LA.begin(true);
			}
		});
		// Without SelectKey there is no filter: with requestDataNum 10 this returns the 10 rows
		// with the highest OrderKey, sorted descending.
		if (ConfigMap.get("SelectKey") == null) {
			// 没有限制只需要根据表当中的时间就可以找到最新的几条数据
			items = dbManager.dbUtils.findAll(Selector
					.from((Class) ConfigMap.get("EntityClass"))
					.orderBy((String) ConfigMap.get("OrderKey"), true)
					.limit((int) ConfigMap.get("requestDataNum")));
		} else {
			// With SelectKey, only rows whose column equals the int SelectValue are ordered and
			// limited.
			items = dbManager.dbUtils.findAll(Selector
					.from((Class) ConfigMap.get("EntityClass"))
					.where((String) ConfigMap.get("SelectKey"), "=",
							(int) ConfigMap.get("SelectValue"))
					.orderBy((String) ConfigMap.get("OrderKey"), true)
					.limit((int) ConfigMap.get("requestDataNum")));
		}
		if (items != null) {
			// Tells ListAction whether cached rows exist; a null or empty result skips putItems
			// and setAdapter.
			LA.sqliteHasData = items.size() > 0;
		} else {
			LA.sqliteHasData = false;
		}
		if (LA.sqliteHasData) {
			putItems(items);
			setAdapter();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfigMap = new HashMap<String, Object>();
		items = new ArrayList<Object>();
		ListDataMap = new ArrayList<HashMap<String, Object>>();
		paramMap = new HashMap<String, String>();
		// 配置常见变量
		config();
		// config() must run first because the layout id and Context come from ConfigMap.
		setContentView((int) ConfigMap.get("layoutId"));
		context = (Context) ConfigMap.get("Context");
		dbManager = new DBManager(context);
		LA = new ListAction(ConfigMap, context, paramMap, ListDataMap,
				new ListCallBack() {

					@SuppressWarnings("deprecation")
					@Override
					public void showNoNet(String string, String refresh) {
						// If the panel is already showing, only a toast appears; otherwise the
						// list is hidden and the panel shows the given texts.
						if (noNet.isShown()) {
							Toast.makeText(context, string, Toast.LENGTH_LONG)
									.show();
							System.out.println("noNet.isShown()");
						} else {
							noNet.setVisibility(View.VISIBLE);
							no_net_notice_tv.setText(string);
							no_net_refresh_tv.setText(refresh);
							xListView.setVisibility(View.GONE);
						}
						System.out.println("执行showNoNet");
					}

					@Override
					public void setAdpater() {
						// Clearing only on refresh keeps earlier pages when this follows a
						// load-more.
						if (isRefresh) {
							ListDataMap.clear();
						}
						putItems(items);
						setAdapter();
						noNet.setVisibility(View.GONE);
						xListView.setVisibility(View.VISIBLE);
					}

					@Override
					public void dataSetChanged() {
						putItems(items);
						adapterDataChanged();
					}

					/**
					 * 根据json获取items
					 */
					@Override
					public Object getJson(JSONObject jsonObject) {
						return getJsonObject(jsonObject);
					}

					@Override
					public void setItems(List<Object> obj) {
						// Replaces the shared list itself, so later hooks see exactly the list
						// ListAction passed.
						items = obj;
					}

					@Override
					public List<Object> getItems() {
						return items;
					}

					@Override
					public int saveOrUpdateAll() {
						return dbManager.saveOrUpdateAll(items);
					}

					@Override
					public void onLoad() {
						// Stops both indicators because this one callback ends both refresh and
						// load-more requests.
						xListView.stopRefresh();
						xListView.stopLoadMore();
					}
				});
		init();
		// A database error is only logged; the network refresh below still starts.
		try {
			initView();
		} catch (DbException e) {
			e.printStackTrace();
		}
		LA.begin(true);
		isRefresh = true;
	}

	@Override
	public void onLoadMore() {
		// Online, ListAction fetches the next page; offline, the next page is read from the cache.
		if (LA.netWork.isNetAvailable()) {
			LA.begin(false);
		} else {
			// The offline page holds rows whose TimeKey is below this saved time, highest OrderKey
			// first, at most requestDataNum of them.
			String time = LA.http.getLoadMoreTime();// 获取在本地保存的时间
			System.out.println("时间" + time);
			try {
				if (ConfigMap.get("SelectKey") == null) {
					items = dbManager
							.dbUtils
							.findAll(Selector
									.from((Class) ConfigMap.get("EntityClass"))
									.where((String) ConfigMap.get("TimeKey"),
											"<", time)
									.orderBy((String) ConfigMap.get("OrderKey"),
											true)
									.limit((int) ConfigMap.get("requestDataNum")));
				} else {
					items = dbManager
							.dbUtils
							.findAll(Selector
									.from((Class) ConfigMap.get("EntityClass"))
									.where((String) ConfigMap.get("SelectKey"), "=", (int) ConfigMap.get("SelectValue"))
									.and((String) ConfigMap.get("TimeKey"),
											"<", time)
									.orderBy((String) ConfigMap.get("OrderKey"),
											true)
									.limit((int) ConfigMap.get("requestDataNum")));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			// A null or empty page means nothing older is cached, so the user is asked to check
			// the network.
			if (items != null && items.size() > 0) {
				System.out.println("获取更多---->加载本地数据不为空");
				for (Object object : items) {
					System.out.println(object.getClass());
				}
				putItems(items);
				adapterDataChanged();
			} else {
				Toast.makeText(context, "请检查网络状态", Toast.LENGTH_SHORT).show();
			}
			// Only the offline branch stops the footer here; online, the onLoad callback does it.
			xListView.stopLoadMore();
		}
		// Makes the next setAdpater append rather than clear.
		isRefresh = false;
		Toast.makeText(context, "加载更多", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRefresh() {
		LA.begin(true);
		isRefresh = true;
	}

}
