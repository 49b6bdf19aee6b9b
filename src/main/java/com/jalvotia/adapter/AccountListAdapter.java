/*
 * Shows a list of accounts, one row per map in the supplied list, putting its "id", "name", "nick"
 * and "psw" entries into text views and loading each account's avatar over HTTP with a Volley
 * ImageLoader backed by BitmapCache. The constructor reads the current user from DBManager once
 * and keeps its getIp() value as a string. getView shows a check image only on the row whose "id"
 * equals that string. Each row reuses a Layout holder stored as the view tag, and the holder keeps
 * the pending image request so a recycled row cancels its old load before starting a new one.
 */
package com.jalvotia.adapter;

import android.content.Context;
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
import com.jalvotia.xutils.db.DBManager;

import java.util.HashMap;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private SDHelper sd;// SDK卡操作类
	LayoutInflater inflater;// 加载器
	List<HashMap<String, Object>> item;
	private Layout list;
	private ListView mListView;
	private ImageLoader mImageLoader;
	// 显示用户头像
	private String userpath = "http://images-store.example/images/";
	/**
	 * Compared by string equality with each row's "id" and set only at construction, so a change
	 * of current user needs a new adapter.
	 */
	private String target_id = "";

	public AccountListAdapter(Context con,
			List<HashMap<String, Object>> item, ListView list) {
		this.context = con;
		this.item = item;
		this.mListView = list;
		sd = new SDHelper();
		this.list = new Layout();
		DBManager dbDao = new DBManager(context);
		// 查找对象标识
		target_id = dbDao.getCurrentUser().getIp() + "";
		inflater = LayoutInflater.from(this.context);
		// Each adapter builds its own request queue, so the loader and its bitmap cache live as
		// long as this adapter.
		RequestQueue mQueue = Volley.newRequestQueue(con);
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());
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
		// The avatar URL is the base path, then "p", then the row id, then ".png"; an id of 42
		// gives the base path followed by "p42.png".
		String path = userpath+"p"+(String) item.get(location).get("id")+".png";		
		if (view == null) {
			list = new Layout();
			view = inflater.inflate(R.layout.item_account,
					null);
			list.user_photo = (ImageView) view
					.findViewById(R.id.item_account_user_img);
			list.user_id = (TextView) view.findViewById(R.id.item_account_id_tv);
			list.user_name = (TextView) view.findViewById(R.id.item_account_name_tv);
			list.nickname = (TextView) view.findViewById(R.id.item_account_nickname_tv);
			list.yes = (ImageView) view.findViewById(R.id.item_account_yes_img);
			list.psw_tv = (TextView) view.findViewById(R.id.item_account_psw_tv);
			view.setTag(list);
		} else {
			list = (Layout) view.getTag();
		}
		list.user_photo.setTag(path);
		list.user_name.setText((String) item.get(location).get("name"));
		list.nickname.setText((String) item.get(location).get("nick"));
		list.user_id.setText((String) item.get(location).get("id"));
		list.psw_tv.setText((String) item.get(location).get("psw"));
		// INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not they
		// are the current account.
		if (target_id.equals((String) item.get(location).get("id"))) {
			list.yes.setVisibility(ImageView.VISIBLE);
		} else {
			list.yes.setVisibility(ImageView.INVISIBLE);
		}
		// 加载用户头像，先取消这一行上次的请求
		if (list.request != null) {
			list.request.cancelRequest();
		}
		// Shows the gallery placeholder while the load runs and the empty-photo drawable if the
		// request fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(
	            list.user_photo, R.drawable.signin_local_gallry,
	            R.drawable.empty_photo);
	    // The returned container is kept so the next bind of this recycled row can cancel it; a
	    // bitmap already in the cache is handed to the listener right away.
	    list.request = mImageLoader.get(path, listener);
		return view;
	}

	/**
	 * Holder for one row's views, created once per inflated view and recovered later through
	 * setTag and getTag.
	 */
	public class Layout {
		public ImageView user_photo;
		public TextView user_name;
		public TextView nickname;
		public TextView user_id;
		public TextView psw_tv;
		public ImageView yes;
		public ImageLoader.ImageContainer request;
	}

}
