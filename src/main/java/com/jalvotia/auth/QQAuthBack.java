/*
 * Callback with a single no-argument end notification.
 */
package com.jalvotia.auth;

public interface QQAuthBack {
	public void end();
}
