package com.jalvotia.base.utils;

/**
 * 调试输出
 */
public class MyDebug {
	public static void println(String msg) {
		System.out.println(msg);
	}
}
