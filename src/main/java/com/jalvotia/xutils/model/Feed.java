/*
 * Maps feed entries to table "tb_feed", with fid as a primary key the caller assigns. Each row
 * holds sender and recipient ids and names, a target id, feed and target messages, a time string,
 * numeric sort and status, and an image name. Instances come from a no-arg constructor or a copy
 * constructor.
 */
package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_feed")
public class Feed {

	/**
	 * Not auto-incremented, so fid must be set before saving; DBManager.getId reads it as the key.
	 */
	@Id
	@NoAutoIncrement
	@Column(column = "fid")
	private int fid;
	/**
	 * This class has no getter or setter for mid; the copy constructor is the only code here that
	 * assigns it.
	 */
	@Column(column = "mid")
	private int mid;
	@Column(column = "fromid")
	private int fromid;
	@Column(column = "fromname")
	private String fromname;
	@Column(column = "toid")
	private int toid;
	@Column(column = "toname")
	private String toname;
	@Column(column = "targetId")
	private int targetId;
	@Column(column = "feedmsg")
	private String feedmsg;
	@Column(column = "time")
	private String time;
	@Column(column = "targetmsg")
	private String targetmsg;
	@Column(column = "sort")
	private int sort;
	@Column(column = "imgname")
	private String imgname;
	@Column(column = "status")
	private int status;
	
	/**
	 * mid is not assigned here and keeps the Java default of 0; strings start empty rather than
	 * null.
	 */
	public Feed() {
		fid  = 0;
		fromid = 0;
		fromname = "";
		toid = 0;
		toname  = "";
		this.targetId =0;
		this.feedmsg = "";
		this.time = "";
		this.targetmsg = "";
		this.sort = 0;
		this.imgname = "";
		this.status = 0;
	}

	/**
	 * Copies every field including mid; targetmsg and imgname are read through getters, which
	 * return the same fields.
	 */
	public Feed(Feed feed) {
		this.fid =feed.fid;
		this.mid =feed.mid;
		this.fromid =feed.fromid;
		this.fromname = feed.fromname;
		this.toid =feed.toid;
		this.toname =feed.toname;
		this.targetId =feed.targetId;
		this.feedmsg =feed.feedmsg;
		this.time =feed.time;
		this.targetmsg =feed.getTargetmsg();
		this.sort =feed.sort;
		this.imgname =feed.getImgname();
		this.status =feed.status;
	}

	public String getFeedmsg() {
		return feedmsg;
	}

	public int getFid() {
		return fid;
	}

	public int getFromid() {
		return fromid;
	}

	public String getFromname() {
		return fromname;
	}

	public String getImgname() {
		return imgname;
	}

	public int getSort() {
		return sort;
	}

	public int getStatus() {
		return status;
	}

	public int getTargetId() {
		return targetId;
	}

	public String getTargetmsg() {
		return targetmsg;
	}

	public String getTime() {
		return time;
	}

	public int getToid() {
		return toid;
	}

	public String getToname() {
		return toname;
	}

	public void setFeedmsg(String feedmsg) {
		this.feedmsg = feedmsg;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public void setTargetmsg(String targetmsg) {
		this.targetmsg = targetmsg;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setToid(int toid) {
		this.toid = toid;
	}

	public void setToname(String toname) {
		this.toname = toname;
	}

	/**
	 * Lists every column except mid.
	 */
	@Override
	public String toString() {
		return "Feed [fid=" + fid + ", fromid=" + fromid + ", fromname="
				+ fromname + ", toid=" + toid + ", toname=" + toname
				+ ", targetId=" + targetId + ", feedmsg=" + feedmsg + ", time="
				+ time + ", targetmsg=" + targetmsg + ", sort=" + sort
				+ ", imgname=" + imgname + ", status=" + status + "]";
	}
}
