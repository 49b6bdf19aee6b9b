/*
 * Binds maps to item_theme grid cells, each showing an icon drawable as the ImageView background
 * and a theme label.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotia.activity.R;

import java.util.HashMap;
import java.util.List;

public class ThemeGridAdapter extends CommonAdapter {

	public ThemeGridAdapter(Context context, List<HashMap<String, Object>> data) {
		super(context, data, R.layout.item_theme);

	}

	@Override
	protected void convert(ViewHolder vh, int position) {
		HashMap<String, Object> itemData = mDatas.get(position);
		// icon must be an Integer drawable resource id; a missing key unboxes null and throws
		// NullPointerException.
		vh.getView(ImageView.class, R.id.icon).setBackgroundResource((Integer) itemData.get("icon"));
		vh.getView(TextView.class, R.id.theme).setText((String) itemData.get("theme"));
	}

	/**
	 * Both getViewId overloads return 0, and setViewTag does nothing.
	 */
	@Override
	protected int getViewId(Object o) {
		return 0;
	}

	@Override
	protected int getViewId(int position) {
		return 0;
	}

	@Override
	protected void setViewTag(ViewHolder holder, int pos) {

	}

}
