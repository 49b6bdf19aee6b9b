package com.jalvotia.view.emoji;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalvotia.activity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表情面板：在界面的 publish_biaoqing_layout 中放入分页的表情，点击的表情交给 SelectBack
 */
public class EmojiViewPager {
	private static final String[][] EMOJI = {
			{ "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "😜" },
			{ "😏", "😒", "😔", "😢", "😭", "😡", "😱", "😴", "👍", "👏", "🙏", "💪", "🌹", "❤" } };

	private Activity activity;
	private SelectBack back;

	public EmojiViewPager(Activity activity, SelectBack callback) {
		this.activity = activity;
		back = callback;
		List<View> pages = new ArrayList<View>();
		for (String[] emoji : EMOJI) {
			pages.add(createPage(emoji));
		}
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new EmojiPagerAdapter(pages));
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.publish_biaoqing_layout);
		layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private View createPage(String[] emoji) {
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, Arrays.asList(emoji));
		GridView grid = new GridView(activity);
		grid.setNumColumns(7);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				back.getEmoji(new SpannableString(adapter.getItem(position)));
			}
		});
		return grid;
	}

	class EmojiPagerAdapter extends PagerAdapter {
		private List<View> pages;

		EmojiPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
