package com.jalvotia.base.tool;

/**
 * 字符串操作工具包
 */
public class StringUtils {
	/**
	 * 判断字符串是否非null、非空且不为"null"/"NULL"
	 * 
	 * @param str
	 * @return true 或 false
	 */
	public static boolean isValid(String str) {
		// Only the exact spellings "null" and "NULL" are rejected, so "Null" passes.
		return (str != null) && !str.equals("null") && !str.equals("NULL") && str.length() > 0;
	}

}
