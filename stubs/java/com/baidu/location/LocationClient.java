/* Stand-in for the Baidu location SDK (com.baidu.location), not served by any registry.
 * The phone's location is a device: each requestLocation() of a started client takes one fix
 * from the settings (system properties location.latitude, location.longitude, location.address,
 * location.radius) and hands it to the registered listeners on the main thread, as the SDK does. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
		main.removeCallbacksAndMessages(null);
	}

	public void requestLocation() {
		if (!started) {
			return;
		}
		final BDLocation fix = new BDLocation(option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation,
				Double.parseDouble(System.getProperty("location.latitude", "39.9042")),
				Double.parseDouble(System.getProperty("location.longitude", "116.4074")),
				Float.parseFloat(System.getProperty("location.radius", "40")),
				"all".equals(option.addrType) ? System.getProperty("location.address", "北京市东城区") : null);
		main.post(new Runnable() {
			public void run() {
				List<BDLocationListener> copy;
				synchronized (listeners) {
					copy = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener listener : copy) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}
}
