package com.jalvotia.callback;

/**
 * 录音进度条结束的回调
 */
public interface VoiceBarBack {
	/** @param progress 结束时的秒数 */
	public void end(int progress);
}
