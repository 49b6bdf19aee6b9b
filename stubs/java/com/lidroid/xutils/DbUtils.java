/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry here: a small SQLite ORM over the model annotations. */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Entities are stored in the table of their @Table (or class name), one column per
 * int, double, String or Date (text in DATE_FORMAT, which
 * sorts and compares like the time) field, named by its @Column (or field name). The
 * @Id field is the key, made by the database unless @NoAutoIncrement; a class without
 * @Id has no key. A table is made on its first use.
 */
public class DbUtils {

	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	/** What an entity class maps to. */
	private static class TableInfo {
		/** quoted, as every name in the SQL here: some columns are SQL words (desc) */
		String name;
		Field id;
		String idColumn;
		boolean autoId;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();
	}

	private static final Map<String, DbUtils> opened = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, TableInfo> infos = new HashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase db;
	private final Set<String> made = Collections.synchronizedSet(new HashSet<String>());

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** The database of that name (one per file), moved to dbVersion through listener. */
	public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
			DbUpgradeListener listener) {
		String path = context.getDatabasePath(dbName).getPath();
		DbUtils dbUtils = opened.get(path);
		if (dbUtils == null || !dbUtils.db.isOpen()) {
			dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			opened.put(path, dbUtils);
		}
		int oldVersion = dbUtils.db.getVersion();
		if (oldVersion != dbVersion) {
			if (oldVersion != 0 && listener != null) {
				listener.onUpgrade(dbUtils, oldVersion, dbVersion);
			}
			dbUtils.db.setVersion(dbVersion);
		}
		return dbUtils;
	}

	public void save(Object entity) throws DbException {
		try {
			TableInfo t = table(entity.getClass());
			long rowId = db.insertOrThrow(t.name, null, values(t, entity, t.autoId));
			if (t.autoId) {
				t.id.set(entity, (int) rowId);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Writes the named columns of entity, or all of them, to its row. */
	public void update(Object entity, String... columns) throws DbException {
		try {
			TableInfo t = table(entity.getClass());
			db.update(t.name, values(t, entity, true, columns), "\"" + t.idColumn + "\" = ?",
					new String[] { String.valueOf(t.id.get(entity)) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		try {
			deleteById(entity.getClass(), table(entity.getClass()).id.get(entity));
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteById(Class<?> entityType, Object idValue) throws DbException {
		try {
			TableInfo t = table(entityType);
			db.delete(t.name, "\"" + t.idColumn + "\" = ?", new String[] { String.valueOf(idValue) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			db.delete(table(entityType).name, null, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** The entity with that key, or null (always null for a class without @Id). */
	@SuppressWarnings("unchecked")
	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		TableInfo t = info(entityType);
		return t.id == null ? null : (T) findFirst(Selector.from(entityType).where(t.idColumn, "=", idValue));
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = findAll(selector.limit(1));
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		try {
			TableInfo t = table(selector.getEntityType());
			Cursor cursor = db.rawQuery("SELECT * FROM " + t.name + selector, null);
			try {
				List<T> list = new ArrayList<T>();
				while (cursor.moveToNext()) {
					list.add((T) read(t, selector.getEntityType(), cursor));
				}
				return list;
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static synchronized TableInfo info(Class<?> type) {
		TableInfo t = infos.get(type);
		if (t == null) {
			t = new TableInfo();
			Table table = type.getAnnotation(Table.class);
			t.name = "\"" + (table != null ? table.name() : type.getSimpleName()) + "\"";
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType(field.getType()) == null) {
					continue;
				}
				Column column = field.getAnnotation(Column.class);
				String name = column != null ? column.column() : field.getName();
				field.setAccessible(true);
				t.columns.put(name, field);
				if (field.isAnnotationPresent(Id.class)) {
					t.id = field;
					t.idColumn = name;
					t.autoId = !field.isAnnotationPresent(NoAutoIncrement.class);
				}
			}
			infos.put(type, t);
		}
		return t;
	}

	/** The class's table, made if this database does not hold it yet. */
	private TableInfo table(Class<?> type) {
		TableInfo t = info(type);
		if (!made.contains(t.name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + t.name + " (");
			for (Map.Entry<String, Field> column : t.columns.entrySet()) {
				Field field = column.getValue();
				sql.append('"').append(column.getKey()).append("\" ").append(sqlType(field.getType()));
				if (field == t.id) {
					sql.append(t.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
				if (field.isAnnotationPresent(NotNull.class)) {
					sql.append(" NOT NULL");
				}
				if (field.isAnnotationPresent(Unique.class)) {
					sql.append(" UNIQUE");
				}
				sql.append(", ");
			}
			sql.setLength(sql.length() - 2);
			db.execSQL(sql.append(')').toString());
			made.add(t.name);
		}
		return t;
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class) {
			return "REAL";
		}
		return type == String.class || type == Date.class ? "TEXT" : null;
	}

	/** The named columns of entity (all if none named, less the key if skipId); numbers go as text and take the column's type. */
	private static ContentValues values(TableInfo t, Object entity, boolean skipId, String... columns)
			throws IllegalAccessException {
		ContentValues values = new ContentValues();
		List<String> named = Arrays.asList(columns);
		for (Map.Entry<String, Field> column : t.columns.entrySet()) {
			if (columns.length > 0 ? !named.contains(column.getKey()) : skipId && column.getValue() == t.id) {
				continue;
			}
			String key = "\"" + column.getKey() + "\"";
			Object value = column.getValue().get(entity);
			if (value == null) {
				values.putNull(key);
			} else if (value instanceof Date) {
				values.put(key, new SimpleDateFormat(DATE_FORMAT, Locale.US).format(value));
			} else {
				values.put(key, value.toString());
			}
		}
		return values;
	}

	private static Object read(TableInfo t, Class<?> type, Cursor cursor) throws Exception {
		Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object entity = constructor.newInstance();
		for (Map.Entry<String, Field> column : t.columns.entrySet()) {
			Field field = column.getValue();
			Class<?> ft = field.getType();
			int i = cursor.getColumnIndex(column.getKey());
			if (cursor.isNull(i)) {
				if (!ft.isPrimitive()) {
					field.set(entity, null);
				}
			} else if (ft == int.class || ft == Integer.class) {
				field.set(entity, cursor.getInt(i));
			} else if (ft == double.class || ft == Double.class) {
				field.set(entity, cursor.getDouble(i));
			} else if (ft == Date.class) {
				field.set(entity, new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(cursor.getString(i)));
			} else {
				field.set(entity, cursor.getString(i));
			}
		}
		return entity;
	}
}
