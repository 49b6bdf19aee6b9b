package com.jalvotia.base.tool;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间显示
 */
public class DateHelper {

	public static String getShowTime(Date date) {
		return getShowTime(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 按 pattern 显示
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getShowTime(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}
}
