/*
 * Saves and loads one User's id, account name, email and photo in the private "userinfo"
 * preferences file. Each read falls back to 0 or an empty string.
 */
package com.jalvotia.base.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvotia.xutils.model.User;

public class UserSharedPreferences {
	
	private Context context;
	
	public UserSharedPreferences(Context context){
		this.context = context;
	}
	/**
	 * 将用户信息保存到SharedPreferences
	 * @param user
	 * @return
	 */
	public boolean saveUserMessage(User user){
		SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("id",user.getId());
		editor.putString("name", user.getAccountName());
		// Removing the key erases any password stored earlier, so getUserMessage sets an empty
		// password after a save.
		editor.remove("password");// 不保存密码
		editor.putString("email", user.getEmail());
		editor.putString("photo", user.getPhoto());
		return editor.commit();
	}
	
	public User getUserMessage(){
		SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		User user = new User();
		user.setId(sp.getInt("id",0));
		user.setAccountName(sp.getString("name", ""));
		// Reads the key that saveUserMessage removes.
		user.setPassword(sp.getString("password", ""));
		user.setEmail(sp.getString("email", ""));
		user.setPhoto(sp.getString("photo",""));
		return user;
	}
}
