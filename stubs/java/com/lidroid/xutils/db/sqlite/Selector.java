/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry here: a query on the table of an entity class. */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.DbUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Selector {

	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private String orderBy = "";
	private String limit = "";

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public Selector where(String column, String op, Object value) {
		return condition(" WHERE ", column, op, value);
	}

	public Selector and(String column, String op, Object value) {
		return condition(" AND ", column, op, value);
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = " ORDER BY \"" + column + "\"" + (desc ? " DESC" : "");
		return this;
	}

	public Selector limit(int limit) {
		this.limit = " LIMIT " + limit;
		return this;
	}

	/** The WHERE, ORDER BY and LIMIT part of the query. */
	@Override
	public String toString() {
		return where + orderBy + limit;
	}

	private Selector condition(String word, String column, String op, Object value) {
		where.append(word).append('"').append(column).append("\" ").append(op).append(' ');
		if (value == null) {
			where.append("NULL");
		} else if (value instanceof Number) {
			where.append(value);
		} else {
			String text = value instanceof Date ? new SimpleDateFormat(DbUtils.DATE_FORMAT, Locale.US).format(value) : value.toString();
			where.append('\'').append(text.replace("'", "''")).append('\'');
		}
		return this;
	}
}
