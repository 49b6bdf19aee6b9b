/*
 * Shows album entries in rows inflated from item_album and loads both the avatar and the album
 * photo through a Volley ImageLoader built in the constructor. getView derives both URLs from the
 * base path and the item's id and name, reuses the AlbumItem holder kept in the view tag, copies
 * the text fields and then starts both image requests. The list field is overwritten on each bind,
 * so it points to the holder of the row just bound.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.image.BitmapCache;

import java.util.HashMap;
import java.util.List;

public class UserAlbumListAdapter extends BaseAdapter {
	private String path = "http://storage.example/images/";
	private Context context;
	List<HashMap<String, Object>> items;
	private ImageLoader mImageLoader;
	private ListView mListView;
	private SDHelper sd;
	private AlbumItem list;
	LayoutInflater inflater;

	public UserAlbumListAdapter(Context context, List<HashMap<String, Object>> paramList,
			ListView mListView) {
		this.context = context;
		this.items = paramList;
		this.mListView = mListView;
		sd = new SDHelper();
		list = new AlbumItem();
		inflater = LayoutInflater.from(this.context);
		// Each adapter instance gets its own request queue, and the loader is shared by every row.
		RequestQueue queue = Volley.newRequestQueue(context);
		mImageLoader = new ImageLoader(queue, new BitmapCache());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int location, View view, ViewGroup arg2) {
		// The avatar URL comes from id: id "7" gives the tail "p7.png"; the photo URL appends name
		// directly to the base path.
		String userurl = path + "p" + (String) items.get(location).get("id") + ".png";
		String meituurl = path + (String) (items.get(location).get("name"));
		// A null view means a fresh row: inflate it and cache its children in a new holder stored
		// as the tag; otherwise reuse the stored holder.
		if (view == null) {
			list = new AlbumItem();
			view = inflater.inflate(R.layout.item_album, null);
			list.user_photo = (CircularImage) view.findViewById(R.id.item_album_user_photo);
			list.album_img = (ImageView) view.findViewById(R.id.item_album_img);
			list.time = (TextView) view.findViewById(R.id.item_album_time_tv);
			list.aid = (TextView) view.findViewById(R.id.item_album_aid_tv);
			list.id = (TextView) view.findViewById(R.id.item_album_id_tv);
			list.name = (TextView) view.findViewById(R.id.item_album_name_tv);
			list.introduce_tv = (TextView) view.findViewById(R.id.item_album_introduce_tv);
			view.setTag(list);
		} else {
			list = (AlbumItem) view.getTag();
		}

		list.user_photo.setTag(userurl);
		list.album_img.setTag(meituurl);

		list.time.setText((String) (items.get(location).get("time")));
		list.aid.setText((String) (items.get(location).get("aid")));
		// name is both displayed here and used as the photo file name in the URL above.
		list.name.setText((String) (items.get(location).get("name")));
		list.id.setText((String) (items.get(location).get("id")));
		list.introduce_tv.setText((String) (items.get(location).get("introduce")));

		// String concatenation never yields null, so both loads run on every bind.
		if (userurl != null) {
			// The avatar shows mine_use_default while loading and on error.
			ImageListener listener = ImageLoader.getImageListener(list.user_photo,
					R.drawable.mine_use_default, R.drawable.mine_use_default);
			mImageLoader.get(userurl, listener);
		}

		if (meituurl != null) {
			// The album image shows empty_photo while loading and on error.
			ImageListener listener2 = ImageLoader.getImageListener(list.album_img,
					R.drawable.empty_photo, R.drawable.empty_photo);
			mImageLoader.get(meituurl, listener2);
		} else {
			list.album_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.chat_back));
		}
		return view;
	}

	/**
	 * Holder for one album row's child views, kept in the row's tag between binds.
	 */
	class AlbumItem {
		public CircularImage user_photo;
		public ImageView album_img;
		public TextView time, name, aid, id;

		private TextView introduce_tv;

	}
}
