/*
 * Binds a list of note maps to rows inflated from item_user_note. A UserNote holder caches ten
 * child views per row in the row's tag, and each bind fills name, time, note text, note id and
 * user id from the map. The avatar view is tagged with a URL built from the map's "id", and the
 * transmit and comment buttons get their cursors hidden and click listeners attached.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.image.ImageDownloader;
import com.jalvotia.view.CricularImg.CircularImage;

import java.util.List;
import java.util.Map;

public class UserNoteAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<Map<String, Object>> item;
	private ImageDownloader mDownloader;
	private SDHelper sd;
	private ListView mListView;
	/**
	 * Base address shared by avatar URLs ("p" + id + ".png") and note image URLs (the "noteimg"
	 * value appended as is).
	 */
	private String PATH = "http://app-server.example/images/";

	public UserNoteAdapter(Context context, List<Map<String, Object>> item,
			ListView l) {
		this.context = context;
		this.item = item;
		mListView = l;
		sd = new SDHelper();
		this.inflater = LayoutInflater.from(this.context);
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
		// Ids are positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		UserNote holder;
		// A null convertView means the list has no row to recycle, so a new row and holder are
		// built.
		if (convertView == null) {
			holder = new UserNote();
			// With a null parent the row's root layout params are not taken from the list.
			convertView = inflater.inflate(R.layout.item_user_note, null);
			// 用户头像
			holder.user_photo = (CircularImage) convertView
					.findViewById(R.id.item_user_note_cover_user_photo);

			// 说说的id
			holder.nid = (TextView) convertView
					.findViewById(R.id.item_user_note_nid);
			// 用户的id
			holder.id = (TextView) convertView
					.findViewById(R.id.item_user_note_id);
			// 用户的昵称
			holder.name = (TextView) convertView
					.findViewById(R.id.item_user_name);
			// 说说的发表时间
			holder.time = (TextView) convertView
					.findViewById(R.id.item_user_time);
			// 说说的信息
			holder.note = (TextView) convertView
					.findViewById(R.id.item_user_note);
			// 说说有没有图片
			holder.note_img = (ImageView) convertView
					.findViewById(R.id.item_user_note_image);
			// 转发框
			holder.transmit_dt = (Button) convertView
					.findViewById(R.id.item_user_note_transmit_et);
			// 赞
			holder.zan_btn = (Button) convertView
					.findViewById(R.id.item_user_note_zan_btn);
			// 评论
			holder.comment_et = (Button) convertView
					.findViewById(R.id.item_user_note_comment_et);

			// The holder travels with the row so the else branch can recover it without further
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (UserNote) convertView.getTag();
		}
		// 用户的头像 地址
		String userurl = PATH + "p" + (String) item.get(location).get("id") + ".png";
		// 说说的图像地址
		String noteimgurl = PATH + (String) item.get(location).get("noteimg");
		// The URL above comes from (String) casts, so a non-String "id" or "noteimg" in the map
		// throws ClassCastException before this point.
		holder.user_photo.setTag(userurl);
		// 用户的昵称
		holder.name.setText((String) item.get(location).get("name"));
		// 说说的发表时间
		holder.time.setText((String) item.get(location).get("time"));
		// 说说的信息
		holder.note.setText((String) item.get(location).get("note"));
		// 说说的id
		holder.nid.setText((String) item.get(location).get("nid"));
		// 用户的id
		holder.id.setText((String) item.get(location).get("id"));
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		// Button extends TextView, so setCursorVisible applies; it keeps a text cursor from
		// showing on these buttons.
		holder.transmit_dt.setCursorVisible(false);
		holder.comment_et.setCursorVisible(false);
		holder.transmit_dt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		holder.comment_et.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		return convertView;
	}

	/**
	 * Holds every child view of a note row, created once per inflated row and reused on each later
	 * bind.
	 */
	public final class UserNote {
		// 用户头像
		public CircularImage user_photo;
		// 说说的id
		public TextView nid;
		// 用户的id
		public TextView id;
		// 用户的昵称
		public TextView name;
		// 说说的发表时间
		public TextView time;
		// 说说的信息
		public TextView note;
		// 说说有没有图片
		public ImageView note_img;
		// 转发框
		public Button transmit_dt;
		// 赞
		public Button zan_btn;
		// 评论
		public Button comment_et;

	}
}
