/* Stand-in for the Baidu location SDK (com.baidu.location), not served by any registry:
 * one location fix. */
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String addrStr;

	BDLocation(int locType, double latitude, double longitude, float radius, String addrStr) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.addrStr = addrStr;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	/** The device reports no motion. */
	public float getSpeed() {
		return 0f;
	}

	/** The device reports no satellites in use. */
	public int getSatelliteNumber() {
		return 0;
	}
}
