/*
 * Wraps a Baidu LocationClient set for network fixes with GPS off, a 5-second interval, bd09ll
 * coordinates and full address data. start stores the caller's LocationResult, registers one
 * listener on the first call, and starts the client with an immediate request if it is not already
 * running. Each non-null fix is kept, logged and passed to the stored callback; a null fix only
 * clears isSuccess. stop halts the client and request asks for another fix.
 */
package com.jalvotia.baidu.map;

import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class Position extends Application{
	/**
	 * Written by the listener: true after a non-null fix, false after a null one.
	 */
	public boolean isSuccess=false;

	private LocationResult result; 
	private BDLocation location=null;
	private LocationClient locationClient = null;
	private boolean registered = false; //监听只注册一次，结果交给最近一次start的回调
	
	public Position(Context mContext){
		this.locationClient = new LocationClient(mContext);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);// 是否打开GPS
		// 1000 * 5 = 5000 ms between periodic requests.
		option.setScanSpan(1000 * 5);// 设置定位请求间隔
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setProdName("十里路");
		option.setAddrType("all");// 返回的定位结果包含地址信息
		this.locationClient.setLocOption(option);
	}

	private void registerListener() {
		this.locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceivePoi(BDLocation arg0) {

			}

			@Override
			public void onReceiveLocation(BDLocation mLocation) {
				// Assigned before the null check, so a null delivery also drops the previous fix.
				location = mLocation;
				if (location == null) {
					isSuccess=false;
				} else {
					isSuccess=true;
					if (location.getLocType() == BDLocation.TypeGpsLocation) {
						location.getSpeed();
						location.getSatelliteNumber();
					}
					System.out.println("Position----->isSuccess--:" + isSuccess);
					System.out.println("Position----->latitude--:" + location.getLatitude());
					System.out.println("Position----->longitude--:" + location.getLongitude());
					System.out.println("Position----->radius--:" + location.getRadius());
					System.out.println("Position----->adress--:" + location.getAddrStr());
					// Reads the field at delivery time, so the callback given to the latest start
					// receives this fix; a null fix never reaches it.
					result.getLocationResult(mLocation);
				}
			}

		});
	}

	public void request(){
		this.locationClient.requestLocation();
	}
	
	public void start(LocationResult mResult) {
		this.result=mResult;
		if (!registered) {
			registerListener();
			registered = true;
		}
		// If the client is already running, only the callback is swapped and no new request is
		// made, so the next periodic fix goes to the new callback.
		if (this.locationClient != null&&!locationClient.isStarted()) {
			this.locationClient.start();
			this.locationClient.requestLocation();
		}
	}
	public void stop() {
		if (this.locationClient != null&&locationClient.isStarted()) {
			this.locationClient.stop();
		}
	}
	
	public interface LocationResult{		 
		void getLocationResult(BDLocation mLocation);
	}
	
}
