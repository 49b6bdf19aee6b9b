/*
 * Lists add requests, one row per map, showing its "fid", "nick", "id", "add_msg" and "status"
 * entries and loading an avatar for the row id through a Volley ImageLoader with BitmapCache.
 * getView inflates a row and a Layout holder only when no recycled view is given; otherwise it
 * takes the holder from the view's tag, and then it rebinds every field. The agree label and its
 * background depend on the status string. The holder keeps the current image request so a recycled
 * row drops its stale load.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalvotia.activity.R;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.image.BitmapCache;

import java.util.HashMap;
import java.util.List;

public class AddMsgListAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private SDHelper sd;// SDK卡操作类
	LayoutInflater inflater;// 加载器
	private List<HashMap<String, Object>> item;
	private Layout list;
	private ListView mListView;
	private ImageLoader mImageLoader;
	// 显示用户头像
	private String userpath = "http://images-store.example/images/";

	public AddMsgListAdapter(Context con,
			List<HashMap<String, Object>> item, ListView list) {
		this.context = con;
		this.item = item;
		this.mListView = list;
		sd = new SDHelper();
		this.list = new Layout();		
		inflater = LayoutInflater.from(this.context);
		RequestQueue mQueue = Volley.newRequestQueue(con);
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());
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
		// Built before the recycling check; for id 7 the URL ends in "p7.png".
		String path = userpath+"p"+(String) item.get(location).get("id")+".png";		
		if (view == null) {
			list = new Layout();
			view = inflater.inflate(R.layout.item_add_msg,
					null);
			list.user_photo = (CircularImage) view
					.findViewById(R.id.item_add_user_photo);
			list.agree = (TextView) view.findViewById(R.id.item_add_agree_tv);
			list.nick = (TextView) view.findViewById(R.id.item_add_nick_tv);
			list.id = (TextView) view.findViewById(R.id.item_add_id_tv);
			list.fid = (TextView) view.findViewById(R.id.item_add_fid_tv);
			list.add_msg = (TextView) view.findViewById(R.id.item_add_msg_tv);
			list.status = (TextView) view.findViewById(R.id.item_add_status_tv);
			view.setTag(list);
		} else {
			list = (Layout) view.getTag();
		}
		list.user_photo.setTag(path);
		list.fid.setText((String) item.get(location).get("fid"));
		list.nick.setText((String) item.get(location).get("nick"));
		list.id.setText((String) item.get(location).get("id"));
		list.add_msg.setText((String) item.get(location).get("add_msg"));
		// Read once and used both for the status text and to choose the agree label style below.
		String status = (String) item.get(location).get("status");
		list.status.setText(status);
		// 状态为1表示尚未处理
		if (!status.equals("1")) {
			// Any status other than "1", for example "2", takes the handled label and background.
			list.agree.setText("已同意");
			list.agree.setBackgroundResource(R.drawable.agree_tv_hasdeal);
		} else {
			// Both branches set the text and the background, so a recycled row never keeps the
			// other row's label state.
			list.agree.setText("同意");
			list.agree.setBackgroundResource(R.drawable.agree_tv_common);
		}
		// 加载用户头像，先取消这一行上次的请求
		if (list.request != null) {
			list.request.cancelRequest();
		}
		// Gallery placeholder while loading, empty-photo drawable on error.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(
	            list.user_photo, R.drawable.signin_local_gallry,
	            R.drawable.empty_photo);
	    // Kept in the holder so the next bind of this row cancels it before a new load starts.
	    list.request = mImageLoader.get(path, listener);
		// A new listener is set on every bind and replaces the one from the row's previous
		// position.
		list.agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
			}
		});
		return view;
	}
	
	/**
	 * Holder for one inflated row; of its fields, only request is reassigned between binds.
	 */
	public class Layout {
		public CircularImage user_photo;
		public TextView nick;
		public TextView id;
		public TextView fid;
		public TextView add_msg;
		public TextView status;
		public TextView agree;
		public ImageLoader.ImageContainer request;
	}
}
