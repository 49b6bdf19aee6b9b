package com.jalvotia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 收起/展开动画：把 view 的 bottomMargin 移到 -高度 (type 0，收起) 或 0 (type 1，展开)
 */
public class ViewAnimation extends Animation {
	private View view;
	private ViewGroup.MarginLayoutParams params;
	private int from;
	private int to;

	public ViewAnimation(View view, int type) {
		this.view = view;
		params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		from = params.bottomMargin;
		to = type == 0 ? -view.getHeight() : 0;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		params.bottomMargin = from + (int) ((to - from) * interpolatedTime);
		view.requestLayout();
	}
}
