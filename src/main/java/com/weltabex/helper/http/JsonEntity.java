/*
 * Wraps a raw JSON response string; getByKey parses it on every call and returns that key's
 * string, or null when parsing or lookup throws.
 */
package com.weltabex.helper.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http返回值的实体类
 */
public class JsonEntity {
	private String httpResult;//服务器返回的json串
	
	public JsonEntity(String httpResult) {
		this.httpResult = httpResult;
	}
	
	public String getByKey(String key) {
		try {
			JSONObject json = new JSONObject(httpResult);
			return json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getHttpResult() {
		return httpResult;
	}
}
