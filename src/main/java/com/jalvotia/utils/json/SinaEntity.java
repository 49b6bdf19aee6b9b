package com.jalvotia.utils.json;

/**
 * 新浪微博用户信息（users/show.json），toString()的键值即sinaUserLogin的参数
 */
public class SinaEntity {

	private String idstr;

	private String screen_name;

	private String gender;

	private String profile_image_url;

	private String location;

	private String token;

	public String getIdstr() {
		return idstr;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return "SinaEntity [idstr=" + idstr + ", screen_name=" + screen_name
				+ ", gender=" + gender + ", profile_image_url="
				+ profile_image_url + ", location=" + location + ", token="
				+ token + "]";
	}

}
