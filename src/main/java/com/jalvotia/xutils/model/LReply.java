/*
 * Holds one row of the tb_lreply table, and the xUtils DbUtils layer reads and writes it through
 * its annotations, with each field bound to the column named in its @Column. rid is the primary
 * key, and because it carries @NoAutoIncrement the database does not generate it, so callers set
 * rid before saving. An instance can be built empty and filled through setters, built in one step
 * from all eight values, or copied from another LReply.
 */
package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 *留言回复 model
 */
@Table(name = "tb_lreply")
public class LReply {
	/**
	 * Key column taken exactly as given, so a reply saved with rid left at 0 is stored under key
	 * 0.
	 */
	@Id
	@NoAutoIncrement
	@Column(column = "rid")
	private int rid;
	@Column(column = "lid")
	private int lid;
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
	 * Leaves the ints at 0 and the Strings at null, unlike Lmsg's no-argument constructor, which
	 * sets its Strings to empty strings.
	 */
	public LReply() {
		super();
	}

	/**
	 * @param rid
	 * @param lid
	 * @param time
	 * @param reply
	 * @param id
	 * @param toid
	 * @param name
	 * @param towho
	 */
	public LReply(int rid, int lid, String time, String reply, int id, int toid,
			String name, String towho) {
		super();
		this.rid = rid;
		this.lid = lid;
		this.time = time;
		this.reply = reply;
		this.id = id;
		this.toid = toid;
		this.name = name;
		this.towho = towho;
	}

	/**
	 * @param lReply
	 */
	public LReply(LReply lReply) {
		super();
		this.rid = lReply.rid;
		this.lid = lReply.lid;
		this.time = lReply.time;
		this.reply = lReply.reply;
		this.id = lReply.id;
		this.toid = lReply.toid;
		this.name = lReply.name;
		this.towho = lReply.towho;
	}

	public int getId() {
		return id;
	}

	public int getLid() {
		return lid;
	}

	public String getName() {
		return name;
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

	public void setLid(int lid) {
		this.lid = lid;
	}

	public void setName(String name) {
		this.name = name;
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
		return "LReply [rid=" + rid + ", lid=" + lid + ", time=" + time
				+ ", reply=" + reply + ", id=" + id + ", toid=" + toid
				+ ", name=" + name + ", towho=" + towho + "]";
	}
	
}
