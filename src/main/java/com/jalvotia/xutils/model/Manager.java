package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

/**
 * @类名称：Manager
 * @类描述：管理员用户 model
 */
@Table(name = "tb_manager")
public class Manager {

	/** id */
	@Id
	@NoAutoIncrement
	@Unique
	@Column(column = "id")
	private int id;

	/** 账号 */
	@NotNull
	@Unique
	@Column(column = "accountName")
	private String accountName;

	/** 登录密码 */
	@NotNull
	@Column(column = "password")
	private String password;

	/** 用户状态 */
	@NotNull
	@Column(column = "status")
	private String status;

	public Manager() {
		super();
	}

	/**
	 * The column annotations require accountName, password and status to be non-null, and id and
	 * accountName to be unique. Values that break these fail when saved.
	 */
	public Manager(int id, String accountName, String password, String status) {
		super();
		this.id = id;
		this.accountName = accountName;
		this.password = password;
		this.status = status;
	}
	
	/**
	 * @param user
	 * @param status
	 */
	public Manager(User user, String status) {
		// Takes id, accountName and password from user, and status from the argument. A null user
		// throws NullPointerException. A user whose accountName or password is null yields a
		// Manager that breaks the NotNull columns on save.
		super();
		this.id = user.getId();
		this.accountName = user.getAccountName();
		this.password = user.getPassword();
		this.status = status;
	}

	/**
	 * @return the accountName
	 */
	public String getAccountName() {
		return accountName;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param accountName
	 *            the accountName to set
	 */
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "Manager [id=" + id + ", accountName=" + accountName
				+ ", password=" + password + ", status=" + status + "]";
	}

}
