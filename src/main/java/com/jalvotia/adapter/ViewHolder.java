/*
 * Generic row holder: it inflates a layout, tags the root with itself, and caches child views by
 * id in a SparseArray. The static getViewHolder variants build a new holder when no recycled view
 * is given and otherwise read the holder back from the recycled view's tag. Callers return
 * getConvertView as the row and fetch children through getView.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotia.callback.AdapterBack;

public class ViewHolder {
	private View mConvertView;
	private final SparseArray<View> mViews = new SparseArray();

	public ViewHolder(Context context, int layoutId) {
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
		// This tag is what lets getViewHolder later turn a recycled view back into its holder.
		this.mConvertView.setTag(this);
	}

	public ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// With attachToRoot false, the root's layout params are resolved against parent but the
		// view is not added to it.
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.mConvertView.setTag(this);
	}

	public static ViewHolder getViewHolder(int position, View convertView, Context context, int layoutId,
			AdapterBack adapterBack) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, layoutId);
			// Only freshly built holders go to the callback with their position; recycled holders
			// are returned without it.
			adapterBack.setTag(holder,position);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	public static ViewHolder getViewHolder(View convertView, Context context, int layoutId) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, layoutId);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	public static ViewHolder getViewHolder(View convertView, Context context, ViewGroup parent,
			int layoutId) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	public View getConvertView() {
		return this.mConvertView;
	}

	public <T extends View> T getView(Class<T> viewClass, int viewId) {
		View view = this.mViews.get(viewId);
		// A missing id caches null, and get returns null for it again, so the lookup is repeated
		// on every call.
		if (view == null) {
			view = this.mConvertView.findViewById(viewId);
			this.mViews.put(viewId, view);
		}
		// Unchecked cast: viewClass only guides type inference, so a wrong class fails where the
		// caller assigns the result.
		return (T) view;
	}
}
