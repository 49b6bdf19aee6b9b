package com.jalvotia.listener;

import android.view.View;
import android.view.ViewGroup;

import com.jalvotia.adapter.ViewAnimation;

/**
 * 点击展开/收起列表项中的评论布局 (收起时 bottomMargin 为负)
 */
public class MyAnimaOnClickListener implements View.OnClickListener {
	private View layout;

	public MyAnimaOnClickListener(View layout, int position) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		boolean folded = ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).bottomMargin < 0;
		ViewAnimation anim = new ViewAnimation(layout, folded ? 1 : 0);
		anim.setDuration(300);
		layout.startAnimation(anim);
	}
}
