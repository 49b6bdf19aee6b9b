/*
 * Shows a short profile card for the user id in the launching Intent. It fetches the user through
 * the HTTP helper and, on success, fills the avatar, nickname, mood, signature and location views
 * injected by xUtils. A failed lookup shows a toast and closes the screen. Click handlers close
 * the screen, open a chat with the loaded user, or show a toast for invitations.
 */
package com.jalvotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.annotation.BaseConfig;
import com.weltabex.helper.http.ParamPackage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.activity.huanxin.ChatActivity;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.xutils.model.User;

@BaseConfig(hasTitle = false, isValidateUser=false) 
@ContentView(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity {
	
	@ViewInject(R.id.avatar)
	private CircularImage avatar ; 
	@ViewInject(R.id.tv_nick)
	private TextView nickTv ; 
	@ViewInject(R.id.tv_personalInfo)
	private TextView signTv ; 
	@ViewInject(R.id.tv_personalInfo_1)
	private TextView moodTv ; 
	@ViewInject(R.id.tv_district)
	private TextView placeTv ; 
	
	private HttpHandler httpHand ; 
	private HttpUtils httpUtils ; 
	// data
	private int targetId ; 
	private User targetUser ; 
	private ImageLoader imageLoader ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this) ; 
		inject() ; 
		init() ; 
	}

	private void init(){
		// Ids of zero or below are rejected; zero is also the default when the extra is missing.
		targetId  = getIntent().getIntExtra("userId",0) ; 
		if(targetId <= 0){
			toast("用户id不能为零") ; 
			finish() ; 
		}
		imageLoader = new ImageLoader(Volley.newRequestQueue(this), new BitmapCache()) ; 
		httpHand = new HttpHandler(this) ; 
		httpUtils = new HttpUtils(this) ; 
		// httpRequest stores the lookup result in targetUser, and httpEnd checks it, so initView
		// runs only with a user.
		httpHand.show(new HttpBack() {
			
			@Override
			public void timeOver() {
				toast("网络bugeili") ; 
			}
			
			@Override
			public void httpRequest() {
				httpUtils.addParam(new ParamPackage("id", targetId)) ; 
				targetUser = httpUtils.getSingle(User.class, "thinkphp", "getUserById") ; 
			}
			
			@Override
			public void httpEnd() {
				if(targetUser!=null){
					initView() ; 
				}else{
					toast("用户不存在") ; 
					finish() ; 
				}
			}
		}) ; 
	}
	
	private void initView(){
		// The default drawable shows while loading and on failure; without a photo URL the avatar
		// keeps its layout image.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(
				avatar, R.drawable.mine_use_default,R.drawable.mine_use_default);
		if(targetUser.getPhoto()!=null){
			imageLoader.get(targetUser.getPhoto(), listener) ; 
		}
		nickTv.setText(targetUser.getNick()) ; 
		moodTv.setText(targetUser.getMood()) ; 
		signTv.setText(targetUser.getSign()) ; 
		placeTv.setText(targetUser.getLocation()) ; 
	}
	
	@OnClick(R.id.button1)
	private void back(View v){
		finish() ; 
	}
	
	/**
	 * 发起聊天
	 * @param v
	 */
	@OnClick(R.id.btn_send_chat)
	private void toChat(View v){
		// Reads targetUser, so the chat screen gets the loaded user's id, nick and photo.
		Intent intent = new Intent(UserInfoActivity.this,ChatActivity.class);
		intent.putExtra("userId",targetUser.getId());
		intent.putExtra("toChatNick", targetUser.getNick()) ; 
		intent.putExtra("toChatPhoto",targetUser.getPhoto()) ; 
		startActivity(intent);
	}
	/**
	 * 发起邀请
	 */
	@OnClick(R.id.btn_invite_friend)
	private void btn_invite(View v){
		toast("现在不可邀请") ; 
	}
}
