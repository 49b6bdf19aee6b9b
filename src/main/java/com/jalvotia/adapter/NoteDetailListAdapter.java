/*
 * Binds reply maps to rows of item_note_detail, reusing each row through a DetailNote holder
 * stored in its tag. Unlike the other adapters here, the holder is a local variable, so no holder
 * outlives its bind in a field. Each bind copies seven map values to text views and stores the
 * avatar URL built from id as the image view's tag; no image is loaded here.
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

import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.image.ImageDownloader;

import java.util.List;
import java.util.Map;

public class NoteDetailListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> item;
	private SDHelper sd;

	private String userpath = "http://imagehost.example/images/";
	LayoutInflater inflater;
	private ImageDownloader mDownloader;
	private ListView mListView;

	/**
	 * The caller's list is kept, not copied; getCount and getView read it on every call.
	 */
	public NoteDetailListAdapter(Context context,
			List<Map<String, Object>> item) {
		this.context = context;
		this.item = item;

		sd = new SDHelper();
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return item.size();
	}

	public Object getItem(int i) {
		return item.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every value read from the map is cast to String, so each key must hold a String or be
		// absent; for id "3" the URL ends in p3.png, for a missing id in pnull.png.
		String userId = (String) item.get(position).get("id");
		String userurl = userpath + "p" + userId + ".png";
		DetailNote list;
		// A reused row already holds its DetailNote in the tag, so view lookups by id run once per
		// inflated row.
		if (convertView == null) {

			list = new DetailNote();
			convertView = inflater.inflate(R.layout.item_note_detail, null);
			list.user_photo = (ImageView) convertView
					.findViewById(R.id.item_note_detail_userimg);

			list.rid = (TextView) convertView
					.findViewById(R.id.item_note_detail_rid);
			list.toid = (TextView) convertView
					.findViewById(R.id.item_note_detail_toid);
			list.id = (TextView) convertView
					.findViewById(R.id.item_note_detail_id);
			list.name = (TextView) convertView
					.findViewById(R.id.item_note_detail_name);
			list.towho = (TextView) convertView
					.findViewById(R.id.item_note_detail_towho);
			list.time = (TextView) convertView
					.findViewById(R.id.item_note_detail_time);
			list.reply = (TextView) convertView
					.findViewById(R.id.item_note_detail_reply);
			convertView.setTag(list);
		} else {
			list = (DetailNote) convertView.getTag();
		}
		list.user_photo.setTag(userurl);

		list.rid.setText((String) item.get(position).get("rid"));
		list.toid.setText((String) item.get(position).get("toid"));
		list.id.setText((String) item.get(position).get("id"));
		list.name.setText((String) item.get(position).get("name"));

		list.towho.setText((String) item.get(position).get("towho"));

		list.time.setText((String) item.get(position).get("time"));
		list.reply.setText((String) item.get(position).get("reply"));

		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}

		return convertView;
	}

	public final class DetailNote {
		public TextView rid;
		public TextView toid;
		public TextView id;
		public TextView name;
		public TextView towho;
		public TextView time;
		public TextView reply;
		public ImageView user_photo;
	}
}
