/*
 * Binds food-share posts to the item_food layout through CommonAdapter's fixed-layout constructor,
 * so the two getViewId hooks and setViewTag are stubs. convert reads one row map and fills the
 * food image, title, poster nick, poster avatar, description, fid and id. It loads both images
 * with its own Volley ImageLoader and BitmapCache. Title and description are hidden when missing
 * or the literal text null, and each image view is cleared when its URL is empty.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.jalvotia.activity.R;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.image.BitmapCache;

import java.util.HashMap;
import java.util.List;

/**
 * 美食分享
 */
public class FoodsShareAdapter extends CommonAdapter {

	/**
	 * One loader with its own request queue, used for both the food image and the poster avatar.
	 */
	private ImageLoader imageLoader;

	/***
	 * 构造器
	 * 
	 * @param context
	 *            运行上下文
	 * @param datas
	 *            数据
	 */
	public FoodsShareAdapter(Context context, List<HashMap<String, Object>> datas) {
		// The three-argument super constructor leaves needSetLayoutId false, so
		// CommonAdapter.getView does not call getViewId for this adapter.
		super(context, datas, R.layout.item_food);
		RequestQueue mQueue = Volley.newRequestQueue(context);
		this.imageLoader = new ImageLoader(mQueue, new BitmapCache());
	}

	@Override
	protected void convert(ViewHolder vh, int position) {
		// 获取当前位置的数据集合
		HashMap<String, Object> map = mDatas.get(position);
		// 设置美食图像
		String imgurl = (String) map.get("foodImgs");
		// A null or empty URL clears the image, so a recycled row does not show a previous post's
		// picture.
		if (imgurl != null && imgurl.length() > 0) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					vh.getView(ImageView.class, R.id.item_food_img),
					R.drawable.empty_photo, R.drawable.empty_photo);
			imageLoader.get(imgurl, listener);
		} else {
			vh.getView(ImageView.class, R.id.item_food_img).setImageDrawable(null);
		}
		// 设置标题
		String title = (String) map.get("title");
		// Treats null, empty, "null" and "NULL" alike as missing; other casings such as "Null" are
		// still shown.
		if (title != null && !title.equals("null") && !title.equals("NULL")
				&& title.length() >= 1) {
			vh.getView(TextView.class, R.id.item_food_title).setText(title);
			vh.getView(TextView.class, R.id.item_food_title).setVisibility(View.VISIBLE);
		} else {
			// GONE removes the title's space; the visible branch sets VISIBLE again because the
			// view may come recycled from a hidden row.
			vh.getView(TextView.class, R.id.item_food_title)
					.setVisibility(View.GONE);
		}
		// 设置用户昵称
		vh.getView(TextView.class, R.id.item_food_user_nick).setText(
				(String) map.get("nick"));
		// 设置用户头像
		String user_imgurl = (String) map.get("portrait");
		if (user_imgurl != null && user_imgurl.length() > 0) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(
					vh.getView(CircularImage.class, R.id.item_food_user_imgvw),
					R.drawable.empty_photo, R.drawable.empty_photo);
			imageLoader.get(user_imgurl, listener);
		} else {
			vh.getView(CircularImage.class, R.id.item_food_user_imgvw).setImageDrawable(null);
		}
		// 描述
		String desc = (String) map.get("desc");
		// Same missing-value test as the title.
		if (desc != null && !desc.equals("null") && !desc.equals("NULL")
				&& desc.length() >= 1) {
			vh.getView(TextView.class, R.id.item_food_desc).setText(desc);
			vh.getView(TextView.class, R.id.item_food_desc).setVisibility(View.VISIBLE);
		} else {
			vh.getView(TextView.class, R.id.item_food_desc).setVisibility(
					View.GONE);
		}
		// fid
		vh.getView(TextView.class, R.id.item_food_fid).setText(
				(String) map.get("fid"));
		// id
		vh.getView(TextView.class, R.id.item_food_id).setText(
				(String) map.get("id"));
	}

	@Override
	protected void setViewTag(ViewHolder vh, int position) {

	}

	@Override
	protected int getViewId(int position) {
		// Not called, since the fixed-layout constructor leaves needSetLayoutId false.
		return 0;
	}

	@Override
	protected int getViewId(Object obj) {
		return 0;
	}

}
