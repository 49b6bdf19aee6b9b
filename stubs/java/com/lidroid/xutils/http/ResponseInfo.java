/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry here: the answer of a request. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
