/*
 * Binds message maps to rows of item_main_msg, reusing each inflated row through a MsgList holder
 * kept in its tag. getView copies the text values, then picks the avatar from isaddfriend: a value
 * of "true" loads a remote image through the Volley ImageLoader built in the constructor, and any
 * other value shows the fixed add_friend_bg bitmap. The field list always refers to the holder of
 * the row bound last. Each holder keeps its own row's pending image request so a later bind of
 * that row can cancel it.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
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

public class MainMsgListAdapter extends BaseAdapter {
	private Context context;
	List<Map<String, Object>> items;
	private SDHelper sd;

	private String PATH = "http://bcs.duapp.com/demobucket/images/";
	LayoutInflater inflater;
	private ImageDownloader mDownloader;
	private ListView mListView;
	private MsgList list;
	private ImageLoader mImageLoader;

	public MainMsgListAdapter(Context context,
							  List<Map<String, Object>> items, ListView list2) {
		this.context = context;
		this.items = items;
		mListView = list2;
		sd = new SDHelper();
		list = new MsgList();
		inflater = LayoutInflater.from(context);
		// Each adapter instance makes its own Volley request queue, with BitmapCache as the
		// in-memory cache behind the loader.
		mImageLoader = new ImageLoader(Volley.newRequestQueue(context), new BitmapCache());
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
		if (convertView == null) {
			list = new MsgList();

			convertView = inflater.inflate(R.layout.item_main_msg, null);
			list.fromid = (TextView) convertView
					.findViewById(R.id.item_main_msg_fromid_tv);
			list.userImg = (CircularImage) convertView
					.findViewById(R.id.main_msg_cover_user_photo);
			list.isaddfriend = (TextView) convertView
					.findViewById(R.id.item_main_msg_isaddfriend_tv);


			list.fromname = (TextView) convertView
					.findViewById(R.id.item_main_msg_fromname_tw);
			list.time = (TextView) convertView
					.findViewById(R.id.item_main_msg_time_tw);
			list.content = (TextView) convertView
					.findViewById(R.id.item_main_msg_content_tv);
			convertView.setTag(list);
		} else {
			list = (MsgList) convertView.getTag();
		}
		// String.valueOf accepts any value type for fromid, so 42 shows as "42" and a missing key
		// shows "null" instead of failing.
		list.fromid.setText(String.valueOf(items.get(position).get("fromid")));
		list.isaddfriend.setText((String)items.get(position).get("isaddfriend"));
		list.fromname.setText((String) items.get(position).get("fromname"));
		list.time.setText((String) items.get(position).get("time"));
		list.content.setText((String) items.get(position).get("content"));
		// isaddfriend must hold a non-null String, since this cast and equals run on every bind.
		if (!((String) items.get(position).get("isaddfriend")).equals("true")) {
			list.userImg.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.add_friend_bg));
		}

		// For fromid 42 the URL is the base path followed by p42.png.
		String imageUrl = PATH + "p"
				+ String.valueOf(items.get(position).get("fromid")) + ".png";
		list.userImg.setTag(imageUrl);
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		// 好友显示头像，先取消这一行上次的请求
		if (list.request != null) {
			// A reused row may still be loading the avatar of its earlier position; cancelling
			// first keeps that image out of this row, even when this row now shows add_friend_bg.
			list.request.cancelRequest();
		}
		if (((String) items.get(position).get("isaddfriend")).equals("true")) {
			// signin_local_gallry shows until the bitmap arrives and empty_photo shows if loading
			// fails; the returned container is kept so the row's next bind can cancel it.
			list.request = mImageLoader.get(imageUrl, ImageLoader.getImageListener(
					list.userImg, R.drawable.signin_local_gallry, R.drawable.empty_photo));
		}
		return convertView;
	}

	public class MsgList {
		public TextView fromid;
		public CircularImage userImg;
		public TextView isaddfriend;
		public TextView fromname;
		public TextView time;
		public TextView content;
		public ImageLoader.ImageContainer request;

	}
}
