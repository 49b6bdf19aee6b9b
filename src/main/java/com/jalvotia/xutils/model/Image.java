/*
 * Maps image records to table "tb_image", with imageId as a primary key the caller assigns. Each
 * row carries the owner's id and name, sort and type strings, an integer feeds value, a time
 * string, the stored image name and an introduction. Instances come from a no-arg constructor, a
 * full constructor or a copy constructor.
 */
package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tb_image")
public class Image {

	@Id
	@NoAutoIncrement
	@Column(column = "imageId")
	private int imageId ;
	@Column(column = "userId")
	private int userId ;
	@Column(column = "userName")
	private String userName ;
	/**
	 * Unlike Feed, sort here is a String column.
	 */
	@Column(column = "sort")
	private String sort ;
	@Column(column = "imageName")
	private String imageName ;
	@Column(column = "type")
	private String type ;
	@Column(column = "feeds")
	private int feeds ;
	@Column(column = "time")
	private String time ;
	@Column(column = "introduce")
	private String introduce ;

	/**
	 * Numbers start at 0 and strings empty, so no column is null on a fresh object.
	 */
	public Image() {
		imageId=0; 
		userId=0; 
		userName=""; 
		sort=""; 
		imageName=""; 
		type=""; 
		feeds=0; 
		time=""; 
		introduce="";
	}

	/**
	 * Parameters follow the field declaration order, from imageId through introduce.
	 */
	public Image(int imageId, int userId, String userName, String sort,
			String imageName, String type, int feeds, String time,
			String introduce) {
		this.imageId = imageId;
		this.userId = userId;
		this.userName = userName;
		this.sort = sort;
		this.imageName = imageName;
		this.type = type;
		this.feeds = feeds;
		this.time = time;
		this.introduce = introduce;
	}

	/**
	 * Copies all nine fields; string references are shared.
	 */
	public Image(Image image) {
		this.imageId = image.imageId;
		this.userId = image.userId;
		this.userName = image.userName;
		this.sort = image.sort;
		this.imageName = image.imageName;
		this.type = image.type;
		this.feeds = image.feeds;
		this.time = image.time;
		this.introduce = image.introduce;
	}

	public int getFeeds() {
		return feeds;
	}

	public int getImageId() {
		return imageId;
	}

	public String getImageName() {
		return imageName;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getSort() {
		return sort;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setFeeds(int feeds) {
		this.feeds = feeds;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Prints all nine fields in declaration order.
	 */
	@Override
	public String toString() {
		return "Image [imageId=" + imageId + ", userId=" + userId
				+ ", userName=" + userName + ", sort=" + sort + ", imageName="
				+ imageName + ", type=" + type + ", feeds=" + feeds + ", time="
				+ time + ", introduce=" + introduce + "]";
	}
}
