package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part in the tests: starts the app as its launcher does and opens the screens it starts. */
final class AppHost {

	static Activity start(Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static Activity startApp() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		return start(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
	}

	// Clicks the view and checks which screen it started.
	static Intent klik(Activity from, int knop, Class<?> screen) {
		from.findViewById(knop).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, int knop, Class<?> screen) throws Exception {
		return (T) start(klik(from, knop, screen));
	}
}
