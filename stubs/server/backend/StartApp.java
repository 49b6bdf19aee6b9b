/* The README's start command (not a test): starts the backend stand-in, launches LendActivity under Robolectric
 * (the app's host on these machines) and prints the screen that it reached. */
package backend;

import android.app.Activity;
import android.content.Intent;

import com.jalvotia.activity.LendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith(AppRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppServer.start();
		Activity lend = Robolectric.buildActivity(LendActivity.class).setup().get();
		Intent next = Shadows.shadowOf(lend).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("LendActivity -> " + screen.getClass().getName() + " (" + screen.getTitle() + ")");
	}
}
