/*
 * Binds note rows from maps onto item_fnote, tagging the portrait and note-image views with URLs
 * built from PATH, and wires the comment flow to the host's bottom edit bar and its EditText. Each
 * bind collapses the comment layout with a bottom margin of -900 and attaches an expand listener.
 * A comment tap hides the activity's main_bottom_menu_layout, focuses dt, forces the keyboard open
 * and shows bottom_edit. It also starts a thread that reads dt's screen position every 100 ms.
 * When that thread sees dt move down, meaning the keyboard has closed, it messages hand, which
 * hides bottom_edit on the UI thread.
 */
package com.jalvotia.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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

import java.util.List;
import java.util.Map;

public class MNoteListAdapter extends BaseAdapter {

	private String PATH = "http://app-server.example/images/";
	private ImageDownloader mDownloader;
	Context context;// 上下文

	List<Map<String, Object>> item;// 数据源
	private SDHelper sd; // 文件管理
	private ListView mListView; // 列表
	/**
	 * Replaced on every comment tap. The polling thread reads this field only when its loop ends,
	 * so it messages the Handler from the latest tap.
	 */
	private Handler hand;

	LayoutInflater inflater;
	private EditText dt;
	private LinearLayout bottom_edit;

	/**
	 * bottom_edit and dt belong to the host screen, and every row's comment button works on these
	 * same two views.
	 */
	public MNoteListAdapter(Context context, List<Map<String, Object>> item, ListView list, LinearLayout bottom_edit,
			EditText dt) {
		this.context = context;
		this.item = item;
		this.mListView = list;
		sd = new SDHelper();
		inflater = LayoutInflater.from(this.context);
		this.bottom_edit = bottom_edit;
		this.dt = dt;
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
		// Holds either a newly built holder or the one cached in a recycled view's tag.
		UserNote list;

		if (view == null) {
			list = new UserNote();
			view = inflater.inflate(R.layout.item_fnote, null);
			list.fnote_nid = (TextView) view.findViewById(R.id.item_fnote_nid);
			list.fnote_id = (TextView) view.findViewById(R.id.item_fnote_id);
			list.fuser_photo = (CircularImage) view.findViewById(R.id.fnote_cover_user_photo);
			list.fnote_name = (TextView) view.findViewById(R.id.fnote_name);
			list.fnote_time = (TextView) view.findViewById(R.id.fnote_time);
			list.fnote_note = (TextView) view.findViewById(R.id.fnote_text);
			list.fnote_img = (ImageView) view.findViewById(R.id.item_fnote_note_image);
			list.fnote_expand = (TextView) view.findViewById(R.id.item_fnote_expand);
			// 评论layout
			list.pinglun_layout = (LinearLayout) view.findViewById(R.id.item_fnote_pinglun_layout);

			list.transmit_dt = (EditText) view.findViewById(R.id.item_fnote_transmit_et);

			list.zan_btn = (Button) view.findViewById(R.id.item_fnote_zan_btn);
			list.comment_et = (Button) view.findViewById(R.id.item_fnote_comment_et);

			view.setTag(list);
		} else
			list = (UserNote) view.getTag();

		// For example, an id of "7" gives PATH followed by "p7.png". The note image URL is PATH
		// with the "noteimg" value appended directly, so a missing value gives "null" at the end.
		String userurl = PATH + "p" + (String) item.get(location).get("id") + ".png";
		String imgurl = PATH + (String) item.get(location).get("noteimg");
		list.fuser_photo.setTag(userurl);
		list.fnote_img.setTag(imgurl);
		list.fnote_nid.setText((String) item.get(location).get("nid"));
		list.fnote_id.setText((String) item.get(location).get("id"));
		list.fnote_name.setText((String) item.get(location).get("name"));
		list.fnote_time.setText((String) item.get(location).get("time"));
		list.fnote_note.setText((String) item.get(location).get("note"));

		// The downloader is created only once, on the first row bound.
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}

		// 评论layout 默认收起, 点击展开
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) list.pinglun_layout.getLayoutParams();
		System.out.println("height的值为:" + list.pinglun_layout.getHeight());

		// The negative margin pulls the comment layout out of sight. It is set on every bind so
		// that a recycled row that was expanded starts collapsed again.
		params.bottomMargin = -900;
		list.pinglun_layout.setLayoutParams(params);
		// The listener receives the layout to animate and this row's position.
		list.fnote_expand.setOnClickListener(new MyAnimaOnClickListener(list.pinglun_layout, location));


		list.transmit_dt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LinearLayout main_bottom_menu_layout = (LinearLayout) ((Activity) arg0.getContext())
						.findViewById(R.id.main_bottom_menu_layout);
			}
		});

		// 评论
		list.comment_et.setTag(location);
		list.comment_et.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				LinearLayout main_bottom_menu_layout = (LinearLayout) ((Activity) arg0.getContext())
						.findViewById(R.id.main_bottom_menu_layout);
				// The activity's bottom menu is hidden so the edit bar can take its place.
				main_bottom_menu_layout.setVisibility(View.GONE);

				dt.setFocusable(true);
				dt.setFocusableInTouchMode(true);
				dt.requestFocus();

				// The Handler is created inside the click callback, on the UI thread, so
				// handleMessage runs there. This matters because only that thread may change
				// bottom_edit.
				hand = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						bottom_edit.setVisibility(View.INVISIBLE);
					}
				};
				// 线程 监听 软键盘是否显示出来
				new Thread(new Runnable() {

					@Override
					public void run() {
						// This array shadows the location parameter and receives dt's x and y
						// screen positions.
						int[] location = new int[2];
						boolean flag = true;
						int y = 0;
						while (flag) {
							dt.getLocationOnScreen(location);
							System.out.println("-------------->" + location[1]);
							System.out.println("-------------->" + y);
							int temp = location[1] - y;
							System.out.println("--------------->" + temp);
							// The loop continues on the first sample, when y is 0, and for as long
							// as dt stays still or moves up. It ends on the first downward move.
							// Example: samples 1200, 700, 700, 1200 give temp values 1200 (first
							// sample), -500, 0 and 500, and the loop stops after the fourth.
							flag = y == 0 || temp <= 0; // 编辑框下移即软键盘已收起
							y = location[1];
							SystemClock.sleep(100);
						}

						// The empty message only signals hand to hide bottom_edit once the
						// keyboard has gone.
						Message msg = hand.obtainMessage();
						hand.sendMessage(msg);
					}
				}).start();

				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Both calls use SHOW_FORCED to open the keyboard for dt after it has taken focus
				// above.
				imm.showSoftInput(dt, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

				// The edit bar is shown straight away. The polling thread hides it again later.
				bottom_edit.setVisibility(View.VISIBLE); // 显示 编辑栏

			}
		});
		return view;
	}

	/**
	 * Caches a note row's child views, and one instance is stored in each inflated view's tag.
	 */
	public final class UserNote {

		public CircularImage fuser_photo;
		public TextView fnote_name;
		public TextView fnote_time;
		public TextView fnote_id;
		public TextView fnote_note;
		public ImageView fnote_img;
		// 是否是全文
		public TextView fnote_expand;
		public TextView fnote_nid;
		// 评论layout
		public LinearLayout pinglun_layout;

		public EditText transmit_dt;
		public Button zan_btn;
		public Button comment_et;

	}

}
