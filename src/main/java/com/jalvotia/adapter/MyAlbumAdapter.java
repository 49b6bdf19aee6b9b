/*
 * Binds album maps to rows of item_album shown in a HorizontalListView, reusing each inflated row
 * through an AlbumItem holder stored in its tag. Each bind builds two image URLs from the map, one
 * for the owner's avatar from id and one for the album image from name. It stores them as tags on
 * the two image views and fills the text fields straight from the map. The field list always
 * refers to the holder of the row bound last.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.image.ImageDownloader;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.HorizontalListView;

import java.util.HashMap;
import java.util.List;

public class MyAlbumAdapter extends BaseAdapter {
	private Context context;
	List<HashMap<String, Object>> items;
	private SDHelper sd;

	private String  path="http://imagehost.example/images/";
	LayoutInflater inflater;
	private ImageDownloader mDownloader;
	private HorizontalListView mListView;
	private AlbumItem list;

	public MyAlbumAdapter(Context context,
			List<HashMap<String, Object>> items, HorizontalListView listView) {
		this.context = context;
		this.items = items;
		mListView = listView;
		sd = new SDHelper();
		list = new AlbumItem();
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every value read from the map is cast to String, so each key used here must hold a
		// String or be absent; an absent id gives a URL ending in pnull.png.
		String userId=(String) items.get(position).get("id");
		String userUrl=path+"p"+userId+".png";
		// For id "7" and name "a.jpg" the two URLs are the base path plus p7.png and the base path
		// plus a.jpg; name is also shown as text further down.
		String imgUrl=path+(String) items.get(position).get("name");
		
		
		// A reused row already carries its AlbumItem in the tag, so the findViewById lookups run
		// once per inflated row rather than once per bind.
		if (convertView == null) {
			list=new AlbumItem();
			convertView = inflater.inflate(R.layout.item_album, null);
			list.user_photo=(CircularImage) convertView.findViewById(R.id.item_album_user_photo);
			list.album_img=(ImageView)convertView.findViewById(R.id.item_album_img);
			list.time = (TextView) convertView
					.findViewById(R.id.item_album_time_tv);
			list.aid = (TextView) convertView
					.findViewById(R.id.item_album_aid_tv);
			list.id = (TextView) convertView
					.findViewById(R.id.item_album_id_tv);
			list.name = (TextView) convertView
					.findViewById(R.id.item_album_name_tv);
			list.introduce_tv = (TextView) convertView
					.findViewById(R.id.item_album_introduce_tv);
			convertView.setTag(list);
		} else {
		     list=(AlbumItem) convertView.getTag();
		}
		list.user_photo.setTag(userUrl);
		list.album_img.setTag(imgUrl);
		list.time.setText((String) items.get(position).get("time"));
		list.aid.setText((String)items.get(position).get("aid"));
		list.name.setText((String)items.get(position).get("name"));
		list.id.setText((String)items.get(position).get("id"));
		list.introduce_tv.setText((String)items.get(position).get("introduce"));
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		return convertView;
	}

	class AlbumItem {
		public CircularImage user_photo;
		public ImageView album_img;
		public TextView time;
		public TextView aid;
		public TextView id;
		public TextView name;
		public TextView introduce_tv;
	}
}
