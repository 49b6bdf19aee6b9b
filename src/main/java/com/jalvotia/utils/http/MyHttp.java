package com.jalvotia.utils.http;

import org.json.JSONObject;

/**
 * 服务器返回结果的判断
 */
public class MyHttp {

	/**
	 * 服务器返回 {"result":"success",...} 时为成功
	 * @param result 服务器返回的json串
	 * @return 是否成功
	 */
	public static boolean validateResult(String result) {
		try {
			return "success".equals(new JSONObject(result).optString("result"));
		} catch (Exception e) {
			return false;
		}
	}

}
