package com.jalvotia.listener;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 点击渐显/渐隐一个面板 (如表情面板)
 */
public class MyAddAnimaOnClickListener implements View.OnClickListener {
	private View panel;

	public MyAddAnimaOnClickListener(View panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		boolean show = panel.getVisibility() != View.VISIBLE;
		AlphaAnimation anim = show ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
		anim.setDuration(300);
		panel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		panel.startAnimation(anim);
	}
}
