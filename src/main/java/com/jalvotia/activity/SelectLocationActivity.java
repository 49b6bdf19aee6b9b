/*
 * Lets the user pick a province, then a city, and saves the pair as their location. Province and
 * city names are loaded on worker threads through CityXmlHelper, and each thread posts a message
 * to a Handler that builds the list adapter on the main thread. Picking a province clears the
 * city, loads that province's cities and splits the screen width between the two lists. submit
 * skips the request when the pair equals the location passed in the intent; otherwise it sends it
 * to "updateBaseInfo" and, on a valid reply, updates currentUser and the local database.
 */
package com.jalvotia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.city.CityXmlHelper;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.view.dialog.HttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加地址
 * 
 */
@BaseConfig(hasTitle = true, isValidateUser = true)
@ContentView(R.layout.activity_select_location)
public class SelectLocationActivity extends BaseActivity {

	@ViewInject(R.id.add_province)
	private ListView province;

	@ViewInject(R.id.add_city)
	private ListView city;

	private ArrayAdapter<String> provinceAdapter, cityAdapter;

	private List<String> provinceList, cityList;

	private Handler provinceXmlhand, cityXmlhand;

	private ViewGroup.MarginLayoutParams provinceLayoutParams,
			cityLayoutParams;

	/**
	 * Stays true until a province other than the first one is picked; while true, the city handler
	 * skips notifyDataSetChanged.
	 */
	private boolean firstInitCity = true;

	/**
	 * oriLocation comes from the "location" extra; province and city are joined with no separator,
	 * e.g. "A" + "B" gives "AB", which is the form submit compares and sends.
	 */
	private String selectedProvince, selectedCity, oriLocation;

	private int screenWidth;

	@ViewInject(R.id.location)
	private TextView location;

	private HttpHandler httpHand;

	private HttpUtils httpUtils;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		init();
	};

	private void init() {
		oriLocation = this.getIntent().getStringExtra("location");
		httpHand = new HttpHandler(this);
		httpUtils = new HttpUtils(this);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Display width in pixels, halved in the province click so each list gets half the screen.
		screenWidth = wm.getDefaultDisplay().getWidth();

		provinceLayoutParams = (ViewGroup.MarginLayoutParams) province.getLayoutParams();
		cityLayoutParams = (ViewGroup.MarginLayoutParams) city.getLayoutParams();

		provinceList = new ArrayList<String>();
		cityList = new ArrayList<String>();

		setProvince();

		onItemClick();
	}

	@OnClick(R.id.save_location_tv)
	private void submit(View view) {							
		
		// Compared against the joined pair; a match means nothing changed, so the screen closes
		// without a request.
		if(oriLocation!=null&&oriLocation.equals(selectedProvince+selectedCity)){//地址没改变
			finish();
			return;
		}		
		if(selectedCity==null){
			toast("请选择城市");
			return;
		}

		httpHand.show(new HttpBack() {

			@Override
			public void timeOver() {
				toast("请求超时");
			}

			@Override
			public void httpRequest() {
				// The update carries the user's id, account name and password, with field
				// "location" and the joined pair as value.
				httpUtils.addParam(new ParamPackage("id",currentUser.getId()));
				httpUtils.addParam(new ParamPackage("accountName",
						currentUser.getAccountName()));
				httpUtils.addParam(new ParamPackage("password", currentUser
						.getPassword()));
				httpUtils.addParam(new ParamPackage("field", "location"));
				httpUtils.addParam(new ParamPackage("value", selectedProvince
						+ selectedCity));

				String temp = httpUtils.getResult("thinkphp", "updateBaseInfo");

				MyHttp.validateResult(temp);

			}

			@Override
			public void httpEnd() {

				// httpEnd validates the response kept by httpUtils again, and only a valid reply
				// changes the local copy.
				if (MyHttp.validateResult(httpUtils.getResponseResult())) {
					currentUser.setLocation(selectedProvince + selectedCity);
					try {
						// Only the location column is written. A DbException shows the local-save
						// toast and returns before the success toast, and finish runs only after a
						// successful update.
						commonDb.dbUtils.update(currentUser, "location");
						finish();
					} catch (DbException e) {
						toast("本地保存失败");
						e.printStackTrace();
						return;
					}

					toast("修改成功");
				} else {
					toast("网络不给力,请重试");
				}
			}
		}, "正在保存");
	}

	@SuppressLint("HandlerLeak")
	private void setProvince() {
		// Created on the main thread, so handleMessage runs there and may touch the ListView; the
		// worker only replaces provinceList and sends an empty message as a signal.
		provinceXmlhand = new Handler() {
			public void handleMessage(Message msg) {
				provinceAdapter = new ArrayAdapter<String>(
						SelectLocationActivity.this,
						android.R.layout.simple_expandable_list_item_1,
						provinceList);
				province.setAdapter(provinceAdapter);
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The list reference is replaced, not filled, so the adapter built in the handler
				// wraps the freshly loaded list.
				provinceList = CityXmlHelper
						.getProvince(SelectLocationActivity.this);
				Message msg = provinceXmlhand.obtainMessage();
				provinceXmlhand.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private void setCity(final String provinceName) {

		// Each province tap creates a new Handler and thread, and each handler builds a fresh
		// adapter over whatever cityList holds when its message arrives.
		cityXmlhand = new Handler() {
			public void handleMessage(Message msg) {
				cityAdapter = new ArrayAdapter<String>(SelectLocationActivity.this,
						android.R.layout.simple_expandable_list_item_1, cityList);
				city.setAdapter(cityAdapter);
				
				if(!firstInitCity){
					cityAdapter.notifyDataSetChanged();
				}			
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				cityList = CityXmlHelper.getCity(SelectLocationActivity.this,
						provinceName);
				Message msg = cityXmlhand.obtainMessage();
				cityXmlhand.sendMessage(msg);
			}
		}).start();

	}

	private void onItemClick() {

		province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A new province invalidates any city chosen before, so submit refuses until a
				// city is picked again.
				selectedProvince = provinceAdapter.getItem(position);
				selectedCity = null;

				location.setText(selectedProvince);

				if (position != 0) {
					firstInitCity = false;
				}

				setCity(selectedProvince);
				// Both lists get half the screen width and the city list becomes visible, turning
				// one full-width list into two columns.
				provinceLayoutParams.width = (screenWidth / 2);
				cityLayoutParams.width = (screenWidth / 2);
				province.setLayoutParams(provinceLayoutParams);
				city.setLayoutParams(cityLayoutParams);
				city.setVisibility(View.VISIBLE);
			}

		});

		city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The text shows province and city joined, the same string submit saves.
				selectedCity = cityAdapter.getItem(position);
				location.setText(selectedProvince + selectedCity);
			}
		});

	}
}
