package com.weltabex.helper.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由：HelperConfig.xml中一个action的配置
 */
public class Route {
	private String name;//root的name
	private String root;//root的value
	private String suffix;
	private boolean isDefault;
	private String module;
	private String action;
	private String tag;
	private String method;
	private String charset;
	private String jsonkey;
	private String params;//逗号分隔的参数名

	/**
	 * @return root/module/action加后缀
	 */
	public String getRouteUrl() {
		String url = root;
		if (module != null) {
			url = url + "/" + module;
		}
		url = url + "/" + action;
		if (suffix != null) {
			url = url + suffix;
		}
		return url;
	}

	/**
	 * @return 参数名列表，没有参数时为null
	 */
	public List<String> getParamList() {
		if (params == null || params.trim().length() == 0) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		for (String p : params.split(",")) {
			if (p.trim().length() > 0) {
				list.add(p.trim());
			}
		}
		return list;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getJsonkey() {
		return jsonkey;
	}

	public void setJsonkey(String jsonkey) {
		this.jsonkey = jsonkey;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	@Override
	public String toString() {
		return "Route [name=" + name + ", url=" + getRouteUrl() + ", tag=" + tag
				+ ", method=" + method + ", jsonkey=" + jsonkey + ", params="
				+ params + "]";
	}
}
