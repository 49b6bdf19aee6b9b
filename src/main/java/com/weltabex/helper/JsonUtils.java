package com.weltabex.helper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json转换工具类：按字段名（不区分大小写）把json填入实体，
 * 日期格式为yyyy-MM-dd HH:mm:ss，List字段按其泛型类型转换
 */
public class JsonUtils {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 获取json中key所对应的单个实体
	 * @param json json串
	 * @param key 实体所在的键，为空时取整个json
	 * @param entityType 实体类型
	 * @return 实体，json无效或没有该键时为null
	 */
	public static <T> T getSingle(String json, String key, Class<T> entityType) {
		try {
			JSONObject object = new JSONObject(json);
			if (key != null && key.length() > 0) {
				object = object.optJSONObject(key);
			}
			return object == null ? null : getObject(object, entityType);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取json中key所对应的实体列表
	 * @param json json串
	 * @param key 列表所在的键，为空时json本身即为列表
	 * @param entityType 实体类型
	 * @return 实体列表，json无效或没有该键时为null
	 */
	public static <T> List<T> getList(String json, String key, Class<T> entityType) {
		try {
			JSONArray array;
			if (key != null && key.length() > 0) {
				array = new JSONObject(json).optJSONArray(key);
			} else {
				array = new JSONArray(json);
			}
			return array == null ? null : toList(array, entityType);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 把json对象转换为实体
	 * @param json json对象
	 * @param entityType 实体类型
	 * @return 实体，无法创建时为null
	 */
	public static <T> T getObject(JSONObject json, Class<T> entityType) {
		try {
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			Map<String, String> keys = new HashMap<String, String>();
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String k = it.next();
				keys.put(k.toLowerCase(Locale.US), k);
			}
			for (Field field : entityType.getDeclaredFields()) {
				String k = keys.get(field.getName().toLowerCase(Locale.US));
				if (k == null || Modifier.isStatic(field.getModifiers())
						|| Modifier.isFinal(field.getModifiers())) {
					continue;
				}
				Object value = convert(json.get(k), field.getType(), field.getGenericType());
				if (value != null) {
					field.setAccessible(true);
					field.set(entity, value);
				}
			}
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> toList(JSONArray array, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			Object item = convert(array.opt(i), type, type);
			if (item != null) {
				list.add((T) item);
			}
		}
		return list;
	}

	/** 把json值转换为type类型，无法转换时为null */
	private static Object convert(Object value, Class<?> type, Type genericType) {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		String s = value.toString();
		try {
			if (type == String.class) {
				return s;
			} else if (type == int.class || type == Integer.class) {
				return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(s.trim());
			} else if (type == double.class || type == Double.class) {
				return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(s.trim());
			} else if (type == long.class || type == Long.class) {
				return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(s.trim());
			} else if (type == float.class || type == Float.class) {
				return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(s.trim());
			} else if (type == boolean.class || type == Boolean.class) {
				return value instanceof Boolean ? value : Boolean.valueOf(s.trim());
			} else if (type == java.util.Date.class) {
				return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(s);
			} else if (List.class.isAssignableFrom(type) && value instanceof JSONArray
					&& genericType instanceof ParameterizedType) {
				Type item = ((ParameterizedType) genericType).getActualTypeArguments()[0];
				return item instanceof Class ? toList((JSONArray) value, (Class<?>) item) : null;
			} else if (value instanceof JSONObject) {
				return getObject((JSONObject) value, type);
			}
		} catch (Exception e) {
			// 格式不符的值保留字段默认值
		}
		return null;
	}
}
