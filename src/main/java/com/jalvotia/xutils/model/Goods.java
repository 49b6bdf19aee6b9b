package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 商品
 */
@Table(name = "tb_goods")
public class Goods {

	@Id
	@NoAutoIncrement
	@Column(column = "gid")
	private int gid;

	@Column(column = "id")
	private int id;

	@Column(column = "time")
	private Date time;

	@Column(column = "userImg")
	private String userImg;

	@Column(column = "nick")
	private String nick;

	@Column(column = "goodsImgs")
	private String goodsImgs;

	@Column(column = "title")
	private String title;

	@Column(column = "desc")
	private String desc;

	@Column(column = "price")
	private double price;

	@Column(column = "storeName")
	private String storeName;

	@Column(column = "commentNum")
	private int commentNum;

	@Column(column = "sign")
	private int sign;

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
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

	public String getGoodsImgs() {
		return goodsImgs;
	}

	public void setGoodsImgs(String goodsImgs) {
		this.goodsImgs = goodsImgs;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

}
