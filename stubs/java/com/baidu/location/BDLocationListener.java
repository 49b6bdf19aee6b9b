/* Stand-in for the Baidu location SDK (com.baidu.location), not served by any registry:
 * the listener that a LocationClient calls back with each fix. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
