/*
 * Holds one row of tb_lmsg, bound column by column through xUtils DbUtils annotations. lmsgid is
 * the primary key, and @NoAutoIncrement means the caller supplies it rather than the database.
 * Four constructors cover the ways an instance is made: all defaults, a five-value form that
 * leaves lmsgid and towho unset, a full seven-value form, and a copy of another Lmsg. The getters
 * and setters give plain field access, and toString prints all seven fields.
 */
package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 *留言 model
 */
@Table(name = "tb_lmsg")
public class Lmsg {

	@Id
	@NoAutoIncrement
	@Column(column = "lmsgid")
	private int lmsgid;
	@Column(column = "id")
	private int id;
	@Column(column = "fromname")
	private String fromname;
	@Column(column = "time")
	private String time;
	@Column(column = "lmsg")
	private String lmsg;
	@Column(column = "towho")
	private String towho;
	@Column(column = "toid")
	private int toid;

	/**
	 * Sets every String to an empty string instead of null, so the getters on a fresh Lmsg return
	 * "" until set; lmsgid, id and toid start at 0.
	 */
	public Lmsg() {
		this.lmsgid = 0;
		this.id = 0;
		this.fromname = "";
		this.time = "";
		this.lmsg = "";
		this.towho = "";
		this.toid = 0;
	}

	/**
	 * @param id id
	 * @param fromname 留言人
	 * @param time 留言时间
	 * @param lmsg 留言
	 * @param toid 对方id
	 */
	public Lmsg(int id, String fromname, String time, String lmsg,
			int toid) {
		// lmsgid and towho are not assigned here, so they keep their Java defaults: lmsgid is 0
		// and towho is null, whereas the no-argument constructor gives towho an empty string.
		// Unless setLmsgid is called, the row is saved under key 0.
		super();
		this.id = id;
		this.fromname = fromname;
		this.time = time;
		this.lmsg = lmsg;
		this.toid = toid;
	}

	/**
	 * @param lmsgid lmsgid
	 * @param id id
	 * @param fromname fromname
	 * @param time time
	 * @param lmsg lmsg
	 * @param towho towho
	 * @param toid toid
	 */
	public Lmsg(int lmsgid, int id, String fromname, String time, String lmsg,
			String towho, int toid) {
		super();
		this.lmsgid = lmsgid;
		this.id = id;
		this.fromname = fromname;
		this.time = time;
		this.lmsg = lmsg;
		this.towho = towho;
		this.toid = toid;
	}

	/**
	 * @param lmsg
	 */
	public Lmsg(Lmsg lmsg) {
		// Copies all seven fields; a null argument throws NullPointerException at the first field
		// read.
		super();
		this.lmsgid = lmsg.lmsgid;
		this.id = lmsg.id;
		this.fromname = lmsg.fromname;
		this.time = lmsg.time;
		this.lmsg = lmsg.lmsg;
		this.towho = lmsg.towho;
		this.toid = lmsg.toid;
	}

	public String getFromname() {
		return fromname;
	}

	public int getId() {
		return id;
	}

	public String getLmsg() {
		return lmsg;
	}

	public int getLmsgid() {
		return lmsgid;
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

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLmsg(String lmsg) {
		this.lmsg = lmsg;
	}

	public void setLmsgid(int lmsgid) {
		this.lmsgid = lmsgid;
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
		return "Lmsg [lmsgid=" + lmsgid + ", id=" + id + ", fromname="
				+ fromname + ", time=" + time + ", lmsg=" + lmsg + ", towho="
				+ towho + ", toid=" + toid + "]";
	}
	
}
