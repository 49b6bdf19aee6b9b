/*
 * Carries an id, an account name and a password as a small object with no xUtils mapping
 * annotations, so it is not tied to a table. It can be made empty, from explicit values, from a
 * User, or as a copy of another UserCheck.
 */
package com.jalvotia.xutils.model;

public class UserCheck {
	/** 编号 */
	private int id;

	/** 帐号名称 */
	private String accountName;

	/** 登录密码 */
	private String password;

	/**
	 * Starts with id 0 and empty Strings, so the getters on a fresh object return "" rather than
	 * null.
	 */
	public UserCheck() {
		this.id = 0;
		this.accountName = "";
		this.password = "";
	}

	/**
	 * @param id
	 *            编号
	 * @param accountName
	 *            帐号名称
	 * @param password
	 *            登录密码
	 */
	public UserCheck(int id, String accountName, String password) {
		super();
		this.id = id;
		this.accountName = accountName;
		this.password = password;
	}

	/**
	 * @param user 用户对象
	 */
	public UserCheck(User user) {
		// Reads only three of User's fields; a null user throws NullPointerException at getId.
		super();
		this.id = user.getId();
		this.accountName = user.getAccountName();
		this.password = user.getPassword();
	}

	public UserCheck(UserCheck userCheck) {
		super();
		this.id = userCheck.id;
		this.accountName = userCheck.accountName;
		this.password = userCheck.password;
	}

	public String getAccountName() {
		return accountName;
	}

	public int getId() {
		return id;
	}

	public String getPassword() {
		return password;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		return "UserCheck [id=" + id + ", accountName=" + accountName
				+ ", password=" + password + "]";
	}

}
