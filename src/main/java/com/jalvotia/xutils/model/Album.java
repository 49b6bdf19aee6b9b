/*
 * Maps album rows of table "tb_album" through xUtils annotations, with aid as the primary key. The
 * key is not auto-incremented, so callers must assign it. A no-arg constructor, a full constructor
 * and a copy constructor build instances.
 */
package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_album")
public class Album {

	@Id
	@NoAutoIncrement
	@Column(column = "aid")
	private int aid;
	@Column(column = "id")
	private int id ;
	@Column(column = "imgname")
	private String imgname ;
	@Column(column = "upTime")
	private String upTime ;
	@Column(column = "introduce")
	private String introduce ;

	/**
	 * Strings start empty rather than null.
	 */
	public Album() {
		aid = 0;
		id = 0;
		imgname = "";
		upTime = "";
		introduce = "";
	}

	public Album(int aid, int id, String imgname, String upTime,
			String introduce) {
		this.aid = aid;
		this.id = id;
		this.imgname = imgname;
		this.upTime = upTime;
		this.introduce = introduce;
	}

	/**
	 * Copies field values; the String references are shared.
	 */
	public Album(Album album) {
		this.aid = album.aid;
		this.id = album.id;
		this.imgname = album.imgname;
		this.upTime = album.upTime;
		this.introduce = album.introduce;
	}

	public int getAid() {
		return aid;
	}

	public int getId() {
		return id;
	}

	public String getImgname() {
		return imgname;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getUpTime() {
		return upTime;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	@Override
	public String toString() {
		return "Album [aid=" + aid + ", id=" + id + ", imgname=" + imgname
				+ ", upTime=" + upTime + ", introduce=" + introduce + "]";
	}
}
