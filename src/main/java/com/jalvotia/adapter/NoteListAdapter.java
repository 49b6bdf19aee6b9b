/*
 * Binds note maps to rows of item_note, reusing each row through a UserNote holder in its tag.
 * Each bind fills the text fields and stores the avatar URL as the photo view's tag. It then
 * collapses the comment area with a large negative bottom margin and attaches click handlers. The
 * comment button in every row drives the same EditText and bottom LinearLayout passed to the
 * constructor, so all rows share one input bar.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.image.ImageDownloader;
import com.jalvotia.listener.MyAnimaOnClickListener;
import com.jalvotia.view.CricularImg.CircularImage;

import java.util.HashMap;
import java.util.List;

public class NoteListAdapter extends BaseAdapter {
	Context context;
	List<HashMap<String, Object>> item;
	private SDHelper sd;
	/**存放的用户头像图片的网络路径*/
	private String PATH = "http://imagehost.example/images/";

	LayoutInflater inflater;
	private ImageDownloader mDownloader;
	private ListView mListView;
	/**分享界面输入框赋值*/
	private EditText dt;
	/**分享评论的布局*/
	private LinearLayout bottom_edit;
	/**
	 * bottom_edit and dt belong to the hosting screen; this adapter only shows the bar and focuses
	 * the box, and nothing here hides them again.
	 */
	public NoteListAdapter(Context context, List<HashMap<String, Object>> list2,
			ListView list, LinearLayout bottom_edit, EditText dt) {
		this.context = context;
		this.item = list2;
		mListView = list;
		sd = new SDHelper();
		inflater = LayoutInflater.from(context);
		this.bottom_edit=bottom_edit;
		this.dt=dt;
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
		UserNote list;
		if (convertView == null) {
			list = new UserNote();
			// A reused row already holds its UserNote in the tag, so the view lookups run once per
			// inflated row.
			convertView = inflater.inflate(R.layout.item_note, null);
			list.user_photo = (CircularImage) convertView
					.findViewById(R.id.note_cover_user_photo);
			list.nid = (TextView) convertView.findViewById(R.id.item_note_nid);
			list.id = (TextView) convertView.findViewById(R.id.item_note_id);
			list.name = (TextView) convertView.findViewById(R.id.name);
			list.time = (TextView) convertView.findViewById(R.id.time);
			list.note = (TextView) convertView.findViewById(R.id.note);
			list.note_commentcount = (TextView) convertView
					.findViewById(R.id.item_note_commentcount);
			list.pinglun_layout = (LinearLayout) convertView
					.findViewById(R.id.item_note_pinglun_layout);
			list.note_img = (ImageView) convertView
					.findViewById(R.id.item_note_image);
			list.transmit_dt = (Button) convertView
					.findViewById(R.id.item_note_transmit_et);
			list.zan_btn = (Button) convertView
					.findViewById(R.id.item_note_zan_btn);
			list.comment_et = (Button) convertView
					.findViewById(R.id.item_note_comment_et);
			convertView.setTag(list);
		} else {
			list = (UserNote) convertView.getTag();
		}
		// For id "9" the avatar URL is the base path plus p9.png; noteimg is appended to the base
		// path unchanged.
		String userurl = PATH + "p" + (String) item.get(position).get("id")
				+ ".png";
		String noteimgurl = PATH + (String) item.get(position).get("noteimg");
		list.user_photo.setTag(userurl);
		list.name.setText((String) item.get(position).get("name"));
		list.time.setText((String) item.get(position).get("time"));
		list.note.setText((String) item.get(position).get("note"));
		list.nid.setText((String) item.get(position).get("nid"));
		list.id.setText((String) item.get(position).get("id"));

		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) list.pinglun_layout
				.getLayoutParams();
		// A row that has not been laid out yet reports a height of 0, so this log can print 0 for
		// newly inflated rows.
		System.out.println("height的值为:" + list.pinglun_layout.getHeight());
		
		// The margin is reset on every bind so a reused row never keeps whatever margin an earlier
		// position left on its comment area.
		params.bottomMargin = -900;

		list.pinglun_layout.setLayoutParams(params);

		// The listener receives this row's comment area and position; a fresh listener replaces
		// the old one on each bind.
		list.note_commentcount
				.setOnClickListener(new MyAnimaOnClickListener(
						list.pinglun_layout, position));
		/***************************************** 分享的点击事件 *********************************************************************/
		list.transmit_dt.setCursorVisible(false);
		list.comment_et.setCursorVisible(false);
		
		list.transmit_dt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
	
		});
		list.comment_et.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Focusability is set first because requestFocus has no effect on a view that
				// cannot take focus in touch mode.
				dt.setFocusable(true);
				dt.setFocusableInTouchMode(true);//让输入框获取焦点  
				dt.requestFocus();  
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(dt, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);  
				// Shows the shared comment bar at the bottom of the screen; nothing from the
				// tapped row is copied into dt.
				bottom_edit.setVisibility(View.VISIBLE);
				
			}
	
		});

		return convertView;
	}

	public final class UserNote {
		public TextView nid;
		public TextView id;
		public TextView name;
		public TextView time;
		public TextView note;

		public ImageView note_img;
		public LinearLayout pinglun_layout;
		public TextView note_commentcount;
		public Button transmit_dt;
		public CircularImage user_photo;
		public Button zan_btn;
		public Button comment_et;
	}
}
