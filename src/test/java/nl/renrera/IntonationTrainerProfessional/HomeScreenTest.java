package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import nl.renrera.IntonationTrainerLite.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private Activity startApp() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void homeButtonsAndMenuOpenTheirScreensAndAFreshInstallIsLite() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		Activity home = startApp();
		assertEquals(HomeScreenBaumwolle.class, home.getClass());
		int[] buttons = {R.id.introduction, R.id.exercises, R.id.warmingup, R.id.settings, R.id.forum};
		Class<?>[] screens = {Introduction1.class, Exercisesscreen.class, WarmingupScreen.class, Settings.class, Forum.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		shadowOf(home).clickMenuItem(R.id.about);
		assertEquals(About.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		SharedPreferences prefs = home.getSharedPreferences("baumwolle_prefs", 0);
		assertFalse(prefs.getBoolean("betaald", true));
		home.findViewById(R.id.exercises).performClick();
		Activity exercises = Robolectric.buildActivity(Exercisesscreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertNotNull(exercises.findViewById(R.id.buyButton));

		long id = prefs.getLong("ID", 0);
		assertNotEquals(0, id);
		Thread.sleep(1100);
		startApp();
		assertEquals(id, prefs.getLong("ID", 0));
	}
}
