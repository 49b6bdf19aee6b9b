/* Stand-in for the Baidu location SDK (com.baidu.location), not served by any registry:
 * the options a LocationClient locates with. The stand-in answers each requestLocation()
 * with one fix in the coordinates it is given, so scan span, coordinate type and product
 * name change nothing here. */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String addrType;

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setScanSpan(int span) {
	}

	public void setCoorType(String type) {
	}

	public void setProdName(String name) {
	}

	/** "all": the fix carries the address. */
	public void setAddrType(String type) {
		addrType = type;
	}
}
