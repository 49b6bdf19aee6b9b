/*
 * Gets a location fix through Position while an HttpHandler manages the dialog and timeout, and
 * can then send the fix to the server. getLocation and updateLocation set isUpdate and call
 * location(), which starts Position and calls sendHttpMsg once the fix callback fires. httpEnd
 * then either reports to the LocationCallBack or, in update mode, runs update(), which posts id,
 * latitude, longitude and address to "updateMyLocation" and reports the validated result to the
 * UpdateLocationCallBack. Callbacks, dialog settings and the fix are fields, so a new call
 * replaces those of the previous one.
 */
package com.jalvotia.baidu.map;

import android.content.Context;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.http.ParamPackage;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.utils.http.MyHttp;
import com.jalvotia.view.dialog.HttpHandler;

public class PositionHelper{
	private HttpHandler httpHand;
	private Position position;
	/**
	 * Null until the first fix arrives, then the latest fix; nothing in this class resets it.
	 */
	private BDLocation locationResult;
	private Context context;
	private boolean updateSuccess=false;
	private int userId;
	private boolean isLocationShowDialog=false;
	private String locationDialogMsg;
	private boolean isUpdateShowDialog=false;
	private String updateDialogMsg;
	/**
	 * Picks the httpEnd branch: send the fix to the server, or just report it.
	 */
	private boolean isUpdate=false;
	private HttpUtils httpUtils;
	private LocationCallBack locBack;
	private UpdateLocationCallBack updateBack;
	
	private void location() {
		// Automatic sending is turned off before commonShow; sendHttpMsg is instead called from
		// the fix callback.
		httpHand.notAutoSendHttpMsg();
		httpHand.commonShow(new HttpBack() {
			@Override
			public void httpRequest() {
				position.start(new Position.LocationResult (){
					@Override
					public void getLocationResult(BDLocation mLocation) {
						locationResult=mLocation;
						httpHand.sendHttpMsg();
					}
				});
			}
			@Override
			public void httpEnd() {
				if(isUpdate) {
					if(locationResult==null) {
						// In update mode a missing fix only shows this toast; no callback is
						// invoked.
						Toast.makeText(context, "定位失败不执行更新", Toast.LENGTH_SHORT).show();
					}else{
					   update();	
					}
				}else{
					if(locationResult!=null) {
						locBack.end(true);
					}else{
						locBack.end(false);
					}
				}
			}
			@Override
			public void timeOver() {
				// On timeout neither callback is invoked.
				Toast.makeText(context, "执行超时", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public PositionHelper(Context mContext, int mUserId) {
		this.context = mContext;
		this.userId = mUserId;
		this.position = new Position(context);
		this.httpHand = new HttpHandler(mContext);
		this.httpUtils = new HttpUtils(mContext);
	}
	
	public void getLocation(LocationCallBack mLocationCallBack) {
		this.locBack=mLocationCallBack;
		// Dialog settings are copied now, so setLocDialog must be called before getLocation to
		// apply.
		httpHand.setShowDialog(isLocationShowDialog);
		httpHand.setDialogMsg(locationDialogMsg);
		isUpdate = false;
		location();
	}

	public BDLocation getLocationResult() {
		return locationResult;
	}
	
	public void setLocDialog(boolean show,String msg) {
		this.locationDialogMsg=msg;
		this.isLocationShowDialog=show;
	}
	
	public void setUpdateLocDialog(boolean show,String msg) {
		this.updateDialogMsg=msg;
		this.isUpdateShowDialog=show;
	}
	
	public void stop() {
		if(position!=null) {
			position.stop();
		}
	}
	
	private void update(){
		// The update step switches the handler to the update dialog settings before sending.
		httpHand.setShowDialog(isUpdateShowDialog);
		httpHand.setDialogMsg(updateDialogMsg);
		httpHand.show(new HttpBack() {
			@Override
			public void httpRequest() {
				System.out.println("用户id========="+userId);
				System.out.println("用户latitude========="+locationResult.getLatitude());
				System.out.println("用户longitude========="+locationResult.getLongitude());
				System.out.println("用户location========="+locationResult.getAddrStr());
				httpUtils.addParam(new ParamPackage("id", userId));
				httpUtils.addParam(new ParamPackage("latitude", locationResult.getLatitude()));
				httpUtils.addParam(new ParamPackage("longitude", locationResult.getLongitude()));
				httpUtils.addParam(new ParamPackage("location", locationResult.getAddrStr()));
				// True only if MyHttp.validateResult accepts the server's reply.
				updateSuccess=MyHttp.validateResult(httpUtils.getResult("updateMyLocation"));
			}
			@Override
			public void httpEnd() {
				updateBack.end(updateSuccess);
				// Reset after reporting, so the next update starts from false.
				updateSuccess=false;
			}
			@Override
			public void timeOver() {
				
			}
		});
	}
	
	public void updateLocation(UpdateLocationCallBack mUpdateLocationCallBack) {
		this.updateBack=mUpdateLocationCallBack;
		// The fix phase of an update uses the location dialog settings; the update settings apply
		// once update() runs.
		httpHand.setShowDialog(isLocationShowDialog);
		httpHand.setDialogMsg(locationDialogMsg);
		isUpdate=true;
		location();
	}
	
	
	/**
	 * end(true) when a fix is held at httpEnd, end(false) otherwise.
	 */
	public interface LocationCallBack{
		void end(boolean result);
	}
	
	
	public interface UpdateLocationCallBack{
		void end(boolean result);
	}
}
