/*
 * Drives the start screen end to end. The launcher activity must be HomeScreenBaumwolle, each of
 * five home buttons must open its own screen, and the about menu item must start About. A fresh
 * install must be unpaid, so the exercises screen offers the buy button. The test ends by checking
 * that the stored ID survives a second start of the app.
 */
package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import nl.renrera.IntonationTrainerLite.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void homeButtonsAndMenuOpenTheirScreensAndAFreshInstallIsLite() throws Exception {
		// Every MediaPlayer reports a 200 ms length and no preparation delay, so screens that play
		// sounds can run here.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		Activity home = AppHost.startApp();
		assertEquals(HomeScreenBaumwolle.class, home.getClass());
		// The two arrays are paired by index: buttons[i] must open screens[i].
		int[] buttons = {R.id.introduction, R.id.exercises, R.id.warmingup, R.id.settings, R.id.forum};
		Class<?>[] screens = {Introduction1.class, Exercisesscreen.class, WarmingupScreen.class, Settings.class, Forum.class};
		for (int i = 0; i < buttons.length; i++) {
			AppHost.klik(home, buttons[i], screens[i]);
		}
		shadowOf(home).clickMenuItem(R.id.about);
		assertEquals(About.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		SharedPreferences prefs = home.getSharedPreferences("baumwolle_prefs", 0);
		// A default of true makes the check strict: it passes only if the app wrote betaald as
		// false, not if it merely left the key unset.
		assertFalse(prefs.getBoolean("betaald", true));
		assertNotNull(AppHost.open(home, R.id.exercises, Exercisesscreen.class).findViewById(R.id.buyButton));

		long id = prefs.getLong("ID", 0);
		assertNotEquals(0, id);
		// The pause of over a second puts the second start at a later time; the ID must still
		// match, so it is kept rather than made again.
		Thread.sleep(1100);
		AppHost.startApp();
		assertEquals(id, prefs.getLong("ID", 0));
	}
}
