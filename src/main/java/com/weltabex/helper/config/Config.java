/*
 * Reads HelperConfig.xml from the class loader and flattens nested root, module and action
 * elements into a list of Route objects. tempRoute collects inherited attributes as the parser
 * goes down: root sets name, base value, charset, default flag and suffix, and module adds its
 * name and possibly a suffix. Each action start tag copies everything into a new Route, and each
 * end tag clears its own level. Param elements with attr children define named lists that action
 * param attributes pull in through {name}. Call start() once, then getRoutes().
 */
package com.weltabex.helper.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * configxml解析类
 */
public class Config {
	protected final static String tag1 = "configxml";
	/**
	 * Filled by start() with one entry per action element, in document order.
	 */
	private List<Route> routes;
	private List<Param> params;
	/**
	 * Working route for the current root; module and action elements must sit inside a root,
	 * because this is null elsewhere.
	 */
	private Route tempRoute = null;
	private Param tempParam;
	private XmlPullParser pullParser;
	private InputStream inputStream;
	//判断root是否设置了suffix
	boolean rootHasSuffix = false;

	public Config(Context context) {
		// Looked up at the class loader's root, not in Android assets or res.
		inputStream = context.getClass().getClassLoader().getResourceAsStream("HelperConfig.xml");
		pullParser = Xml.newPullParser();
		routes = new ArrayList<Route>();
		params = new ArrayList<Param>();
	}

	/**
	 * 解析HelperConfig.xml文件，得到所有路由配置List<Route>
	 * @throws Exception
	 */
	public void start() throws Exception {
		// The stream is closed in finally whether parsing ends normally or throws.
		try {
			pullParser.setInput(inputStream, "UTF-8");
			int type = pullParser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					// Both handlers see every start tag, and each one checks the element name
					// itself.
					this.startParamTag();
					this.startRouteTag();
					break;
				case XmlPullParser.END_TAG:
					this.endParamTag();
					this.endRouteTag();
					break;
				default:
					break;
				}
				type = pullParser.next();
			}
		} finally {
			inputStream.close();
		}
	}

	private void startParamTag() {
		if ("param".equals(pullParser.getName())) {
			tempParam = new Param();
			tempParam.setName(pullParser.getAttributeValue(null, "name"));
		}
		// Attr must be nested in param, since only a param start tag sets tempParam.
		if ("attr".equals(pullParser.getName())) {
			tempParam.attrs.add(pullParser.getAttributeValue(null, "name"));
		}
		System.out.println("param开始");
	}

	private void endParamTag() {
		if ("param".equals(pullParser.getName())) {
			// A param becomes available only at its end tag, so only actions after that point can
			// expand it.
			params.add(tempParam);
			tempParam = null;
		}
	}

	@SuppressLint("DefaultLocale")
	private void startRouteTag() {
		if ("root".equals(pullParser.getName())) {
			tempRoute = new Route();
			tempRoute.setName(pullParser.getAttributeValue(null, "name"));
			String value = pullParser.getAttributeValue(null, "value");
			// Drops only one trailing slash, so "api/" becomes "api".
			if (value != null && value.endsWith("/")) {
				value = value.substring(0, value.length() - 1);
			}
			tempRoute.setRoot(value);
			
			if (pullParser.getAttributeValue(null, "charset") == null) {
				tempRoute.setCharset("utf-8");
			} else {
				tempRoute.setCharset(pullParser.getAttributeValue(null, "charset"));
			}
			
			if (pullParser.getAttributeValue(null, "default") != null) {
				// Only the exact string "true" sets the default flag; "TRUE" or a missing
				// attribute gives false.
				if (pullParser.getAttributeValue(null, "default").equals("true")) {
					tempRoute.setIsDefault(true);
				} else {
					tempRoute.setIsDefault(false);
				}
			} else {
				tempRoute.setIsDefault(false);
			}
			tempRoute.setSuffix(pullParser.getAttributeValue(null, "suffix"));
			System.out.println("============root开始============");
		}

		if ("module".equals(pullParser.getName())) {
			tempRoute.setModule(pullParser.getAttributeValue(null, "name"));
			// 如果root没有设置suffix，则设置其为module节点的suffix属性
			if (tempRoute.getSuffix() == null) {
				rootHasSuffix = false;
				tempRoute.setSuffix(pullParser.getAttributeValue(null, "suffix"));
			} else {
				rootHasSuffix = true;
			}
			
			System.out.println("============module开始============");
		}

		if ("action".equals(pullParser.getName())) {
			tempRoute.setTag(pullParser.getAttributeValue(null, "tag"));
			tempRoute.setAction(pullParser.getAttributeValue(null, "name"));
			tempRoute.setJsonkey(pullParser.getAttributeValue(null, "jsonkey"));
			if (hasParentParam(pullParser.getAttributeValue(null, "param"))) {//如果有引用参数
				tempRoute.setParams(fillParam(pullParser.getAttributeValue(null, "param")));
			} else {
				tempRoute.setParams(pullParser.getAttributeValue(null, "param"));
			}
			// Method defaults to POST and is uppercased, so "get" becomes "GET".
			if (pullParser.getAttributeValue(null, "method") == null) {
				tempRoute.setMethod("POST");
			} else {
				String temp_method = pullParser.getAttributeValue(null, "method");
				temp_method = temp_method.toUpperCase();
				tempRoute.setMethod(temp_method);
			}
			// Copied field by field so that later changes to tempRoute do not touch routes already
			// stored.
			Route route = new Route();
			route.setName(tempRoute.getName());
			route.setRoot(tempRoute.getRoot());
			route.setSuffix(tempRoute.getSuffix());
			route.setIsDefault(tempRoute.getIsDefault());
			route.setModule(tempRoute.getModule());
			route.setMethod(tempRoute.getMethod());
			route.setAction(tempRoute.getAction());
			route.setTag(tempRoute.getTag());
			route.setParams(tempRoute.getParams());
			route.setCharset(tempRoute.getCharset());
			route.setJsonkey(tempRoute.getJsonkey());
			routes.add(route);
			System.out.println("============action开始============");
			System.out.println("添加为=="+route.toString());
		}

	}
	
	/**
	 * Replaces each {name} with that param's comma-joined attrs. With param "user" holding id and
	 * name, "{user},token" becomes "id,name,token"; names not yet defined stay as written.
	 */
	private String fillParam(String value) {
		for (Param p:params) {
			if(value.contains("{"+p.getName()+"}")) {
				value = value.replace("{"+p.getName()+"}", getParams(p.attrs));
			}
		}
		return value;
	}
	
	/**
	 * Joins attrs with commas and drops the last one; returns null for a null or empty list.
	 */
	private String getParams(List<String> attrs) {
		if (attrs != null && attrs.size()>=1) {
			String attr = "";
			for (String str:attrs) {
				attr = attr + str + ",";
			}
			return attr.substring(0,attr.length() - 1);
		} else {
			return null;
		}
	}

	private boolean hasParentParam(String attr) {
		// True when both braces appear anywhere, even out of order.
		if(attr!=null && attr.contains("{") && attr.contains("}")) {
			return true;
		} else {
			return false;
		}
	}

	private void endRouteTag() {

		if ("root".equals(pullParser.getName())) {
			tempRoute = null;
			System.out.println("============root结束============");
		}

		if ("module".equals(pullParser.getName())) {
			// Leaving a module clears its name, and also its suffix unless root supplied it, so
			// the next module starts fresh.
			tempRoute.setModule(null);
			if (!rootHasSuffix) {
				tempRoute.setSuffix(null);
			}
			System.out.println("============module结束============");
		}

		if ("action".equals(pullParser.getName())) {
			// Only the per-action fields are cleared; jsonkey and the inherited fields stay until
			// the next action sets them again.
			tempRoute.setTag(null);
			tempRoute.setAction(null);
			tempRoute.setMethod(null);
			tempRoute.setParams(null);
			System.out.println("============action结束============");
		}

	}

	public List<Route> getRoutes() {
		return routes;
	}

}
