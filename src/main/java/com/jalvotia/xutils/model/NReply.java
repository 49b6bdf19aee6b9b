/*
 * Holds one row of tb_nreply, mapped by xUtils DbUtils annotations, with the same shape as LReply
 * except that nid takes the place of lid. rid is the primary key, and because of @NoAutoIncrement
 * its value comes from the caller, not the database. Objects are made empty, from all eight
 * values, or as a copy, then read and changed through plain getters and setters.
 */
package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 内容回复 model
 */
@Table(name = "tb_nreply")
public class NReply {
	/**
	 * Key column; a new NReply whose rid is left at the default 0 is stored under key 0.
	 */
	@Id
	@NoAutoIncrement
	@Column(column = "rid")
	private int rid;
	@Column(column = "nid")
	private int nid;
	@Column(column = "time")
	private String time;
	@Column(column = "reply")
	private String reply;
	@Column(column = "id")
	private int id;
	@Column(column = "toid")
	private int toid;
	@Column(column = "name")
	private String name;
	@Column(column = "towho")
	private String towho;

	/**
	 * The ints start at 0 and the Strings at null until they are set.
	 */
	public NReply() {
		super();
	}

	/**
	 * @param rid
	 * @param nid
	 * @param time
	 * @param reply
	 * @param id
	 * @param toid
	 * @param name
	 * @param towho
	 */
	public NReply(int rid, int nid, String time, String reply, int id, int toid,
			String name, String towho) {
		super();
		this.rid = rid;
		this.nid = nid;
		this.time = time;
		this.reply = reply;
		this.id = id;
		this.toid = toid;
		this.name = name;
		this.towho = towho;
	}

	/**
	 * @param nReply
	 */
	public NReply(NReply nReply) {
		// Copies ints and immutable Strings field by field, so the new object shares no mutable
		// state with nReply; passing null throws NullPointerException.
		super();
		this.rid = nReply.rid;
		this.nid = nReply.nid;
		this.time = nReply.time;
		this.reply = nReply.reply;
		this.id = nReply.id;
		this.toid = nReply.toid;
		this.name = nReply.name;
		this.towho = nReply.towho;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNid() {
		return nid;
	}

	public String getReply() {
		return reply;
	}

	public int getRid() {
		return rid;
	}

	public String getTime() {
		return time;
	}

	public int getToid() {
		return toid;
	}

	public String getTowho() {
		return towho;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setToid(int toid) {
		this.toid = toid;
	}

	public void setTowho(String towho) {
		this.towho = towho;
	}

	@Override
	public String toString() {
		return "NReply [rid=" + rid + ", nid=" + nid + ", time=" + time
				+ ", reply=" + reply + ", id=" + id + ", toid=" + toid
				+ ", name=" + name + ", towho=" + towho + "]";
	}

}
