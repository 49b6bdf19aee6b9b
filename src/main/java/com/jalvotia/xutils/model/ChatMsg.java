/*
 * Maps chat messages to table "tb_message", with mid as a primary key the caller assigns. Sender
 * columns (fromip, fromname, fromport) and recipient columns (toid, toip, toname, toport) sit
 * beside uid, sendtime and the message text. Instances come from a no-arg constructor with
 * zero/empty defaults, a constructor that leaves both ports at zero, or a copy constructor.
 */
package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 配置代表聊天信息的数据类
 */
@Table(name = "tb_message")
public class ChatMsg {

	@Id
	@NoAutoIncrement
	@Column(column = "mid")
	private int mid;
	@Column(column = "uid")
	private int uid;
	@Column(column = "fromip")
	private String fromip;
	@Column(column = "fromname")
	private String fromname;
	@Column(column = "fromport")
	private int fromport;
	@Column(column = "toid")
	private int toid;
	@Column(column = "toip")
	private String toip;
	@Column(column = "toname")
	private String toname;
	@Column(column = "toport")
	private int toport;
	@Column(column = "sendtime")
	private String sendtime;
	@Column(column = "message")
	private String message;
	
	/**
	 * Every string starts empty and every number at zero, so no column is null on a fresh object.
	 */
	public ChatMsg() {
		mid=0;
		uid=0;
		fromip = "";
		fromname = "";
		fromport = 0;
		toid = 0;
		toip = "";
		toname = "";
		toport = 0;
		sendtime = "";
		message = "";
	}

	/**
	 * Neither port is a parameter; both are fixed at 0 and must be set through setFromport or
	 * setToport afterwards.
	 */
	public ChatMsg(int mid,int uid, String fromip, String fromname,int toid, String toip, String toname,
			String sendtime, String message) {
		this.mid=mid;
		this.uid=uid;
		this.fromip = fromip;
		this.fromname = fromname;
		this.fromport = 0;
		this.toid = toid;
		this.toip = toip;
		this.toname = toname;
		this.toport = 0;
		this.sendtime = sendtime;
		this.message = message;
	}

	/**
	 * Copies all eleven fields, reading fromport through its getter; strings are shared
	 * references.
	 */
	public ChatMsg(ChatMsg chatMsg) {
		this.mid =chatMsg.mid;
		this.uid =chatMsg.uid;
		this.fromip = chatMsg.fromip;
		this.fromname = chatMsg.fromname;
		this.fromport = chatMsg.getFromport();
		this.toid =chatMsg.toid;
		this.toip = chatMsg.toip;
		this.toname = chatMsg.toname;
		this.toport = chatMsg.toport;
		this.sendtime = chatMsg.sendtime;
		this.message = chatMsg.message;
	}

	public String getFromip() {
		return fromip;
	}

	public String getFromname() {
		return fromname;
	}

	public int getFromport() {
		return fromport;
	}

	public String getMessage() {
		return message;
	}

	public int getMid() {
		return mid;
	}

	public String getSendtime() {
		return sendtime;
	}

	public int getToid() {
		return toid;
	}

	public String getToip() {
		return toip;
	}

	public String getToname() {
		return toname;
	}

	public int getToport() {
		return toport;
	}

	public int getUid() {
		return uid;
	}

	public void setFromip(String fromip) {
		this.fromip = fromip;
	}

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	public void setFromport(int fromport) {
		this.fromport = fromport;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public void setToid(int toid) {
		this.toid = toid;
	}

	public void setToip(String toip) {
		this.toip = toip;
	}

	public void setToname(String toname) {
		this.toname = toname;
	}

	public void setToport(int toport) {
		this.toport = toport;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * Lists all eleven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "ChatMsg [mid=" + mid + ", uid=" + uid + ", fromip=" + fromip
				+ ", fromname=" + fromname + ", fromport=" + fromport
				+ ", toid=" + toid + ", toip=" + toip + ", toname=" + toname
				+ ", toport=" + toport + ", sendtime=" + sendtime
				+ ", message=" + message + "]";
	}
}
