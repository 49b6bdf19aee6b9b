/*
 * Wraps one named SharedPreferences file opened in private mode and stores every value as a
 * string. getInt reads a stored string back as an int. Each accessor fetches the preferences
 * object again from the context, so the field only holds the last fetch.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SharedPre {

	private Context context;
	private SharedPreferences preferences;
	private int mode = Context.MODE_PRIVATE;
	private String share_name = "";

	public SharedPre(Context context, String name) {
		this.context = context;
		share_name = name;
	}

	/**
	 * True only for one or more ASCII digits: "42" passes, while "-5", "" and "1.0" fail; a null
	 * argument throws from matcher.
	 */
	public static boolean isNumber(String str) {
		String regEx = "[0-9]+";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * A missing key or non-digit text gives 0. A digit string too long for int, such as
	 * "99999999999", passes isNumber and makes parseInt throw NumberFormatException.
	 */
	public int getInt(String key) {
		preferences = context.getSharedPreferences(share_name, mode);
		String val = preferences.getString(key, null);
		if (val == null) {
			val = "0";
		}
		boolean flag = isNumber(val);
		int val_in = 0;
		if (flag) {
			val_in = Integer.parseInt(val);
		}
		return val_in;
	}

	public int getMode() {
		return mode;
	}

	public String getShareName() {
		return share_name;
	}

	public String getString(String key) {
		preferences = context.getSharedPreferences(share_name, mode);
		return preferences.getString(key, null);
	}

	/**
	 * commit writes synchronously and returns whether the write succeeded.
	 */
	public boolean put(String key, String val) {
		preferences = context.getSharedPreferences(share_name, mode);
		SharedPreferences.Editor editor = preferences.edit(); 
		editor.putString(key, val);
		
		 return editor.commit();
	}

}
