package com.jalvotia.widget.player;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放网络语音，进度显示在 SeekBar 上
 */
public class Player {
	private MediaPlayer mediaPlayer;
	private SeekBar seekBar;
	private Timer timer;

	public Player(SeekBar seekBar) {
		this.seekBar = seekBar;
	}

	/** 从头播放 url (准备时阻塞，在后台线程中调用)，不能播放时返回false */
	public boolean playUrl(String url) {
		try {
			pause();
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				mediaPlayer.reset();
			}
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			seekBar.setMax(mediaPlayer.getDuration());
			mediaPlayer.start();
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (mediaPlayer.isPlaying()) {
						seekBar.setProgress(mediaPlayer.getCurrentPosition());
					}
				}
			}, 0, 1000);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					timer.cancel();// 播完后停止计时
				}
			});
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void pause() {
		if (timer != null) {
			timer.cancel();
		}
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/** 释放播放器，界面销毁时调用 */
	public void release() {
		pause();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
