/*
 * Binds message rows, showing name, time and message text, from maps onto item_lmsg, caching each
 * row's views in a holder stored in the view tag. For each row it builds a portrait URL from
 * userpath, "p", the userId and ".png", and stores that URL as the photo view's tag. The
 * ImageDownloader is created only on the first getView call and is kept after that. getView only
 * tags the photo view with the URL and starts no image request itself.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.image.ImageDownloader;
import com.jalvotia.view.CricularImg.CircularImage;

import java.util.HashMap;
import java.util.List;

public class LmsgListAdapter extends BaseAdapter {

	private String userpath = "http://app-server.example/images/";
	private Context context;// 上下文
	List<HashMap<String, Object>> item;// 数据源
	private SDHelper sd; // 文件管理
	private ListView mListView; // 列表
	/**
	 * Reused as the holder of the row being bound: it is replaced with a fresh Image for new views
	 * or with the tag of a recycled one.
	 */
	private Image list;
	private ImageDownloader mDownloader;
	LayoutInflater inflater;

	public LmsgListAdapter(Context context, List<HashMap<String, Object>> item, ListView list) {
		this.context = context;
		this.item = item;
		this.mListView = list;
		sd = new SDHelper();
		this.list = new Image();
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int p) {
		return item.get(p); // 返回 一组对象
	}

	@Override
	public long getItemId(int position) {
		return position; // 返回 索引
	}

	@Override
	public View getView(int location, View view, ViewGroup parent) {

		// For example, a userId of "42" gives userpath followed by "p42.png". A null userId gives
		// "pnull.png", because of how string concatenation works.
		String userurl = userpath + "p" + (String) item.get(location).get("userId") + ".png";

		if (view == null) {
			list = new Image();
			view = inflater.inflate(R.layout.item_lmsg, null);
			list.user_photo = (CircularImage) view.findViewById(R.id.lmsg_cover_user_photo);

			list.user_name = (TextView) view.findViewById(R.id.lmsg_name_tv);
			list.lmsg_time = (TextView) view.findViewById(R.id.lmsg_time_tv);
			list.lmsg_lmsg = (TextView) view.findViewById(R.id.lmsg_lmsg_tv);

			view.setTag(list);
		} else
			list = (Image) view.getTag();

		// The URL is stored on the photo view itself, so any code that later reads the tag can
		// tell which user's picture belongs there.
		list.user_photo.setTag(userurl);
		list.user_name.setText((String) item.get(location).get("name"));
		list.lmsg_time.setText((String) item.get(location).get("time"));
		list.lmsg_lmsg.setText((String) item.get(location).get("lmsg"));

		// The downloader is created only once, on the first row bound.
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		return view;
	}

	public class Image {

		public CircularImage user_photo;
		public TextView user_name;
		public TextView lmsg_time;
		public TextView lmsg_lmsg;

	}
}
