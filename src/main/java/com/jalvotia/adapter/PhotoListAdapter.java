/*
 * Binds a list of per-photo maps to rows inflated from the item_photo layout, one row per map.
 * getView builds two image URLs from the base path, an avatar URL from the userId key and a photo
 * URL from imgName. It reuses a row's Image holder through the view tag when the list recycles a
 * row. It then copies each map field into its TextView and resets both images to placeholder
 * drawables. The list field is overwritten on every getView call, so it points at the holder of
 * the row most recently bound.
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
import com.jalvotia.view.CricularImg.CircularImage;

import java.util.HashMap;
import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
	/**
	 * Base URL prefix shared by both image URLs built in getView.
	 */
	private String PATH = "http://images.example/images/";
	private Context context;
	/**
	 * Each map describes one row; getView casts userId and imgId to Integer and the other keys it
	 * reads to String, so a value of another type throws ClassCastException.
	 */
	List<HashMap<String, Object>> item;
	private ImageDownloader mDownloader;
	private ListView mListView;
	private SDHelper sd;
	private Image list;
	LayoutInflater inflater;

	public PhotoListAdapter(Context context, List<HashMap<String, Object>> item, ListView mListView) {
		this.context = context;
		this.item = item;
		this.mListView = mListView;
		sd = new SDHelper();
		list = new Image();
		inflater = LayoutInflater.from(this.context);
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
		// Avatar URL is the base path, then "p", the userId value and ".png"; for userId 42 the
		// tail is "p42.png". A missing userId casts to null, which string concatenation renders as
		// "null".
		String userurl = PATH + "p" + (Integer) item.get(location).get("userId") + ".png";
		String meituurl = PATH + (String) (item.get(location).get("imgName"));

		// A null view means a fresh row: inflate it, cache every child lookup in a new holder and
		// store the holder as the view tag, so recycled rows skip findViewById.
		if (view == null) {
			list = new Image();
			view = inflater.inflate(R.layout.item_photo, null);
			list.p_image = (ImageView) view.findViewById(R.id.meitu_photo_imgvw);
			list.p_userImg = (CircularImage) view.findViewById(R.id.meitu_cover_user_photo);
			list.imgIntro = (TextView) view.findViewById(R.id.meitu_introduce_tv);
			list.p_time = (TextView) view.findViewById(R.id.meitu_time_tv);
			list.p_userName = (TextView) view.findViewById(R.id.meitu_username_tv);
			list.imgId = (TextView) view.findViewById(R.id.meitu_imgid_tv);
			list.imgName = (TextView) view.findViewById(R.id.meitu_imgname_tv);
			list.imgType = (TextView) view.findViewById(R.id.meitu_imgtype_tv);
			list.imgSort = (TextView) view.findViewById(R.id.meitu_imgsort_tv);
			list.userId = (TextView) view.findViewById(R.id.meitu_userid_tv);
			view.setTag(list);
		} else {
			list = (Image) view.getTag();
		}

		// The URLs are only stored as view tags here; the images below are reset to placeholders
		// so a recycled row does not keep the previous row's pictures.
		list.p_userImg.setTag(userurl);
		list.p_image.setTag(meituurl);
		list.imgId.setText((Integer) item.get(location).get("imgId") + "");
		// This field shows the full photo URL, not just the imgName value.
		list.imgName.setText(meituurl);
		list.imgType.setText((String) (item.get(location).get("imgType")));
		list.imgSort.setText((String) (item.get(location).get("imgSort")));

		list.userId.setText((Integer) item.get(location).get("userId") + "");
		list.p_userName.setText((String) (item.get(location).get("userName")));
		list.p_time.setText((String) (item.get(location).get("time")));
		list.imgIntro.setText((String) (item.get(location).get("introduce")));
		list.p_userImg.setImageResource(R.drawable.defaultuserphoto);
		list.p_image.setImageResource(R.drawable.ic_launcher);

		// Created on the first bind and kept for all later rows.
		if (mDownloader == null) {
			mDownloader = new ImageDownloader(
					);
		}


		return view;
	}

	/**
	 * Holder for one row's child views, kept in the row's tag between binds.
	 */
	public class Image {
		public CircularImage p_userImg;
		public ImageView p_image;
		public TextView imgIntro, p_time, p_userName, imgId, imgName, imgType, imgSort, userId;
	}

}
