package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 美食
 */
@Table(name = "tb_food")
public class Food {

	@Id
	@NoAutoIncrement
	@Column(column = "fid")
	private int fid;

	@Column(column = "id")
	private int id;

	@Column(column = "time")
	private Date time;

	@Column(column = "userImg")
	private String userImg;

	@Column(column = "nick")
	private String nick;

	@Column(column = "foodImgs")
	private String foodImgs;

	@Column(column = "title")
	private String title;

	@Column(column = "desc")
	private String desc;

	@Column(column = "taste")
	private String taste;

	@Column(column = "address")
	private String address;

	@Column(column = "price")
	private String price;

	@Column(column = "loveNum")
	private int loveNum;

	@Column(column = "longitude")
	private double longitude;

	@Column(column = "latitude")
	private double latitude;

	@Column(column = "sign")
	private int sign;

	@Column(column = "phone")
	private String phone;

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getFoodImgs() {
		return foodImgs;
	}

	public void setFoodImgs(String foodImgs) {
		this.foodImgs = foodImgs;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setLoveNum(int loveNum) {
		this.loveNum = loveNum;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
