/*
 * Holds a user's profile, login details, counters and position as one row of tb_user, mapped field
 * by field through xUtils DbUtils annotations, with id as the primary key that the caller
 * supplies. The class also implements Serializable, so the same object can be written as a Java
 * serialized object. Apart from getNick, which picks a display name, each method reads or writes a
 * single field, and toString prints all fields on one line. Manager and UserCheck each build
 * themselves from a User by reading its id, accountName and password.
 */
package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * @类名称：User
 * @类描述：用户model
 */
@Table(name = "tb_user")
public class User implements Serializable {

	/**
	 * Fixed stream version: reading a serialized User fails with InvalidClassException if the
	 * class's serialVersionUID differs, so keeping it at 1 lets added fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 帐号名称 */
	@Column(column = "accountName")
	private String accountName;

	/** 账号字母排序 */
	@Column(column = "accountsSort")
	private String accountsSort;

	/** 年龄 */
	@Column(column = "age")
	private int age;

	/** 生日 */
	@Column(column = "birthday")
	private Date birthday;

	/** 所获得被赞的数量 */
	@Column(column = "charm")
	private int charm;

	/** 公司 */
	@Column(column = "company")
	private String company;

	/** 邮箱 */
	@Column(column = "email")
	private String email;

	/** 用户类型 */
	@Column(column = "flag")
	private String flag;

	/** 编号 */
	@Id
	@NoAutoIncrement
	@Column(column = "id")
	private int id;

	/** 兴趣 */
	@Column(column = "interest")
	private String interest;

	/** IP */
	@Column(column = "ip")
	private String ip;

	/** 最后登录时间 */
	@Column(column = "lastLoginTime")
	private Date lastLoginTime;

	/** 纬度 */
	@Column(column = "latitude")
	private double latitude;

	/** 留言数量 */
	@Column(column = "lmsgNum")
	private int lmsgNum;

	/** 地址位置 */
	@Column(column = "location")
	private String location;

	/** 经度 */
	@Column(column = "longitude")
	private double longitude;

	/** 被赞的次数 */
	@Column(column = "meituNum")
	private int meituNum;

	/** 心情（说说） */
	@Column(column = "mood")
	private String mood;

	/** 昵称 */
	@Column(column = "nickname")
	private String nickname;

	/** 文章数量 */
	@Column(column = "noteNum")
	private int noteNum;

	/** 职业 */
	@Column(column = "occupation")
	private String occupation;

	/** 登录密码 */
	@Column(column = "password")
	private String password;

	/** 头像图像 */
	@Column(column = "photo")
	private String photo;

	/** 图片数量 */
	@Column(column = "photoNum")
	private int photoNum;

	/** 端口 */
	@Column(column = "port")
	private int port;

	/** 地址位置（经纬度） */
	@Column(column = "realLocation")
	private String realLocation;

	/** 注册时间 */
	@Column(column = "registerTime")
	private Date registerTime;

	/** 学校 */
	@Column(column = "school")
	private String school;

	/** 第二身份id */
	@Column(column = "secondId")
	private String secondId;

	/** 用户性别 */
	@Column(column = "sex")
	private String sex;

	/** 个性签名 */
	@Column(column = "sign")
	private String sign;

	/** 用户状态 */
	@Column(column = "status")
	private String status;

	/** 登陆时间 */
	@Column(column = "time")
	private Date time;

	/** token */
	@Column(column = "token")
	private String token;

	/**
	 * Leaves every field at its Java default: Strings and Dates are null, ints are 0, and latitude
	 * and longitude are 0.0.
	 */
	public User() {
		super();
	}

	public User(User user) {
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountsSort() {
		return accountsSort;
	}

	public int getAge() {
		return age;
	}

	public int getCharm() {
		return charm;
	}

	public String getEmail() {
		return email;
	}

	public String getFlag() {
		return flag;
	}

	public int getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	/**
	 * Returns the stored Date object, not a copy, so a caller that mutates it changes this User.
	 */
	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	/**
	 * Latitude and longitude are doubles, so an unset position reads as 0.0 rather than null, and
	 * by value alone it cannot be told apart from a real 0.0 reading.
	 */
	public double getLatitude() {
		return latitude;
	}

	public int getLmsgNum() {
		return lmsgNum;
	}

	public String getLocation() {
		return location;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getMeituNum() {
		return meituNum;
	}

	public String getMood() {
		return mood;
	}

	/**
	 * Display name: nickname when it holds at least one character, otherwise accountName.
	 */
	public String getNick() {
		// The null check comes first, so length() is never called on null. With nickname null and
		// accountName "abc" the method returns "abc", while a one-character nickname such as "x"
		// is returned as it is.
		if (nickname != null && nickname.length() >= 1) {
			return nickname;
		}
		// accountName can itself be null when it was never set, so callers of getNick can still
		// receive null.
		return accountName;
	}

	/**
	 * Returns the raw nickname, which may be null or empty, without the accountName fallback that
	 * getNick applies.
	 */
	public String getNickname() {
		return nickname;
	}

	public int getNoteNum() {
		return noteNum;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getPassword() {
		return password;
	}

	public String getPhoto() {
		return photo;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public int getPort() {
		return port;
	}

	public String getRealLocation() {
		return realLocation;
	}

	public Date getRegisterTime() {
		return registerTime;
	}

	public String getSecondId() {
		return secondId;
	}

	public String getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}

	public String getToken() {
		return token;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setAccountsSort(String accountsSort) {
		this.accountsSort = accountsSort;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCharm(int charm) {
		this.charm = charm;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that Date also change this
	 * user's lastLoginTime; setRegisterTime, setBirthday and setTime behave the same way.
	 */
	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLmsgNum(int lmsgNum) {
		this.lmsgNum = lmsgNum;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMeituNum(int meituNum) {
		this.meituNum = meituNum;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNoteNum(int noteNum) {
		this.noteNum = noteNum;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setRealLocation(String realLocation) {
		this.realLocation = realLocation;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}

	public void setSecondId(String secondId) {
		this.secondId = secondId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	/**
	 * Concatenates all fields on one line. Null Strings and Dates print as "null", and Dates are
	 * rendered with Date.toString, so the text depends on the default time zone.
	 */
	@Override
	public String toString() {
		return "User [accountName=" + accountName + ", accountsSort="
				+ accountsSort + ", age=" + age + ", charm=" + charm
				+ ", email=" + email + ", flag=" + flag + ", id=" + id
				+ ", ip=" + ip + ", lastLoginTime=" + lastLoginTime
				+ ", latitude=" + latitude + ", lmsgNum=" + lmsgNum
				+ ", location=" + location + ", longitude=" + longitude
				+ ", meituNum=" + meituNum + ", mood=" + mood + ", nickname="
				+ nickname + ", noteNum=" + noteNum + ", occupation="
				+ occupation + ", password=" + password + ", photo=" + photo
				+ ", photoNum=" + photoNum + ", port=" + port
				+ ", realLocation=" + realLocation + ", registerTime="
				+ registerTime + ", secondId=" + secondId + ", sex=" + sex
				+ ", status=" + status + ", token=" + token + ", school="
				+ school + ", company=" + company + ", interest=" + interest
				+ ", sign=" + sign + ", birthday=" + birthday + ", time="
				+ time + "]";
	}

}
