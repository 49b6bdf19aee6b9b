/*
 * Fills the avatar of each item_frag_recom_person row with the same bundled user drawable; no item
 * data is read when binding.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.jalvotia.activity.R;
import com.jalvotia.view.CricularImg.CircularImage;

import java.util.HashMap;
import java.util.List;

public class RecommendPersonAdapter extends CommonAdapter {

	public RecommendPersonAdapter(Context context, List<HashMap<String, Object>> data) {
		super(context, data, R.layout.item_frag_recom_person);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void convert(ViewHolder vh, int position) {
		// The resource is decoded again on every bind, and the data at position is not consulted.
		vh.getView(CircularImage.class, R.id.item_frag_recmm_userPhoto_imgvw).setImageBitmap(
				BitmapFactory.decodeResource(getContext().getResources(), R.drawable.user));
	}

	@Override
	protected int getViewId(int position) {
		// Returns 0 for every position and object; setViewTag does nothing.
		return 0;
	}

	@Override
	protected void setViewTag(ViewHolder holder, int pos) {

	}

	@Override
	protected int getViewId(Object o) {
		return 0;
	}

}
