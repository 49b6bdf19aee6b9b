/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry here: a failed request. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
