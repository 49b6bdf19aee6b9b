package com.jalvotia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动的列表容器 (MyAlbumAdapter 只持有它)
 */
public class HorizontalListView extends HorizontalScrollView {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
