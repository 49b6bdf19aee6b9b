package com.jalvotia.view.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 录音计时进度条，单位秒；TimerVoiceBar 在后台线程中 setProgress
 */
public class TimerProgressBarView extends ProgressBar {

	public TimerProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(60); // 录音最长 60 秒 (RecordActivity)
	}
}
