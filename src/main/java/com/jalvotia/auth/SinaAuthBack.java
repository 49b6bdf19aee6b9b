/*
 * Single-method callback that hands the implementer an access token and a user id, both as
 * strings.
 */
package com.jalvotia.auth;

/**
 * 新浪微博授权成功后的回调函数
 * 
 */
public interface SinaAuthBack {
	public void success(String accessToken, String userId);

}
