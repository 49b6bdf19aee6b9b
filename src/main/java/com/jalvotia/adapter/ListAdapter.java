/*
 * Shows a list of maps as item_list rows with an id text and a time text, reusing inflated rows
 * through a holder stored in each view's tag.
 */
package com.jalvotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvotia.activity.R;

import java.util.HashMap;
import java.util.List;

public class ListAdapter extends BaseAdapter {
	private List<HashMap<String, Object>> ListDataMap;
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row bound most recently, since each getView call overwrites it.
	 */
	private Layout layout;

	public ListAdapter(Context context, List<HashMap<String, Object>> ListDataMap) {
		this.ListDataMap = ListDataMap;
		inflater = LayoutInflater.from(context);
	}

	

	@Override
	public View getView(int arg0, View view, ViewGroup parent) {

		// findViewById runs only for a new view. A recycled view gets its cached holder back from
		// the tag.
		if (view == null) {
			layout = new Layout();
			view = inflater.inflate(R.layout.item_list, null);
			layout.id = (TextView) view.findViewById(R.id.item_list_id);
			layout.time = (TextView) view.findViewById(R.id.item_list_time);

			view.setTag(layout);
		} else
			layout = (Layout) view.getTag();

		// The "id" and "time" values must be Strings, or the cast throws ClassCastException.
		layout.id.setText((String)ListDataMap.get(arg0).get("id"));
		layout.time.setText((String)ListDataMap.get(arg0).get("time"));
		return view;
	}

	public class Layout {
		public TextView id;
		public TextView time;
	}
	
	@Override
	public int getCount() {
		return ListDataMap.size();
	}

	@Override
	public Object getItem(int arg0) {
		return ListDataMap.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// A row's id is simply its position in the list.
		return arg0;
	}
}
