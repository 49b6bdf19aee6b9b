package com.jalvotia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.ProgressBar;

import com.jalvotia.activity.PublishMusicActivity;
import com.jalvotia.activity.R;
import com.jalvotia.activity.RecordActivity;
import com.jalvotia.activity.huanxin.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** Job 16: the publish menu -> RecordActivity (RecordUtil, TimerVoiceBar) -> PublishMusicActivity: upload -> publishShare. */
public class PublishVoiceTest extends AppRun {

	private static Activity recorder(String name) throws Exception {
		Activity record = PublishShareTest.menu(name, R.id.publish_music);
		assertEquals(RecordActivity.class, record.getClass());
		drawn(record.findViewById(R.id.start_voice));
		return record;
	}

	/** Records a second or so and ends; answers the intent of the publish screen. */
	private static Intent record(Activity record) throws Exception {
		take(record);
		click(record, R.id.end);
		return next(record);
	}

	/** Starts, waits for the bar to move on, stops, and waits for the toast of the seconds. */
	private static void take(Activity record) throws Exception {
		ShadowToast.reset();
		ProgressBar bar = record.findViewById(R.id.voice_progressbar);
		int from = bar.getProgress();
		click(record, R.id.start_voice);
		waitFor(() -> bar.getProgress() > from);
		sound(record);
		click(record, R.id.start_voice);
		waitFor(() -> String.valueOf(toast()).matches("秒[1-9]\\d*"));
	}

	/** Robolectric's MediaRecorder writes nothing: the device leaves the sound in the file the recorder was given. */
	private static final byte[] SOUND = "#!AMR\n<frames>".getBytes(StandardCharsets.UTF_8);

	private static void sound(Activity record) throws Exception {
		Files.write(new File((String) field(record, "mRecordPath")).toPath(), SOUND);
	}

	@Test
	public void publishesRecordedVoice() throws Exception {
		String name = unique("voice");
		int id = register(name, "女").getId();
		Intent intent = record(recorder(name));
		Activity publish = open(PublishMusicActivity.class, intent);
		type(publish, R.id.publish_share_content_dt, "我的歌");
		click(publish, R.id.publish_share_ok_dt);
		assertEquals(MainActivity.class.getName(), next(publish).getComponent().getClassName());
		assertEquals("发布成功", toast());
		Map<String, Object> share = PublishShareTest.held("share", id).get(0);
		assertEquals("我的歌", share.get("text"));
		assertEquals(2, share.get("sort"));
		assertArrayEquals(SOUND, new URL((String) share.get("musicurl")).openStream().readAllBytes());
	}

	@Test
	public void recordsAgainAfterFirstTake() throws Exception {
		String name = unique("voice");
		register(name, "女");
		Activity record = recorder(name);
		take(record);
		assertTrue(record(record).getIntExtra("seconds", 0) > 0); // 重录
	}

	@Test
	public void endWhileRecordingStopsTheRecorder() throws Exception {
		Activity record = recording();
		MediaRecorder mic = (MediaRecorder) field(field(record, "mRecordUtil"), "recorder");
		click(record, R.id.end);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());
		assertTrue(next(record).getIntExtra("seconds", 0) > 0);
	}

	/** Opens the recorder for a new user and starts a take. */
	private static Activity recording() throws Exception {
		String name = unique("voice");
		register(name, "女");
		Activity record = recorder(name);
		ProgressBar bar = record.findViewById(R.id.voice_progressbar);
		click(record, R.id.start_voice);
		waitFor(() -> bar.getProgress() > 0);
		sound(record);
		return record;
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void retakeRightAfterStopCountsOnce() throws Exception {
		Activity record = recording();
		click(record, R.id.start_voice); // stop
		click(record, R.id.start_voice); // 重录 at once, before the first count's next second
		ShadowToast.reset();
		click(record, R.id.start_voice);
		waitFor(() -> String.valueOf(toast()).matches("秒\\d+"));
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void refusesEndWithoutRecording() throws Exception {
		String name = unique("voice");
		register(name, "女");
		click(recorder(name), R.id.end);
		assertEquals("你还没有录音", toast());
	}

	@Test
	public void failsUploadWithoutSoundFile() throws Exception {
		String name = unique("voice");
		int id = register(name, "女").getId();
		Intent intent = record(recorder(name));
		new File(intent.getStringExtra("path")).delete(); // gone before it is sent
		Activity publish = open(PublishMusicActivity.class, intent);
		click(publish, R.id.publish_share_ok_dt);
		waitFor(() -> "网络不给力".equals(toast()));
		assertNull(shadowOf(publish).getNextStartedActivity());
		assertFalse(PublishShareTest.held("share", id).iterator().hasNext());
	}
}
