package com.jalvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotia.activity.LoginActivity;
import com.jalvotia.activity.R;
import com.jalvotia.utils.json.LoginEntity;
import com.jalvotia.xutils.model.User;
import com.weltabex.helper.HttpUtils;
import com.weltabex.helper.http.ParamPackage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AppRunner;
import backend.AppServer;

/** Base of the job tests: the backend stand-in runs, storage is mounted; helpers to drive screens. */
@RunWith(AppRunner.class)
public abstract class AppRun {

	protected interface Cond {
		boolean ok() throws Exception;
	}

	@Before
	public void startBackend() {
		AppServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the main looper until the condition holds (background requests answer on it). */
	protected static void waitFor(Cond c) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (c.ok()) {
				return;
			}
			Thread.sleep(30);
		}
		fail("timed out");
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the next screen that the activity starts and returns its intent. */
	protected static Intent next(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Opens the next screen that the activity starts. */
	protected static Activity follow(Activity from) throws Exception {
		Intent intent = next(from);
		assertNotNull(intent.getComponent());
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Whether a TextView in the view, or in a row of a list in it, shows exactly this text. */
	protected static boolean shows(View v, String text) {
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				if (shows(list.getAdapter().getView(i, null, list), text)) {
					return true;
				}
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return v instanceof TextView && text.equals(((TextView) v).getText().toString());
	}

	/** Fails unless the laid out view has a size and shows, itself or in a child, a text or an image of some size. */
	protected static void drawn(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(v.getResources().getResourceEntryName(v.getId()) + " draws nothing", seen(v));
	}

	private static boolean seen(View v) {
		if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
			return false;
		}
		Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
		if (v instanceof TextView && text(v).length() > 0 || d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (seen(((ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	protected static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A name that no earlier test used (the backend and chat stand-ins keep their data per JVM). */
	protected static String unique(String prefix) {
		return prefix + System.nanoTime();
	}

	/** Registers a user on the backend through the app's HttpUtils; with a sex set he logs in to MainActivity. */
	protected static User register(String name, String sex) {
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam(new ParamPackage("name", name));
		http.addParam(new ParamPackage("password", "pw"));
		User user = http.getSingle(LoginEntity.class, "thinkphp", "register").getUser();
		if (sex != null) {
			user.setSex(sex);
			http.addParam(user);
			http.addParam(new ParamPackage("sex", sex));
			http.addParam(new ParamPackage("photo", ""));
			http.addParam(new ParamPackage("nick", name));
			http.getResult("thinkphp", "updateRegisterBaseInfo");
		}
		return user;
	}

	/** Makes two registered users friends on the backend through the app's route appAddFriend (as an accepted invitation does). */
	protected static void befriend(User a, User b) {
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam(new ParamPackage("id", a.getId()));
		http.addParam(new ParamPackage("accountName", a.getAccountName()));
		http.addParam(new ParamPackage("password", "pw"));
		http.addParam(new ParamPackage("fid", b.getId()));
		http.getResult("appAddFriend");
	}

	/** The user as the server gives him (route getUserById, through the app's HttpUtils). */
	protected static User onServer(int id) {
		HttpUtils http = new HttpUtils(RuntimeEnvironment.getApplication());
		http.addParam(new ParamPackage("id", id));
		return http.getSingle(User.class, "thinkphp", "getUserById");
	}

	/** Writes a PNG of this size to the backend's uploads, which it serves under /images/; answers its URL. */
	protected static String image(String name, int width, int height) throws Exception {
		AppServer.UPLOADS.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(AppServer.UPLOADS, name))) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return "http://images.example/images/" + name;
	}

	/** Picks the camera in the open photo dialog, writes a real JPEG where the camera is asked to, and crops it. */
	protected static void takePhoto(Activity a) throws Exception {
		takePhoto(a, null);
	}

	/** As takePhoto(a); a screen given is recreated by the system while the camera is open. Returns the screen that gets the photo. */
	protected static Activity takePhoto(Activity a, ActivityController<? extends Activity> screen) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_camera).performClick();
		Intent camera = next(a);
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream file = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(42, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
		}
		if (screen != null) {
			a = screen.recreate().get();
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = next(a);
		assertEquals(out.getPath(), crop.getData().getPath());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeFile(out.getPath())));
		return a;
	}

	/** Logs in through LoginActivity (local database and chat) and returns the screen it opens. */
	protected static Activity login(String name) throws Exception {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_accounts_et, name);
		type(login, R.id.login_psw_et, "pw");
		click(login, R.id.login_btn);
		return follow(login);
	}
}
