/*
 * Shows a friend list, one row per map, with id, name, sex icon, age, photo count, meiliNum and
 * mood. Each row also has a circular avatar, loaded by a Volley ImageLoader with BitmapCache from
 * a URL built from the id. getView inflates item_friend and a UserList holder only for new rows
 * and reuses the tagged holder otherwise. The holder keeps the last image request for its row so
 * that a rebind cancels it before a new fetch.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.image.ImageDownloader;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.image.BitmapCache;

import java.util.List;
import java.util.Map;

public class FriendListAdapter extends BaseAdapter {
	/**
	 * Created lazily on the first getView; the avatar load itself goes through mImageLoader.
	 */
	private ImageDownloader mDownloader;
	private Context context;// 运行上下文
	private SDHelper sd;// SDK卡操作类
	private UserList list;

	// 显示用户头像
	private String PATH = "http://app-host.example/images/";
	LayoutInflater inflater;// 加载器
	List<Map<String, Object>> item;
	private ListView mListView;
	private ImageLoader mImageLoader;

	public FriendListAdapter(Context con, List<Map<String, Object>> item,
			ListView list) {
		this.context = con;
		this.item = item;
		this.mListView = list;
		sd = new SDHelper();
		this.list = new UserList();
		inflater = LayoutInflater.from(this.context);
		// The queue and the loader are built once for each adapter instance.
		mImageLoader = new ImageLoader(Volley.newRequestQueue(con), new BitmapCache());

	}

	@Override
	public View getView(int location, View view, ViewGroup arg2) {
		if (view == null) {
			list = new UserList();
			view = inflater.inflate(R.layout.item_friend, null);
			list.userId = (TextView) view.findViewById(R.id.item_friend_id_tw);
			list.userImg = (CircularImage) view
					.findViewById(R.id.friend_cover_user_photo);
			list.userName = (TextView) view
					.findViewById(R.id.item_friend_name_tw);
			list.sexImg = (ImageView) view
					.findViewById(R.id.item_friend_sex_imgVw);
			list.age = ((TextView) view.findViewById(R.id.item_friend_age_tw));
			list.photoNum = ((TextView) view
					.findViewById(R.id.item_friend_imgnum_tw));
			list.meiliNum = ((TextView) view
					.findViewById(R.id.item_friend_meilinum_tw));
			list.userMood = ((TextView) view
					.findViewById(R.id.item_friend_mood_tv));
			view.setTag(list);
		} else {
			list = (UserList) view.getTag();
		}
		// For id 3 the URL is the base path followed by "p3.png".
		String userurl = PATH + "p" + (String) item.get(location).get("id") + ".png";
		list.userImg.setTag(userurl);
		list.userId.setText((String) item.get(location).get("id"));
		list.userName.setText((String) item.get(location).get("name"));
		String sexstr = (String) item.get(location).get("sex");
		int seximgId = 0;
		if (sexstr.equals("男")) {
			seximgId = R.drawable.boy;
		} else if (sexstr.equals("女")) {
			seximgId = R.drawable.girl;
		} else {
			// Any value other than the two known ones gets the first icon.
			seximgId = R.drawable.boy;
		}
		// Decodes a new bitmap from the chosen drawable on every bind.
		Bitmap sexImg = BitmapFactory.decodeResource(context.getResources(),
				seximgId);
		list.sexImg.setImageBitmap(sexImg);
		// Concatenation with "" means a null age shows as "null".
		list.age.setText((String) item.get(location).get("age") + "");
		list.photoNum.setText((String) item.get(location).get("photoNum"));
		list.meiliNum.setText((String) item.get(location).get("meiliNum"));
		list.userMood.setText((String) item.get(location).get("mood"));

		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		// 加载用户头像，先取消这一行上次的请求
		if (list.request != null) {
			list.request.cancelRequest();
		}
		// Placeholder while loading and empty-photo drawable on error; the container is kept so
		// the next bind of this view can cancel it.
		list.request = mImageLoader.get(userurl, ImageLoader.getImageListener(
				list.userImg, R.drawable.signin_local_gallry, R.drawable.empty_photo));

		return view;
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int p) {
		return item.get(p);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holder for one inflated row; userImg is the circular avatar view.
	 */
	public class UserList {
		public CircularImage userImg;
		public ImageView sexImg;
		public TextView userName;
		public TextView userId;
		public TextView age;
		public TextView userMood;
		public TextView photoNum;
		public TextView meiliNum;
		public ImageLoader.ImageContainer request;
	}
}
