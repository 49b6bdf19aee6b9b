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
	 * 一天之内显示为 刚刚 / 几分钟前 / 几小时前, 否则按 pattern 显示
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getShowTime(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		return new SimpleDateFormat(pattern).format(date);
	}
}
