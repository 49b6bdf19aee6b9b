/*
 * Renders feed posts from maps into rows of the item_wan layout through the convert hook. Each
 * post's "imgs" string is split on "#" into URLs, and the URL count picks which of three image
 * containers is shown. Every image, including the poster's portrait, is fetched by one Volley
 * ImageLoader backed by a BitmapCache, with empty_photo as both loading and error image. Text
 * fields holding null-like values are hidden or replaced, and the sex text picks a badge for the
 * age label. Most views are set visible or gone on each bind because rows are reused.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.jalvotia.activity.R;
import com.jalvotia.base.tool.DateHelper;
import com.jalvotia.base.tool.StringUtils;
import com.jalvotia.view.CricularImg.CircularImage;
import com.jalvotia.view.image.BitmapCache;
import com.jalvotia.view.image.ImageUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PlayListAdapter extends CommonAdapter {

	/**
	 * One loader per adapter, created in the constructor and shared by every image request this
	 * adapter makes.
	 */
	private ImageLoader imageLoader;

	public PlayListAdapter(Context context, List<HashMap<String, Object>> data) {
		super(context, data, R.layout.item_wan);
		// Each adapter instance creates its own Volley request queue.
		RequestQueue queue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(queue, new BitmapCache());

	}

	@Override
	protected void convert(ViewHolder vh, int position) {
		HashMap<String, Object> itemData = mDatas.get(position);
		String imgs = (String) itemData.get("imgs");
		// A null result is handled below the same way as zero URLs.
		String[] urls = ImageUtil.getImageUrls(imgs, "#");

		// Reset to visible first because the two-image branch hides it, and a reused row would
		// otherwise keep it hidden.
		vh.getView(RelativeLayout.class, R.id.contact_layout).setVisibility(View.VISIBLE);
		// Show the image container that matches the number of images
		if (urls != null && urls.length >= 1) {
			// Only counts of 3, 1 and 2 have a layout; each branch shows its own container and
			// hides the other two.
			if (urls.length == 3) {
				vh.getView(LinearLayout.class, R.id.three_img_container).setVisibility(
						View.VISIBLE);
				vh.getView(LinearLayout.class, R.id.one_img_container).setVisibility(View.GONE);
				vh.getView(LinearLayout.class, R.id.two_img_container).setVisibility(View.GONE);


				// Each listener shows empty_photo while loading and on error, then the fetched
				// bitmap.
				ImageListener listener1 = ImageLoader.getImageListener(
						vh.getView(ImageView.class, R.id.item_play_smal_img_one), R.drawable.empty_photo,
						R.drawable.empty_photo);
				ImageListener listener2 = ImageLoader.getImageListener(
						vh.getView(ImageView.class, R.id.item_play_smal_img_two), R.drawable.empty_photo,
						R.drawable.empty_photo);
				ImageListener listener3 = ImageLoader.getImageListener(
						vh.getView(ImageView.class, R.id.item_play_smal_img_three), R.drawable.empty_photo,
						R.drawable.empty_photo);

				imageLoader.get(urls[0], listener1);
				imageLoader.get(urls[1], listener2);
				imageLoader.get(urls[2], listener3);

			} else if (urls.length == 1) {
				vh.getView(LinearLayout.class, R.id.three_img_container).setVisibility(View.GONE);
				vh.getView(LinearLayout.class, R.id.one_img_container).setVisibility(View.VISIBLE);
				vh.getView(LinearLayout.class, R.id.two_img_container).setVisibility(View.GONE);
				ImageListener listener = ImageLoader.getImageListener(
						vh.getView(ImageView.class, R.id.item_play_one_img), R.drawable.empty_photo,
						R.drawable.empty_photo);
				imageLoader.get(urls[0], listener);


			} else if (urls.length == 2) {
				vh.getView(LinearLayout.class, R.id.three_img_container).setVisibility(View.GONE);
				vh.getView(LinearLayout.class, R.id.two_img_container).setVisibility(View.VISIBLE);
				vh.getView(LinearLayout.class, R.id.one_img_container).setVisibility(View.GONE);
				// The two-image layout is the only case that hides the contact layout.
				vh.getView(RelativeLayout.class, R.id.contact_layout).setVisibility(View.GONE);
				ImageListener listener1 = ImageLoader.getImageListener(
						vh.getView(ImageView.class, R.id.two_item_play_one), R.drawable.empty_photo,
						R.drawable.empty_photo);
				ImageListener listener2 = ImageLoader.getImageListener(
						vh.getView(ImageView.class, R.id.two_item_play_two), R.drawable.empty_photo,
						R.drawable.empty_photo);
				imageLoader.get(urls[0], listener1);
				imageLoader.get(urls[1], listener2);
			}
		} else {
			// No URLs: hide all three image containers.
			vh.getView(LinearLayout.class, R.id.three_img_container).setVisibility(View.GONE);
			vh.getView(LinearLayout.class, R.id.one_img_container).setVisibility(View.GONE);
			vh.getView(LinearLayout.class, R.id.two_img_container).setVisibility(View.GONE);
		}

		String title = (String) itemData.get("title");
		// The literal texts "null" and "NULL", a null value and an empty string all hide the
		// title.
		if (title != null && !title.equals("null") && !title.equals("NULL") && title.length() >= 1) {
			vh.getView(TextView.class, R.id.title).setText(title);
			vh.getView(TextView.class, R.id.title).setVisibility(View.VISIBLE);
		} else {
			vh.getView(TextView.class, R.id.title).setVisibility(View.GONE);
		}

		vh.getView(TextView.class, R.id.nickname).setText((String) itemData.get("nick"));
		String userImg = (String) itemData.get("portrait");
		if (userImg != null && userImg.length() > 0) {

			ImageListener listener1 = ImageLoader.getImageListener(
					vh.getView(CircularImage.class, R.id.user_imgvw), R.drawable.empty_photo,
					R.drawable.empty_photo);
			imageLoader.get(userImg, listener1);
		} else {
			// Clears the avatar so a reused row does not show the previous poster's portrait.
			vh.getView(CircularImage.class, R.id.user_imgvw).setImageDrawable(null);
		}

		String sex = (String) itemData.get("sex");
		vh.getView(TextView.class, R.id.nearby_item_age).setVisibility(View.VISIBLE);
		// A male value gets the male badge background; a female value clears the background
		// (resource 0) but still shows the age; any other value hides the age label while keeping
		// its space, since INVISIBLE still takes up layout.
		if (sex.contains("男")) {
			vh.getView(TextView.class, R.id.nearby_item_age).setBackgroundResource(
					R.drawable.wqk_nearby_item_sex_male);
			vh.getView(TextView.class, R.id.nearby_item_age).setText((String) itemData.get("age"));
		} else if (sex.contains("女")) {
			vh.getView(TextView.class, R.id.nearby_item_age).setBackgroundResource(0);
			vh.getView(TextView.class, R.id.nearby_item_age).setText((String) itemData.get("age"));
		} else {
			vh.getView(TextView.class, R.id.nearby_item_age).setVisibility(View.INVISIBLE);
		}

		// A missing count or the literal "null"/"NULL" shows as zero; otherwise the count string
		// is shown as is with the suffix, with no number parsing.
		String commentNumStr = (String) itemData.get("commentNum");
		if (commentNumStr != null && !commentNumStr.equals("null")
				&& !commentNumStr.equals("NULL")) {
			vh.getView(TextView.class, R.id.item_comment).setText(commentNumStr + "评论");
		} else {
			vh.getView(TextView.class, R.id.item_comment).setText("0评论");
		}

		String desc = (String) itemData.get("desc");
		if (StringUtils.isValid(desc)) {
			vh.getView(TextView.class, R.id.desc).setText(desc);
			vh.getView(TextView.class, R.id.desc).setVisibility(View.VISIBLE);
		} else {
			vh.getView(TextView.class, R.id.desc).setVisibility(View.GONE);
		}
		vh.getView(TextView.class, R.id.theme).setText((String) itemData.get("theme"));
		// Distance is a fixed text, not derived from the item.
		vh.getView(TextView.class, R.id.distance).setText("3km");
		// The time value must be a Date; DateHelper.getShowTime formats it with a month-and-day
		// pattern.
		Date publishedTime = (Date) itemData.get("time");
		vh.getView(TextView.class, R.id.publish_date).setText(
				DateHelper.getShowTime(publishedTime, "MM月dd日"));
		// pid and id are written into text views so each row carries its identifiers.
		vh.getView(TextView.class, R.id.pid).setText((String) itemData.get("pid"));
		vh.getView(TextView.class, R.id.id).setText((String) itemData.get("id"));
	}

	@Override
	protected int getViewId(Object o) {
		// Returns 0 for any object, like the position overload below; setViewTag does nothing.
		return 0;
	}

	@Override
	protected void setViewTag(ViewHolder holder, int pos) {

	}

	@Override
	protected int getViewId(int position) {
		return 0;
	}

}
