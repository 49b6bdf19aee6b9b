package com.jalvotia.utils.voice;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 录音到文件 (AMR)
 */
public class RecordUtil {
	private String path;
	private MediaRecorder recorder;

	public RecordUtil(String path) {
		this.path = path;
	}

	public void start() throws IOException {
		if (recorder != null) {
			recorder.release();// 再次开始时先释放上一个
		}
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(path);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			recorder.release();// 麦克风被占用等，开始失败时释放
			recorder = null;
			throw e;
		}
	}

	public void stop() throws IOException {
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}
}
