/*
 * Binds nearby-user maps to rows inflated from activity_publish_share, reusing each row through a
 * UserList holder in its tag. Each bind fills the text fields and sets the sex icon from sex. It
 * always requests the avatar from a URL built from id, through a Volley ImageLoader made in the
 * constructor. The field list always refers to the holder of the row bound last. Each holder also
 * keeps its own row's pending image request so the next bind can cancel it.
 */
package com.jalvotia.adapter;

import android.content.Context;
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
import com.jalvotia.view.image.BitmapCache;

import java.util.List;
import java.util.Map;

public class NearByListAdapter extends BaseAdapter {
	private Context context;
	private SDHelper sd;
	private String PATH = "http://bcs.duapp.com/demobucket/images/";
	List<Map<String, Object>> item;

	LayoutInflater inflater;
	private ImageDownloader mDownloader;
	private ListView mListView;
	private UserList list;
	private ImageLoader mImageLoader;

	public NearByListAdapter(Context context,
			List<Map<String, Object>> list2, ListView list) {
		this.context = context;
		this.item = list2;
		mListView = list;
		sd = new SDHelper();
		this.list = new UserList();
		inflater = LayoutInflater.from(context);
		// Each adapter instance makes its own request queue, with BitmapCache as the loader's
		// in-memory cache.
		mImageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
	}

	public int getCount() {
		return this.item.size();
	}

	public Object getItem(int i) {
		return this.item.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A reused row already holds its UserList in the tag, so the ten view lookups run once
			// per inflated row.
			list = new UserList();

			convertView = inflater.inflate(R.layout.activity_publish_share, null);

			
			list.userId = (TextView) convertView
					.findViewById(R.id.item_near_by_id_tw);
			list.nickname = (TextView) convertView
					.findViewById(R.id.item_near_by_nickname_tw);
			list.userImg = (ImageView) convertView
					.findViewById(R.id.item_near_by_userPhoto_imgvw);
			list.place = (TextView) convertView
					.findViewById(R.id.item_near_by_place_tv);
			list.userName = (TextView) convertView
					.findViewById(R.id.item_near_by_name_tw);
			list.sexImg = (ImageView) convertView
					.findViewById(R.id.item_near_by_sex_imgVw);
			list.age = (TextView) convertView
					.findViewById(R.id.item_near_by_age_tw);
			list.photoNum = (TextView) convertView
					.findViewById(R.id.item_near_by_imgnum_tw);
			list.meiliNum = (TextView) convertView
					.findViewById(R.id.item_near_by_meilinum_tw);
			list.userMood = (TextView) convertView
					.findViewById(R.id.item_near_by_mood_tv);

			convertView.setTag(list);
		} else {
			
			list = (UserList) convertView.getTag();
		}
		// For id "15" the URL is the base path followed by p15.png; an absent id gives pnull.png.
		String url = PATH + "p"
				+ (String) item.get(position).get("id") + ".png";
		list.userImg.setTag(url);
		// The place view shows the distance value from the map, not the place value.
		list.place.setText((String) item.get(position).get("distance"));
		list.userId.setText((String) item.get(position).get("id"));
		list.userName.setText((String) item.get(position).get("name"));
		list.nickname.setText((String) item.get(position).get("nick"));

		String sex = (String) item.get(position).get("sex");
		
		// Any sex other than "女", including null because equals is called on the literal, keeps
		// anq_detail_reply_icon; "女" switches to chatfrom_bg_focused, and the bitmap is decoded
		// from resources on every bind.
		int default_icon = R.drawable.anq_detail_reply_icon;
		if("女".equals(sex)){
			default_icon=R.drawable.chatfrom_bg_focused;
		}
				
		list.sexImg.setImageBitmap(BitmapFactory.decodeResource(context
				.getResources(), default_icon));
		
		list.age.setText((String) item.get(position).get("age"));
		list.photoNum.setText((String) item.get(position).get("photoNum"));
		list.meiliNum.setText((String) item.get(position).get("meiliNum"));
		list.userMood.setText((String) item.get(position).get("mood"));
		
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		// 加载用户头像，先取消这一行上次的请求
		if (list.request != null) {
			// Cancelling a reused row's earlier request keeps another position's avatar from
			// landing in this row.
			list.request.cancelRequest();
		}
		// Volley shows signin_local_gallry while loading and empty_photo on error, and the
		// container is kept for the next bind.
		list.request = mImageLoader.get(url, ImageLoader.getImageListener(
				list.userImg, R.drawable.signin_local_gallry, R.drawable.empty_photo));
		
		return convertView;
	}

	public class UserList {
		public TextView userId;
		public TextView nickname;
		public ImageView userImg;
		public TextView age;
		public ImageView sexImg;
		public TextView place;
		public TextView userName;
		public TextView meiliNum;
		public TextView photoNum;
		public TextView userMood;
		public ImageLoader.ImageContainer request;
	}
}
