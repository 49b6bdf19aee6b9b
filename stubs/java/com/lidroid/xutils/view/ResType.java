/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry here: the kinds of resource @ResInject fills. */
package com.lidroid.xutils.view;

public enum ResType {
	String
}
