package com.weltabex.helper.config;

import java.util.ArrayList;
import java.util.List;

/**
 * HelperConfig.xml中可被引用的参数组 &lt;param name&gt;&lt;attr name/&gt;&lt;/param&gt;
 */
public class Param {
	private String name;
	public List<String> attrs = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
