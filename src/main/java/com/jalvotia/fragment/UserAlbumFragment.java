/*
 * Loads and lists the photo albums of another user, whose id is given through init. init must be
 * called before the view is created, because initValue builds the database manager, HTTP helper
 * and HttpHandler from the stored context. onCreateView inflates the list, sets up these helpers
 * and calls getAlbums. getAlbums passes HttpHandler.show a callback: its httpRequest sends the
 * current user's id, account name and password along with the target id and receives Album
 * objects. Its httpEnd shows a failure toast for an empty result, or else turns each album into a
 * map and gives the maps to the list adapter.
 */
package com.jalvotia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.http.ParamPackage;
import com.jalvotia.activity.R;
import com.jalvotia.adapter.UserAlbumListAdapter;
import com.jalvotia.callback.HttpBack;
import com.jalvotia.view.dialog.HttpHandler;
import com.jalvotia.xutils.db.DBManager;
import com.jalvotia.xutils.model.Album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册Fragment
 */
public class UserAlbumFragment extends Fragment {
	private ListView listView;
	private List<Album> items;
	private DBManager db;
	private HttpUtils httpUtils;
	private Context context;
	private HttpHandler httpHand;
	private LinearLayout line;
	private UserAlbumListAdapter adapter;
	private List<HashMap<String, Object>> res;
	/**
	 * Id of the user whose albums are requested, sent as the "userId" parameter.
	 */
	private int userId;

	/**
	 * 必须先调用此方法
	 */
	public void init(int userId, Context context) {
		this.userId = userId;
		this.context = context;
	}

	private void getAlbums() {
		httpHand.show(new HttpBack() {

			@Override
			public void timeOver() {
				Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void httpRequest() {

				// The first three parameters come from the current user stored in the local
				// database; the target id comes last.
				httpUtils.addParam(new ParamPackage("id", db.getCurrentUser().getId()));
				httpUtils.addParam(new ParamPackage("accountName", db.getCurrentUser().getAccountName()));
				httpUtils.addParam(new ParamPackage("password", db.getCurrentUser().getPassword()));
				httpUtils.addParam(new ParamPackage("userId", userId));
				// Replaces items with the parsed response, which may be null; httpEnd checks for
				// that.
				items = httpUtils.getList(Album.class, "thinkphp", "getOtherAlbums");

			}

			@Override
			public void httpEnd() {
				// A null result and an empty list both lead to the failure toast and leave the
				// list without an adapter.
				if (items == null || items.size() < 1) {
					Toast.makeText(getActivity(), "获取相册失败", Toast.LENGTH_SHORT).show();
				} else {
					setAdapter();
				}
			}
		});
	}

	/**
	 * Appends to res without clearing it first; each album becomes one map, with aid and id turned
	 * into strings and name, time and introduce copied as they are.
	 */
	private void putItems() {
		for (int i = 0; i < items.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("aid", items.get(i).getAid() + "");
			map.put("id", items.get(i).getId() + "");
			map.put("name", items.get(i).getImgname());
			map.put("time", items.get(i).getUpTime());
			map.put("introduce", items.get(i).getIntroduce());
			res.add(map);
		}
	}

	private void setAdapter() {
		putItems();
		adapter = new UserAlbumListAdapter(context, res, listView);
		listView.setAdapter(adapter);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_user_album, container, false);
		initValue(rootView);
		getAlbums();
		return rootView;
	}

	private void initValue(View view) {
		// Uses the context passed to init, not getActivity(); if init was never called, this field
		// is still null.
		db = new DBManager(context);
		listView = (ListView) view.findViewById(R.id.item_user_album_list);
		line = (LinearLayout) view.findViewById(R.id.frag_user_album_line);
		items = new ArrayList<Album>();
		res = new ArrayList<HashMap<String, Object>>();
		httpHand = new HttpHandler(context);
		httpUtils = new HttpUtils(context);
	}

}
