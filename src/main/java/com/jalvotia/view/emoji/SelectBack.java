package com.jalvotia.view.emoji;

import android.text.SpannableString;

/**
 * 选中表情的回调
 */
public interface SelectBack {
	public void getEmoji(SpannableString emoji);
}
