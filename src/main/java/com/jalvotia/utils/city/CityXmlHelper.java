package com.jalvotia.utils.city;

import android.content.Context;
import android.util.Xml;

import com.jalvotia.activity.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从 res/raw/city.xml 读取省份和城市
 */
public class CityXmlHelper {

	/** 所有省份 */
	public static List<String> getProvince(Context context) {
		return read(context, null);
	}

	/** 省份 province 的城市 */
	public static List<String> getCity(Context context, String province) {
		return read(context, province);
	}

	/** province 为 null 时取省份名，否则取该省的城市名 */
	private static List<String> read(Context context, String province) {
		List<String> names = new ArrayList<String>();
		try {
			InputStream in = context.getResources().openRawResource(R.raw.city);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			String current = null;
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getAttributeValue(null, "name");
				if (parser.getName().equals("province")) {
					current = name;
					if (province == null) {
						names.add(name);
					}
				} else if (parser.getName().equals("city") && province != null && province.equals(current)) {
					names.add(name);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names;
	}
}
