package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 好友关系 model
 */
@Table(name = "tb_friendship")
public class FriendShip {

	/** 关系编号 */
	@Id
	@NoAutoIncrement
	@Column(column = "fsid")
	private int fsid;

	/** 用户id */
	@Column(column = "id")
	private int id;

	/** 好友id */
	@Column(column = "friendid")
	private int friendid;

	/** 好友昵称 */
	@Column(column = "nick")
	private String nick;

	/** 好友头像 */
	@Column(column = "photo")
	private String photo;

	public int getFriendid() {
		return friendid;
	}

	public String getNick() {
		return nick;
	}

}
