/*
 * Renders friend search results, one row per map, with id, name, nick and mood text. Each row also
 * shows a circular avatar fetched through a Volley ImageLoader with BitmapCache, from a URL made
 * of the base path, "p", the id and ".png". Rows are recycled with a Layout holder stored as the
 * view tag. Here list starts null and is first set inside getView. Each holder keeps its pending
 * request so a rebind cancels it.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class FriendSreachAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private SDHelper sd;// SDK卡操作类
	private LayoutInflater inflater;// 加载器
	private List<Map<String, Object>> item;
	/**
	 * Null until the first getView; after that it refers to the holder bound last.
	 */
	private Layout list;
	private ListView mListView;
	// 封装图像下载类
	private ImageDownloader mDownloader;
	private ImageLoader mImageLoader;
	// 显示用户头像
	private String PATH = "http://images-store.example/images/";

	public FriendSreachAdapter(Context con, List<Map<String, Object>> item,
			ListView list) {
		this.context = con;
		mDownloader = new ImageDownloader();
		inflater = LayoutInflater.from(this.context);
		sd = new SDHelper();
		this.item = item;
		this.mListView = list;
		mImageLoader = new ImageLoader(Volley.newRequestQueue(con), new BitmapCache());
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {

		return item.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int location, View view, ViewGroup arg2) {
		if (view == null) {
			list = new Layout();
			view = inflater.inflate(R.layout.item_friend_list,
					null);
			list.id_tv = (TextView) view
					.findViewById(R.id.item_friend_list_id_tv);
			list.user_img = (CircularImage) view
					.findViewById(R.id.item_friend_list_cover_user_photo);
			list.name_tv = (TextView) view
					.findViewById(R.id.item_friend_list_name_tv);
			list.nick_tv = (TextView) view
					.findViewById(R.id.item_friend_list_nick_tv);
			list.mood_tv = (TextView) view
					.findViewById(R.id.item_friend_list_mood_tv);
			view.setTag(list);
		} else {
			list = (Layout) view.getTag();
		}
		// For id 8 the URL ends in "p8.png".
		String imgURL = PATH + "p" + (String) item.get(location).get("id") + ".png";
		// The URL is kept as the image view's tag.
		list.user_img.setTag(imgURL);
		list.id_tv.setText((String) item.get(location).get("id"));
		list.name_tv.setText((String) item.get(location).get("name"));
		list.nick_tv.setText((String) item.get(location).get("nick"));
		list.mood_tv.setText((String) item.get(location).get("mood"));

		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		// 加载用户头像，先取消这一行上次的请求
		if (list.request != null) {
			list.request.cancelRequest();
		}
		// Placeholder while loading and empty-photo drawable on failure; the container stays in
		// the holder so it can be cancelled.
		list.request = mImageLoader.get(imgURL, ImageLoader.getImageListener(
				list.user_img, R.drawable.signin_local_gallry, R.drawable.empty_photo));
		return view;
	}

	/**
	 * Holder created once per inflated row and recovered through the view tag.
	 */
	public class Layout {
		public TextView id_tv;
		public TextView name_tv;
		public TextView nick_tv;
		public TextView mood_tv;
		public CircularImage user_img;
		public ImageLoader.ImageContainer request;
	}
}
