package com.weltabex.helper.http;

/**
 * 参数包：参数名及其值
 */
public class ParamPackage {
	private String varName;//参数名
	private Object object;//参数值

	public ParamPackage() {
	}

	public ParamPackage(String varName, Object object) {
		this.varName = varName;
		this.object = object;
	}

	public String getVarName() {
		return varName;
	}

	public Object getObject() {
		return object;
	}
}
