/*
 * Wraps an xUtils DbUtils database named "db_jalvotia" (version 8) with save, update, find and
 * delete helpers for the entity classes. Login state lives in Manager rows: insertManager marks
 * the active row "exit" before storing the new one as "active", and exit() marks every row "exit".
 * The current User is the row whose id equals the active Manager's id. Most methods catch
 * DbException, print it and report failure as false, null or a partial count instead of throwing.
 * The generic insert, delete and saveOrUpdateAll find the primary key by reflection on the @Id
 * field.
 */
package com.jalvotia.xutils.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.jalvotia.base.utils.MyDebug;
import com.jalvotia.xutils.model.Manager;
import com.jalvotia.xutils.model.User;

import java.lang.reflect.Field;
import java.util.List;

public class DBManager {

	/**
	 * Public, so callers can also run DbUtils queries directly.
	 */
	public DbUtils dbUtils;

	public DBManager(Context context) {
		// The upgrade callback is empty, so a version change runs no migration code here.
		dbUtils = DbUtils.create(context, "db_jalvotia", 8,
				new DbUtils.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbUtils arg0, int arg1, int arg2) {
					}
				});
	}

	public boolean hasManager() {
		List<Manager> ms = null;
		try {
			ms = dbUtils.findAll(Manager.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (ms == null || ms.size() < 1) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the first Manager row whatever its status, or null when there are none or the query
	 * fails.
	 */
	public Manager getExitManager() {
		List<Manager> ms = null;
		try {
			ms = dbUtils.findAll(Manager.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (ms == null || ms.size() < 1) {
			return null;
		} else {
			return ms.get(0);
		}
	}

	/**
	 * True only when exactly one Manager has status "active". Zero gives false, and two or more
	 * print an error and also give false.
	 */
	public boolean hasCurrentManager() {
		List<Manager> ms = null;
		try {
			ms = dbUtils.findAll(Manager.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (ms == null || ms.size() < 1) {
			return false;
		}

		int count = 0;
		for (Manager manager : ms) {
			if (manager.getStatus().equals("active")) {
				count++;
			}
		}
		if (count < 1) {
			return false;
		}
		if (count > 1) {
			try {
				throw new Exception("存在多个状态为current的用户");
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	/**
	 * Finds the active Manager, then the User with the same id. If the Manager exists but the User
	 * does not, it prints an error and returns null.
	 */
	public User getCurrentUser() {
		Manager manager = getCurrentManager();
		if (manager == null) {
			return null;
		}
		User user = null;
		try {
			user = dbUtils.findById(User.class, manager.getId());
			if (user != null) {
				return user;
			}
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
		try {
			throw new Exception("逻辑错误,当前manger存在,但是不存在用户");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	public Manager getCurrentManager() {
		Manager manager = null;
		try {
			// findFirst yields null when no row matches.
			manager = dbUtils.findFirst(Selector.from(Manager.class).where(
					"status", "=", "active"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return manager;
	}

	/**
	 * Updates the User if its id is already stored, otherwise saves it, then re-reads by id to
	 * confirm the row exists.
	 */
	public boolean login(User user) {
		if (hasUserById(user.getId())) {
			try {
				dbUtils.update(user);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			try {
				dbUtils.save(user);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		if (hasUserById(user.getId())) {
			return true;
		} else {
			return false;
		}
	}

	public boolean register(User user) {
		// Unlike login, an existing id is rejected and nothing is written.
		if (hasUserById(user.getId())) {
			System.out.println("本地数据库的用户表中已经存在相同userId的用户");
			return false;
		} else {
			try {
				dbUtils.save(user);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		if (hasUserById(user.getId())) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasUserById(int userId) {
		User temp = null;
		try {
			temp = dbUtils.findById(User.class, userId);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		// An id of zero or less counts as absent, even when a row was found.
		if (temp == null || temp.getId() <= 0) {
			return false;
		}
		return true;
	}

	public User getUserById(int userId) {
		User temp = null;
		try {
			temp = dbUtils.findById(User.class, userId);
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
		if (temp == null || temp.getId() <= 0) {
			return null;
		}
		return temp;
	}

	public boolean insertUser(User user) {
		if (getUserById(user.getId()) != null) {
			try {
				dbUtils.update(user);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			try {
				dbUtils.save(user);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		if (hasUserById(user.getId())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Demotes the active Manager before inserting the new one as "active". Without that step, two
	 * rows would be active and the final hasCurrentManager check would return false.
	 */
	public boolean insertManager(Manager ma) {
		boolean result = false;
		try {
			if (hasCurrentManager()) {
				Manager manager = getCurrentManager();
				manager.setStatus("exit");
				dbUtils.update(manager);
			}
			ma.setStatus("active");
			insert(ma);
			if (hasCurrentManager()) {
				result = true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean insert(Object object) {
		boolean result = false;
		try {
			// Upserts by primary key: it updates when a row with the reflected @Id value exists,
			// saves otherwise, then re-reads to confirm.
			if (dbUtils.findById(object.getClass(), getId(object)) != null) {
				debugOut("执行更新");
				dbUtils.update(object);
			} else {
				debugOut("执行保存");
				dbUtils.save(object);
			}
			if (dbUtils.findById(object.getClass(), getId(object)) != null) {
				result = true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean exit() {
		try {
			List<Manager> managers = dbUtils.findAll(Manager.class);
			// With no Manager rows yet, logout is treated as already done.
			if (managers == null) {// 还没有保存过登录状态
				return true;
			}
			for (Manager temp : managers) {
				temp.setStatus("exit");
				// Only the status column is written.
				dbUtils.update(temp, "status");
			}
			if (getCurrentManager() == null) {
				return true;
			} else {
				MyDebug.println("Manager更新status失败");
			}
		} catch (DbException e) {
			e.printStackTrace();
			MyDebug.println("异常信息-----" + e.toString());
		}
		return false;
	}

	public boolean delete(Object object) {
		try {
			dbUtils.deleteById(object.getClass(), getId(object));
			// Success means the row can no longer be found by its id.
			if (dbUtils.findById(object.getClass(), getId(object)) == null) {
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean deleteAll(Class<?> entityType) {
		try {
			dbUtils.deleteAll(entityType);
			List<?> rest = dbUtils.findAll(entityType);
			if (rest == null || rest.size() < 1) {
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	private Object getId(Object object) {
		Field[] fields = object.getClass().getDeclaredFields();
		for (Field f : fields) {
			Id id = f.getAnnotation(Id.class);
			if (id != null) {
				// 对于private的实例变量，需要设置它的可访问性
				f.setAccessible(true);
				try {
					return f.get(object);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public <T> T getById(Class<T> entityType, Object idValue) {
		Object o = null;
		try {
			o = dbUtils.findById(entityType, idValue);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return (T) o;
	}

	public <T> T getByColumn(Class<T> entityType, String columnName, Object value) {
		try {
			List<Object> objs = dbUtils.findAll(Selector.from(entityType)
					.where(columnName, "=", value));
			if (objs != null && objs.size() > 0) {
				// Several matches only print a warning; the first row is still returned.
				if (objs.size() > 1) {
					debugOut("警告getByColumn---->查询结果为多条记录");
				}
				return (T) objs.get(0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	public <T> List<T> getListByColumn(Class<T> entityType, String columnName,
			Object value) {
		List<T> list = null;
		try {
			list = dbUtils.findAll(Selector.from(entityType).where(columnName,
					"=", value));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public <T> List<T> getList(Selector selector) {
		List<T> list = null;
		try {
			list = dbUtils.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public <T> List<T> findAll(Class<T> entityType) {
		List<T> list = null;
		try {
			list = dbUtils.findAll(entityType);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Updated objects are counted without re-reading, but saved ones only when a re-read finds
	 * them. A DbException stops the loop and returns the count so far, so for three objects where
	 * the second throws, the result is 1.
	 */
	public int saveOrUpdateAll(List<Object> list) {
		int result = 0;
		try {
			for (Object obj : list) {
				if (getById(obj.getClass(), getId(obj)) != null) {
					dbUtils.update(obj);
					result++;
				} else {
					dbUtils.save(obj);
					if (getById(obj.getClass(), getId(obj)) != null) {
						result++;
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Prints the message between banner lines to standard output.
	 */
	private void debugOut(String msg) {
		System.out
				.println("============================================================");
		System.out
				.println("============================================================");
		System.out.println("");
		System.out.println("----------->" + msg);
		System.out.println("");
		System.out
				.println("============================================================");
		System.out
				.println("============================================================");
	}

	/**
	 * Prints each row's toString for the given type to standard output.
	 */
	public <T> void outAll(Class<T> type) {
		List<T> results = findAll(type);
		for (T t : results) {
			System.out.println(t.toString());
		}

	}
}
