/*
 * Locates the signed-in user, writes the new longitude, latitude and address string onto
 * currentUser and into the local database, then asks the server for nearby users and lists them in
 * a pull-to-refresh list. init starts the location request, and only a successful fix leads to
 * getNearByPerson. That request's httpRequest fills mDatas through putItems, and its httpEnd
 * rebuilds the adapter and stops the refresh spinner. onRefresh runs the same request again on a
 * new list, and tapping a row opens UserInfoActivity for that row's id.
 */
package com.jalvotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.jalvotia.adapter.NearByAdapter;
import com.jalvotia.baidu.map.PositionHelper;
import com.jalvotia.base.tool.ExitApplication;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.base.utils.MyDebug;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.xutils.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.com.cctest.view.XListView;

/**
 * 定位当前用户, 保存经纬度和真实位置, 然后列出附近的人
 */
@ContentView(R.layout.activity_near_by)
@BaseConfig(hasTitle = true, isValidateUser = true)
public class NearByActivity extends BaseActivity implements XListView.IXListViewListener {

	@ViewInject(R.id.nearby_list)
	private XListView listView;

	/**
	 * Row data for NearByAdapter, one string-keyed map per user as built in putItems. It is
	 * replaced, not cleared, on refresh, so setAdapter has to run afterwards for the list to show
	 * the new rows.
	 */
	private List<HashMap<String, Object>> mDatas;// 每个人 描述的所有集合

	private NearByAdapter adapter;

	private PositionHelper positionHelper;

	/**
	 * Straight-line distance in coordinate degrees, not metres. For example, a longitude gap of
	 * 0.003 and a latitude gap of 0.004 give sqrt(0.000009 + 0.000016) = 0.005. It reads
	 * currentUser, so the result only reflects the real position after init has stored the located
	 * coordinates.
	 */
	private double getDistance(User user) {
		double temp1 = Math.abs(currentUser.getLongitude()
				- user.getLongitude());
		double temp2 = Math.abs(currentUser.getLatitude() - user.getLatitude());
		return Math.sqrt(temp1 * temp1 + temp2 * temp2);
	}

	private HttpUtils http;

	private HttpHandler httpHand;

	private void getNearByPerson() {
		// The request runs in httpRequest, and httpEnd then rebinds the adapter. setAdapter runs
		// even when no list came back, so it shows whatever mDatas holds at that point.
		httpHand.show(new HttpBack() {

			@Override
			public void httpRequest() {

				// Only the user's id is sent with this request; the position saved in init is not
				// part of the parameters.
				http.addParam(new ParamPackage("id", currentUser.getId()));
				List<User> friendList = http.getList(User.class, "thinkphp",
						"getNearByPerson");
				// A null result leaves mDatas untouched, so after a refresh the list shows no
				// rows.
				if (friendList != null) {
					putItems(friendList);
				} else {
					MyDebug.println("附近的人为空");
				}
			}

			@Override
			public void timeOver() {
			}

			@Override
			public void httpEnd() {
				setAdapter();
				listView.stopRefresh();
			}
		});
	}

	private BDLocation location;

	/**
	 * The helpers and the list have to exist before the location callback fires, because that
	 * callback calls getNearByPerson, which uses http, httpHand and mDatas.
	 */
	private void init() {
		http = new HttpUtils(this);
		httpHand = new HttpHandler(this);
		this.positionHelper = new PositionHelper(this, currentUser.getId());
		mDatas = new ArrayList<HashMap<String, Object>>();
		listView.setPullLoadEnable(true);// 可以加载更多数据
		listView.setXListViewListener(this);// 设置监听
		// 请求并处理附近人!
		this.positionHelper.updateLocation(new PositionHelper.UpdateLocationCallBack() {

			@Override
			public void end(boolean result) {
				// When no location is obtained, the screen closes with a toast instead of listing
				// anyone.
				if (result) {
					location = positionHelper.getLocationResult();
					currentUser.setLongitude(location.getLongitude());
					currentUser.setLatitude(location.getLatitude());
					currentUser.setRealLocation(location.getAddrStr());
					try {
						// Only the three location columns of the stored user are written. If this
						// throws, positionHelper is not stopped and the nearby request is never
						// made.
						commonDb.dbUtils.update(currentUser, "longitude",
								"latitude", "realLocation");
						// Location updates are stopped before the request starts, so the callback
						// does not trigger a second request.
						positionHelper.stop();
						getNearByPerson();
					} catch (DbException e) {
						e.printStackTrace();
					}
				} else {
					toast("网络不给力");
					finish();
				}
			}
		});
	}

	private void setAdapter() {
		adapter = new NearByAdapter(this, mDatas);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// ViewUtils.inject must run before init, because init uses the injected listView.
		ViewUtils.inject(this);
		inject();
		init();
		setOnItemClickListener();
	}

	public void putItems(List<User> friendList) {
		for (int i = 0; i < friendList.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", friendList.get(i).getId() + "");
			// The distance is stored as the decimal string of getDistance, for example "0.005".
			map.put("distance", getDistance(friendList.get(i)) + ""); // 和自己的距离,离我多远
			map.put("name", friendList.get(i).getAccountName()); // 用户名
			map.put("nick", friendList.get(i).getNick()); // nick
			map.put("sex", friendList.get(i).getSex()); // 性别
			map.put("age", friendList.get(i).getAge() + ""); // 年龄
			map.put("photoNum", friendList.get(i).getPhotoNum() + ""); // 照片数目
			map.put("meiliNum", friendList.get(i).getMeituNum() + ""); // 美照数目
			map.put("mood", friendList.get(i).getMood()); // 心情
			map.put("place", friendList.get(i).getLocation()); // 地点 location
			map.put("photo", friendList.get(i).getPhoto()); // 图像
			mDatas.add(map);
		}
	}

	// 下拉刷新 重新获取附近的人
	@Override
	public void onRefresh() {
		// The adapter keeps pointing at the old list until httpEnd calls setAdapter with this new
		// one.
		mDatas = new ArrayList<HashMap<String, Object>>();
		getNearByPerson();
	}

	@Override
	public void onLoadMore() {
	}

	public void setOnItemClickListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(NearByActivity.this,
						UserInfoActivity.class);
				// The row item is the HashMap from putItems, where id was stored as a String. It
				// is cast back and parsed to an int for the userId extra.
				intent.putExtra("userId", Integer.parseInt((String) ((HashMap<?, ?>) parent.getItemAtPosition(position)).get("id")));
				NearByActivity.this.startActivity(intent);
			}
		});
	}
}
