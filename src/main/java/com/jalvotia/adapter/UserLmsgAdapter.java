/*
 * Binds a list of maps, one per row, to rows inflated from item_user_lmsg, showing the "name",
 * "time" and "lmsg" values of each map as text. getView reuses recycled rows through an Image
 * holder kept in the row's tag, so the child views are looked up only when a row is first
 * inflated. The avatar view gets no bitmap here; it is tagged with a URL built from the map's
 * "userId".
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

public class UserLmsgAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;
	List<HashMap<String, Object>> item;
	private ImageDownloader mDownloader;
	private SDHelper sd;
	private ListView mListView;
	/**
	 * Base address for avatars: the URL is this + "p" + userId + ".png", so userId 42 gives
	 * ".../images/p42.png".
	 */
	private String userpath = "http://app-server.example/images/";
	/**
	 * Shared across getView calls and replaced by each bound row's holder, so after any call it
	 * refers only to the last row bound.
	 */
	private Image holder;

	public UserLmsgAdapter(Context context,
			List<HashMap<String, Object>> item, ListView l) {
		this.context = context;
		this.item = item;
		mListView = l;
		sd = new SDHelper();
		holder = new Image();
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The list is read live, so a change to it shows only after the list view asks the adapter
		// again.
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids follow list order rather than the data.
		return position;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		// Plain string concatenation, so a map with no "userId" yields "pnull.png" rather than an
		// exception.
		String userurl = userpath + "p" + item.get(location).get("userId")
				+ ".png";
		if (convertView == null) {
			holder = new Image();
			// Inflated with a null parent, so the root's layout params in item_user_lmsg are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.item_user_lmsg, null);
			// 头像
			holder.user_photo = (CircularImage) convertView
					.findViewById(R.id.lmsg_cover_user_photo);
			// 名字
			holder.user_name = (TextView) convertView
					.findViewById(R.id.lmsg_name_tv);
			// 时间
			holder.lmsg_time = (TextView) convertView
					.findViewById(R.id.lmsg_time_tv);

			// 评论的信息
			holder.lmsg_lmsg = (TextView) convertView
					.findViewById(R.id.lmsg_lmsg_tv);
			// Storing the holder on the row lets a recycled row skip the four findViewById calls
			// in the else branch.
			convertView.setTag(holder);
		} else {
			holder = (Image) convertView.getTag();
		}
		// 用户的头像
		holder.user_photo.setTag(userurl);
		// 用户的昵称
		holder.user_name.setText((String) item.get(location).get("name"));
		// 用户评论的时间
		holder.lmsg_time.setText((String) item.get(location).get("time"));
		// 评论的信息
		holder.lmsg_lmsg.setText((String) item.get(location).get("lmsg"));
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		return convertView;
	}

	/**
	 * View holder for one row: the avatar and the three text views, filled once per inflation and
	 * read back from the row's tag.
	 */
	public class Image {
		// 用户的头像
		public CircularImage user_photo;
		// 用户的昵称
		public TextView user_name;
		// 评论的信息
		public TextView lmsg_lmsg;
		// 用户评论的时间
		public TextView lmsg_time;
	}
}
