package com.jalvotia.callback;

/**
 * HttpHandler 的回调
 */
public interface HttpBack {
	/** 后台线程中执行请求 */
	public void httpRequest();

	/** 请求完成，主线程 */
	public void httpEnd();

	/** 超时未完成，主线程 */
	public void timeOver();
}
