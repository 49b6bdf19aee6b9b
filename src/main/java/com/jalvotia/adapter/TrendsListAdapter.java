/*
 * Binds notification entries to rows inflated from the activity_setting layout. getView reads a
 * numeric "sort" string from each map and shows the heading getTitle gives for it. The sort then
 * decides whether the row shows an image (sorts 3 and 7) or the user's own name with the target
 * message. The avatar and image URLs are only stored as view tags. The holder is kept in the row
 * tag, and the list field points to the holder most recently bound.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.image.ImageDownloader;
import com.jalvotia.view.CricularImg.CircularImage;

import java.util.HashMap;
import java.util.List;

public class TrendsListAdapter extends BaseAdapter {
	/**
	 * Base prefix for both the avatar URL and the image URL.
	 */
	private String path = "http://storage.example/images/";
	private Context context;
	List<HashMap<String, Object>> item;
	private ImageDownloader mDownloader;
	private ListView mListView;
	private SDHelper sd;
	private Image list;
	LayoutInflater inflater;

	public TrendsListAdapter(Context context, List<HashMap<String, Object>> item,
			ListView mListView) {
		this.context = context;
		this.item = item;
		this.mListView = mListView;
		sd = new SDHelper();
		list = new Image();
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Maps a sort code to a fixed heading; 6 and any code outside 1 to 7 give the empty string.
	 */
	private String getTitle(int sort_int) {
		String title = "";
		switch (sort_int) {
		case 1:
			title = "评论我的说说";
			break;
		case 2:
			title = "赞了我";
			break;
		case 3:
			title = "赞了我的美图";
			break;
		case 4:
			title = "给我留言";
			break;
		case 5:
			title = "转发我的说说";
			break;
		case 6:
			title = "";
			break;
		case 7:
			title = "赞了我的相片";
			break;
		}
		return title;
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
		// fromid must already be a String here; for fromid "15" the URL ends in "p15.png".
		String userurl = path + "p" + (String) item.get(location).get("fromid") + ".png";
		int sort_int = 0;
		if (view == null) {
			list = new Image();
			view = inflater.inflate(R.layout.activity_setting, null);
			list.fid_tv = (TextView) view.findViewById(R.id.trends_fid_tv);
			list.user_photo = (CircularImage) view.findViewById(R.id.trends_cover_user_photo);
			list.fromid_tv = (TextView) view.findViewById(R.id.trends_fromid_tv);
			list.targetId_tv = (TextView) view.findViewById(R.id.trends_targetid_tv);
			list.sort = (TextView) view.findViewById(R.id.trends_sort_tv);
			list.trends_title = (TextView) view.findViewById(R.id.trends_title_tv);
			list.friend_name = (TextView) view.findViewById(R.id.trends_name_tv);
			list.trends_time = (TextView) view.findViewById(R.id.trends_time_tv);
			list.trends_msg = (TextView) view.findViewById(R.id.trends_trends_tv);
			list.my_name = (TextView) view.findViewById(R.id.trends_my_name_tv);
			list.trends_img = (ImageView) view.findViewById(R.id.trends_meitu_img);
			list.target_layout = (LinearLayout) view.findViewById(R.id.trends_target_layout);
			list.target_msg = (TextView) view.findViewById(R.id.trends_target_msg_tv);
			view.setTag(list);
		} else {
			list = (Image) view.getTag();
		}

		if (mDownloader == null) {
			mDownloader = new ImageDownloader(
					);
		}

		list.user_photo.setTag(userurl);

		// sort must be a decimal string; null or non-numeric text throws NumberFormatException.
		sort_int = Integer.parseInt((String) (item.get(location).get("sort")));
		list.fid_tv.setText((String) (item.get(location).get("fid")));
		list.friend_name.setText((String) (item.get(location).get("friend_name")));
		list.trends_time.setText((String) (item.get(location).get("time")));

		// msg must be non-null here, since length() is called on it.
		int len = ((String) (item.get(location).get("msg"))).length();
		list.trends_msg.setText((String) (item.get(location).get("msg")));
		// The target layout and, below, the message view are hidden on every bind, so the msg text
		// set above does not show.
		list.target_layout.setVisibility(View.GONE);

		list.fromid_tv.setText((String) (item.get(location).get("fromid")));
		list.targetId_tv.setText((String) (item.get(location).get("targetid")));
		list.sort.setText(String.valueOf(sort_int));
		list.trends_title.setText(getTitle(sort_int));
		list.trends_msg.setVisibility(View.GONE);

		// Sorts 3 and 7 show the image and hide my_name and target_msg; the else branch only sets
		// text and leaves visibility as it is.
		if (sort_int == 3 || sort_int == 7) {
			list.my_name.setVisibility(View.GONE);
			list.target_msg.setVisibility(View.GONE);
			list.trends_img.setVisibility(View.VISIBLE);
			// img_name is concatenated without a cast, so any type works, and null appears as
			// "null".
			String imgurl = path + item.get(location).get("img_name");
			list.trends_img.setTag(imgurl);
		} else {
			// Appends ": " after the name, so "name" becomes "name: ".
			list.my_name.setText((String) (item.get(location).get("my_name")) + ": ");
			list.target_msg.setText((String) item.get(location).get("target_msg"));
		}

		return view;
	}

	/**
	 * Holder for one row's child views, stored in the row's tag.
	 */
	public class Image {
		public CircularImage user_photo;
		public LinearLayout target_layout;
		public ImageView trends_img;
		public TextView fid_tv, trends_msg, trends_time, friend_name, trends_title, fromid_tv,
				targetId_tv, sort, my_name, target_msg;

	}
}
