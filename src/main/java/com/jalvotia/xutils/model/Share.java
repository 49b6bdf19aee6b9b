package com.jalvotia.xutils.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 秀一秀
 */
@Table(name = "tb_share")
public class Share {

	@Id
	@NoAutoIncrement
	@Column(column = "sid")
	private int sid;

	@Column(column = "id")
	private int id;

	@Column(column = "nick")
	private String nick;

	@Column(column = "sex")
	private String sex;

	@Column(column = "text")
	private String text;

	@Column(column = "imgUrls")
	private String imgUrls;

	/**
	 * Stored as a Date, unlike the String time in the reply and message models.
	 */
	@Column(column = "time")
	private Date time;

	@Column(column = "portrait")
	private String portrait;

	@Column(column = "commentNum")
	private int commentNum;

	@Column(column = "address")
	private String address;

	@Column(column = "sort")
	private int sort;

	@Column(column = "musicImg")
	private String musicImg;

	@Column(column = "musicName")
	private String musicName;

	@Column(column = "musicUrl")
	private String musicUrl;

	@Column(column = "authorName")
	private String authorName;

	/**
	 * Leaves every field at its default: ints 0, the Date and the Strings null.
	 */
	public Share() {
		super();
	}


	/**
	 * @param share
	 */
	public Share(Share share) {
		super();

		// Copies references, so the copy and the source share one mutable Date, and a change made
		// to it through either object's getTime shows in both. A new field must be added here and
		// in toString. A null share throws NullPointerException.
		this.sid = share.sid;
		this.id = share.id;
		this.nick = share.nick;
		this.sex = share.sex;
		this.text = share.text;
		this.imgUrls = share.imgUrls;
		this.time = share.time;
		this.portrait = share.portrait;
		this.commentNum = share.commentNum;
		this.address = share.address;
		this.sort = share.sort;
		this.musicImg = share.musicImg;
		this.musicName = share.musicName;
		this.musicUrl = share.musicUrl;
		this.authorName = share.authorName;
	}


	/**
	 * @return the commentNum
	 */
	public int getCommentNum() {
		return commentNum;
	}


	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}


	/**
	 * @return the imgUrls
	 */
	public String getImgUrls() {
		return imgUrls;
	}


	/**
	 * @return the nick
	 */
	public String getNick() {
		return nick;
	}


	/**
	 * @return the portrait
	 */
	public String getPortrait() {
		return portrait;
	}


	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}


	/**
	 * @return the sid
	 */
	public int getSid() {
		return sid;
	}


	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}


	/**
	 * @return the time
	 */
	public Date getTime() {
		// Returns the stored Date itself, not a copy, so changing it changes this Share.
		return time;
	}


	/**
	 * @param commentNum
	 *            the commentNum to set
	 */
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}


	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}


	/**
	 * @param imgUrls
	 *            the imgUrls to set
	 */
	public void setImgUrls(String imgUrls) {
		this.imgUrls = imgUrls;
	}


	/**
	 * @param nick
	 *            the nick to set
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}


	/**
	 * @param portrait
	 *            the portrait to set
	 */
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}


	/**
	 * @param sex
	 *            the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}


	/**
	 * @param sid
	 *            the sid to set
	 */
	public void setSid(int sid) {
		this.sid = sid;
	}


	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}


	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(Date time) {
		this.time = time;
	}


	public String getAddress() {
		return address;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	/**
	 * @return the sort
	 */
	public int getSort() {
		return sort;
	}


	/**
	 * @param sort
	 *            the sort to set
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}


	/**
	 * @return the musicName
	 */
	public String getMusicName() {
		return musicName;
	}


	/**
	 * @param musicName the musicName to set
	 */
	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}


	/**
	 * @return the musicImg
	 */
	public String getMusicImg() {
		return musicImg;
	}


	/**
	 * @param musicImg the musicImg to set
	 */
	public void setMusicImg(String musicImg) {
		this.musicImg = musicImg;
	}


	/**
	 * @return the authorName
	 */
	public String getAuthorName() {
		return authorName;
	}


	/**
	 * @param authorName the authorName to set
	 */
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}


	/**
	 * @return the musicUrl
	 */
	public String getMusicUrl() {
		return musicUrl;
	}


	/**
	 * @param musicUrl the musicUrl to set
	 */
	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}


	@Override
	public String toString() {
		// Lists all fifteen fields, but in a different order from the declarations.
		return "Share [commentNum=" + commentNum + ", id=" + id + ", imgUrls="
				+ imgUrls + ", nick=" + nick + ", portrait=" + portrait
				+ ", sex=" + sex + ", sid=" + sid + ", text=" + text
				+ ", time=" + time + ", address=" + address + ", sort=" + sort
				+ ", musicName=" + musicName + ", musicImg=" + musicImg
				+ ", authorName=" + authorName + ", musicUrl=" + musicUrl + "]";
	}

}
