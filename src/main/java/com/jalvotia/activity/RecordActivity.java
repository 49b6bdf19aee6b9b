/*
 * Records a voice clip of up to 60 seconds to an AMR file under the app's "voice/" folder and
 * passes it to PublishMusicActivity. A single button moves between starting, stopping and
 * restarting according to flags on TimerVoiceBar, which also reports the elapsed seconds when its
 * timer ends. While recording, three indicator lights switch on one second apart through delayed
 * Handler messages and are cleared together by message 3. recordEnd only proceeds when a recorded
 * file exists on disk.
 */
package com.jalvotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.weltabex.helper.annotation.BaseConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.jalvotia.base.tool.SDHelper;
import com.jalvotia.base.utils.BaseActivity;
import com.jalvotia.callback.VoiceBarBack;
import com.jalvotia.utils.voice.RecordUtil;
import com.jalvotia.view.bar.TimerProgressBarView;
import com.jalvotia.view.bar.TimerVoiceBar;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

@ContentView(R.layout.activity_record)
@BaseConfig(hasTitle = true, isValidateUser = true)
public class RecordActivity extends BaseActivity {

	@ViewInject(R.id.voice_recordinglight_1)
	private ImageView mRecordLight_1;

	@ViewInject(R.id.voice_recordinglight_2)
	private ImageView mRecordLight_2;

	@ViewInject(R.id.voice_recordinglight_3)
	private ImageView mRecordLight_3;

	private Animation mRecordLight_1_Animation;

	private Animation mRecordLight_2_Animation;

	private Animation mRecordLight_3_Animation;

	/**
	 * mRecord_State begins at 0, which is neither value, so the lights never show before the first
	 * start.
	 */
	private static final int RECORD_ING = 0x00001;
	private static final int RECORD_ED = 0x00002;

	private int mRecord_State = 0;
	/**
	 * 录音文件名字
	 */
	private String mRecordFileName;

	/**
	 * 录音文件路径
	 */
	private String mRecordPath;

	private int currentProgress;

	private TimerVoiceBar voicebar;

	private RecordUtil mRecordUtil;

	// 总的录音时间秒
	private int totalSeconds = 60;

	/**
	 * Sd卡的辅助类
	 */
	private SDHelper sd;

	/**
	 * Messages 0 to 2 switch on one light each; message 3 cancels all three and hides them.
	 */
	Handler mRecordLightHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The check runs at delivery time, so a delayed light is skipped if recording
				// ended before its message arrived.
				if (mRecord_State == RECORD_ING) {
					mRecordLight_1.setVisibility(View.VISIBLE);
					mRecordLight_1_Animation = AnimationUtils.loadAnimation(
							RecordActivity.this, R.anim.voice_anim);
					mRecordLight_1.setAnimation(mRecordLight_1_Animation);
					mRecordLight_1_Animation.startNow();
				}
				break;
			case 1:
				if (mRecord_State == RECORD_ING) {
					mRecordLight_2.setVisibility(View.VISIBLE);
					mRecordLight_2_Animation = AnimationUtils.loadAnimation(
							RecordActivity.this, R.anim.voice_anim);
					mRecordLight_2.setAnimation(mRecordLight_2_Animation);
					mRecordLight_2_Animation.startNow();
				}
				break;
			case 2:
				if (mRecord_State == RECORD_ING) {
					mRecordLight_3.setVisibility(View.VISIBLE);
					mRecordLight_3_Animation = AnimationUtils.loadAnimation(
							RecordActivity.this, R.anim.voice_anim);
					mRecordLight_3.setAnimation(mRecordLight_3_Animation);
					mRecordLight_3_Animation.startNow();
				}
				break;
			case 3:
				if (mRecordLight_1_Animation != null) {
					mRecordLight_1.clearAnimation();
					mRecordLight_1_Animation.cancel();
					mRecordLight_1.setVisibility(View.GONE);
				}
				if (mRecordLight_2_Animation != null) {
					mRecordLight_2.clearAnimation();
					mRecordLight_2_Animation.cancel();
					mRecordLight_2.setVisibility(View.GONE);
				}
				if (mRecordLight_3_Animation != null) {
					mRecordLight_3.clearAnimation();
					mRecordLight_3_Animation.cancel();
					mRecordLight_3.setVisibility(View.GONE);
				}
			default:
				break;
			}
		};
	};

	private TimerProgressBarView bar_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		inject();
		sd = new SDHelper();
		bar_view = (TimerProgressBarView) findViewById(R.id.voice_progressbar);
		voicebar = new TimerVoiceBar(bar_view, 0, totalSeconds,
				new VoiceBarBack() {

					@Override
					public void end(int progress) {
						currentProgress = progress;
						mRecord_State = RECORD_ED;
						stopRecordLightAnimation();
						Toast.makeText(RecordActivity.this,
								"秒" + currentProgress, Toast.LENGTH_SHORT)
								.show();
					}
				});

	}

	@OnClick(R.id.start_voice)
	private void startVoiceClick(View v) {
		// The first press starts the bar and the recorder together; later presses stop when the
		// bar is running or isRestart is set, and otherwise restart.
		if (voicebar.isFirst) {
			mRecord_State = RECORD_ING;
			startRecordLightAnimation();
			voicebar.start();
			startVoice();
		} else {
			if (!voicebar.isStart) {
				if (voicebar.isRestart) {
					voicebar.stop();
					stopVoice();
				} else {
					mRecord_State = RECORD_ING;
					startRecordLightAnimation();
					voicebar.restart();
					// A new recording starts only when the previous file was deleted; if the file
					// is missing, deleteVoice returns false and the bar restarts without a
					// recorder.
					boolean suc = deleteVoice();
					if (suc) {
						startVoice();
					}
				}
			} else {
				voicebar.stop();
				stopVoice();
			}
		}
	}

	private void startRecordLightAnimation() {

		// Delays 0, 1000 and 2000 ms stagger the three lights by one second each.
		mRecordLightHandler.sendEmptyMessageDelayed(0, 0);
		mRecordLightHandler.sendEmptyMessageDelayed(1, 1000);
		mRecordLightHandler.sendEmptyMessageDelayed(2, 2000);

	}

	private void stopRecordLightAnimation() {
		mRecordLightHandler.sendEmptyMessage(3);
	}

	/**
	 * 开始录音
	 */
	private void startVoice() {
		// A random UUID gives each take its own file, so a restart never writes over another name.
		mRecordFileName = "voice" + UUID.randomUUID().toString() + ".amr";
		mRecordPath = sd.getAppRootPath() + "voice/" + mRecordFileName;
		mRecordUtil = new RecordUtil(mRecordPath);
		try {
			mRecordUtil.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止录音
	 */
	private void stopVoice() {
		try {
			mRecordUtil.stop();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除录音
	 * 
	 * @return
	 */
	private boolean deleteVoice() {
		File file = new File(mRecordPath);
		// Returns false both for a missing file and for a failed delete.
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}

	@OnClick(R.id.end)
	private void recordEnd(View v) {
		// Requires a started recording whose file exists; the bar and recorder are stopped before
		// the elapsed seconds are read and passed on with the path and file name.
		if (mRecordPath != null && (mRecordPath.length() >= 1 && new File(mRecordPath).exists())) {
			voicebar.stop();
			stopVoice();
			currentProgress = voicebar.getmCurrentProgress();
			Intent intent=new Intent(this,PublishMusicActivity.class);
			intent.putExtra("path", mRecordPath);
			intent.putExtra("seconds", currentProgress);
			intent.putExtra("filename", mRecordFileName);
			startActivity(intent);
			finish();
		} else {
			toast("你还没有录音");
		}
	}

}
