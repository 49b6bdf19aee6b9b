/*
 * Displays a ranked list of users, one row per map. Each row fills location, id, name, age, photo
 * count, meiliNum and mood text views, sets a sex icon and shows an avatar fetched with a Volley
 * ImageLoader and BitmapCache. The rank shown is only the row's position plus one, so the supplied
 * list must already be in rank order. Rows recycle through a UserList holder kept in the view tag.
 * Each holder remembers its pending avatar request, so a rebind cancels that request first.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.view.image.BitmapCache;

import java.util.List;
import java.util.Map;

public class CharmListAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private SDHelper sd;// SDK卡操作类
	LayoutInflater inflater;// 加载器
	List<Map<String, Object>> item;
	/**
	 * Points to the holder of the row bound most recently; getView replaces it on each call.
	 */
	private UserList list;
	private ListView mListView;
	private ImageLoader mImageLoader;
	// 显示用户头像
	private String PATH = "http://app-host.example/images/";

	public CharmListAdapter(Context con, List<Map<String, Object>> item, ListView list) {
		this.context = con;
		this.item = item;
		this.mListView = list;
		sd = new SDHelper();
		this.list = new UserList();		
		inflater = LayoutInflater.from(this.context);
		RequestQueue mQueue = Volley.newRequestQueue(con);
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());
	}

	@Override
	public View getView(int location, View view, ViewGroup arg2) {
		if (view == null) {
			list = new UserList();
			view = inflater.inflate(R.layout.item_charm,	null);			
			list.userId = (TextView) view.findViewById(R.id.item_charm_id_tw);
			list.userImg = (ImageView) view.findViewById(R.id.item_charm_userPhoto_imgvw);
			list.place = (TextView) view.findViewById(R.id.item_charm_place_tv);
			list.rank = (TextView) view.findViewById(R.id.item_charm_rank);
			list.userName = (TextView) view.findViewById(R.id.item_charm_name_tw);
			list.sexImg = (ImageView) view.findViewById(R.id.item_charm_sex_imgVw);
			list.age = ((TextView) view.findViewById(R.id.item_charm_age_tw));
			list.photoNum = ((TextView) view.findViewById(R.id.item_charm_imgnum_tw));
			list.meiliNum = ((TextView) view.findViewById(R.id.item_charm_meilinum_tw));
			list.userMood = ((TextView) view.findViewById(R.id.item_charm_mood_tv));
			view.setTag(list);
		} else {
			list = (UserList) view.getTag();
		}
		// For id 15 this is the base path plus "p15.png"; the same string is set as the image
		// view's tag.
		String userurl = PATH+"p"+(String) item.get(location).get("id")+".png";
		list.userImg.setTag(userurl);
		list.place.setText((String) item.get(location).get("location"));
		// Positions are zero-based, so the first row shows "No.1" and position 9 shows "No.10".
		int ranking = location+1;
		list.rank.setText("No."+ranking);
		
		list.userId.setText((String) item.get(location).get("id"));
		list.userName.setText((String) item.get(location).get("name"));
		String sexstr = (String) item.get(location).get("sex");
		int seximgId = 0;
		// With the constant first, equals cannot fail on a missing value; a null or unknown sex
		// falls to the else branch.
		if ("男".equals(sexstr)) {
			seximgId = R.drawable.boy;
		} else if ("女".equals(sexstr)) {
			seximgId = R.drawable.girl;
		} else {
			// Unknown values share the first icon.
			seximgId = R.drawable.boy;
		}
		// Decodes the drawable into a new bitmap on every bind.
		Bitmap sexImg = BitmapFactory.decodeResource(context.getResources(),seximgId);
		list.sexImg.setImageBitmap(sexImg);
		// Appending "" makes a null age show as the text "null" instead of passing null to
		// setText.
		list.age.setText((String) item.get(location).get("age")+"");
		list.photoNum.setText((String) item.get(location).get("photoNum"));
		list.meiliNum.setText((String) item.get(location).get("meiliNum"));
		list.userMood.setText((String) item.get(location).get("mood"));

		// 先取消这一行上次的请求
		if (list.request != null) {
			list.request.cancelRequest();
		}
		// Placeholder while loading, empty-photo drawable on failure.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(
	            list.userImg, R.drawable.signin_local_gallry,
	            R.drawable.empty_photo);
	    // Keeping the container lets the next bind of this recycled view cancel a load meant for
	    // another user.
	    list.request = mImageLoader.get(userurl, listener);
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
	 * Holder for one row's views, built once per inflation.
	 */
	public class UserList {
		public ImageView userImg;
		public ImageView sexImg;
		public TextView userName;
		public TextView place;
		public TextView rank;
		public TextView userId;
		public TextView age;
		public TextView userMood;
		public TextView photoNum;
		public TextView meiliNum;
		public ImageLoader.ImageContainer request;
	}
}
