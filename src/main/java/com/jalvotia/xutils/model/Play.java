package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 约玩（赴约）
 */
@Table(name = "tb_play")
public class Play {

	@Id
	@NoAutoIncrement
	@Column(column = "pid")
	private int pid;

	/** 发布人id */
	@Column(column = "id")
	private int id;

	@Column(column = "age")
	private int age;

	@Column(column = "sex")
	private String sex;

	@Column(column = "nick")
	private String nick;

	/** 发布人头像 */
	@Column(column = "userImg")
	private String userImg;

	@Column(column = "latitude")
	private double latitude;

	@Column(column = "longitude")
	private double longitude;

	@Column(column = "truth")
	private int truth;

	@Column(column = "commentNum")
	private int commentNum;

	@Column(column = "theme")
	private String theme;

	/** 有效期 0当天 1一周 2半个月 3长期 */
	@Column(column = "deadLine")
	private int deadLine;

	/** 图片地址，以#分隔 */
	@Column(column = "imgs")
	private String imgs;

	@Column(column = "address")
	private String address;

	@Column(column = "phone")
	private String phone;

	@Column(column = "email")
	private String email;

	@Column(column = "desc")
	private String desc;

	@Column(column = "title")
	private String title;

	@Column(column = "playTime")
	private String playTime;

	/** 发布时间 */
	@Column(column = "time")
	private Date time;

	public int getPid() {
		return pid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTruth(int truth) {
		this.truth = truth;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setDeadLine(int deadLine) {
		this.deadLine = deadLine;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlayTime() {
		return playTime;
	}

	public Date getTime() {
		return time;
	}

	@Override
	public String toString() {
		return "Play [pid=" + pid + ", id=" + id + ", age=" + age + ", sex="
				+ sex + ", nick=" + nick + ", userImg=" + userImg
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", truth=" + truth + ", commentNum=" + commentNum
				+ ", theme=" + theme + ", deadLine=" + deadLine + ", imgs="
				+ imgs + ", address=" + address + ", phone=" + phone
				+ ", email=" + email + ", desc=" + desc + ", title=" + title
				+ ", playTime=" + playTime + ", time=" + time + "]";
	}

}
