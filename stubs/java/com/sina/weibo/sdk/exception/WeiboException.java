/* Stand-in for the Sina Weibo sign-in SDK (com.sina.weibo.sdk), not served by any registry:
 * a failed authorisation. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
