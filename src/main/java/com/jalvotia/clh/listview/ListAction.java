package com.jalvotia.clh.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalvotia.base.tool.NetWorkHelper;
import com.weltabex.helper.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表的刷新与加载更多：按ConfigMap、paramMap向服务器请求（后台线程），
 * 在主线程把结果交给ListCallBack
 */
public class ListAction {

	public NetWorkHelper netWork;
	public ListHttp http;
	/** 本地数据库中是否已有数据显示 */
	public boolean sqliteHasData = false;

	private HashMap<String, Object> configMap;
	private HashMap<String, String> paramMap;
	private List<HashMap<String, Object>> listDataMap;
	private ListCallBack callBack;
	private HttpUtils httpUtils;
	private Handler handler = new Handler(Looper.getMainLooper());

	public ListAction(HashMap<String, Object> configMap, Context context,
			HashMap<String, String> paramMap,
			List<HashMap<String, Object>> listDataMap, ListCallBack callBack) {
		this.configMap = configMap;
		this.paramMap = paramMap;
		this.listDataMap = listDataMap;
		this.callBack = callBack;
		netWork = new NetWorkHelper(context);
		http = new ListHttp();
		httpUtils = new HttpUtils(context);
	}

	/**
	 * 开始请求
	 * @param refresh true刷新，false从最早显示的时间加载更多
	 */
	public void begin(final boolean refresh) {
		if (!netWork.isNetAvailable()) {
			end(refresh, null);
			return;
		}
		final Map<String, String> params = new HashMap<String, String>(paramMap);
		if (!refresh) {
			params.put(config("TimeKey"), http.getLoadMoreTime());
		}
		final String url = config("httpPATH")
				+ config(refresh ? "refreshMethod" : "loadMoreMethod");
		new Thread() {
			@Override
			public void run() {
				final List<Object> items = http.request(url, params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						end(refresh, items);
					}
				});
			}
		}.start();
	}

	/** 主线程：把结果交给界面 */
	private void end(boolean refresh, List<Object> items) {
		boolean shown = sqliteHasData || !listDataMap.isEmpty();
		if (items == null) {
			if (!shown) {
				callBack.showNoNet(config("noNetNoticeText"), config("noNetLinkText"));
			}
		} else if (items.isEmpty()) {
			if (refresh && !shown) {
				callBack.showNoNet(config("httpNoDateNotice"), config("httpNoDateLinkText"));
			}
		} else {
			callBack.setItems(items);
			if (refresh) {
				callBack.setAdpater();
			} else {
				callBack.dataSetChanged();
			}
			callBack.saveOrUpdateAll();
		}
		callBack.onLoad();
	}

	private String config(String key) {
		Object value = configMap.get(key);
		return value == null ? "" : value.toString();
	}

	/** 列表的http请求 */
	public class ListHttp {

		/** @return 已显示数据中最早的时间（yyyy-MM-dd HH:mm:ss），没有时为当前时间 */
		public String getLoadMoreTime() {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			String oldest = null;
			for (HashMap<String, Object> map : listDataMap) {
				Object time = map.get(config("TimeKey"));
				String t = time instanceof Date ? format.format((Date) time) : (time == null ? null : time.toString());
				if (t != null && (oldest == null || t.compareTo(oldest) < 0)) {
					oldest = t;
				}
			}
			return oldest == null ? format.format(new Date()) : oldest;
		}

		/** GET请求，返回JsonKey下各条json转换的实体，失败时为null */
		List<Object> request(String path, Map<String, String> params) {
			try {
				String charset = configMap.get("httpCharSet") == null ? "utf-8" : config("httpCharSet");
				JSONArray array = new JSONObject(httpUtils.sendGetRequest(params, charset, path, "GET"))
						.getJSONArray(config("JsonKey"));
				List<Object> items = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++) {
					Object item = callBack.getJson(array.getJSONObject(i));
					if (item != null) {
						items.add(item);
					}
				}
				return items;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}
