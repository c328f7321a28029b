/*
 * Drives the screens through AppHost, clicking buttons and checking which Activity each click
 * starts and what it stores. It covers the introduction chain, the exercise hub with its levels
 * and volume warnings, the radio choice of algorithm on each level screen, and the settings
 * preferences and how they are restored. Each test first makes media players report a 200 ms
 * sample, so screens that create players when they open can do so.
 */
package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import nl.renrera.IntonationTrainerLite.R;

@RunWith(RobolectricTestRunner.class)
public class ExistingScreensTest {

	@Before
	public void media() {
		// MediaInfo(200, 0) gives every sample a 200 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	@Test
	public void introductionPagesLinkOnToEachOtherAndAbout() throws Exception {
		Activity intro1 = AppHost.open(AppHost.startApp(), R.id.introduction, Introduction1.class);
		// knoppen and pages are opened from the first introduction page. verder holds, for the
		// first four pages, the button that leads on, so page i must start pages[i + 1].
		int[] knoppen = {R.id.introduction2, R.id.introduction3, R.id.introduction4, R.id.introduction5, R.id.about};
		Class<?>[] pages = {Introduction2.class, Introduction3.class, Introduction4.class, Introduction5.class, About.class};
		int[] verder = {R.id.introduction3, R.id.introduction4, R.id.troubleshooting, R.id.about};
		for (int i = 0; i < knoppen.length; i++) {
			Activity page = AppHost.open(intro1, knoppen[i], pages[i]);
			if (i < verder.length) AppHost.klik(page, verder[i], pages[i + 1]);
		}
	}

	@Test
	public void hubStoresLevelsOpensScreensAndWarnsOnLowVolume() throws Exception {
		Activity home = AppHost.startApp();
		// The host starts with the music volume at 0.
		AudioManager audio = home.getSystemService(AudioManager.class);
		// Volume 8 is set so that opening the hub shows no warning, while the later value of 2
		// must trigger one.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
		Activity hub = AppHost.open(home, R.id.exercises, Exercisesscreen.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		int[] knoppen = {R.id.beginner_button, R.id.intermediate_button, R.id.advanced_button, R.id.masterclass_button, R.id.tests_button};
		Class<?>[] screens = {BeginnerScreen.class, IntermediateScreen.class, AdvancedScreen.class, MasterClassScreen.class, Testscreen.class};
		// Going from last to first makes each expected level differ from the one the previous
		// click stored, so a button that stores nothing fails.
		for (int i = knoppen.length - 1; i >= 0; i--) {
			AppHost.klik(hub, knoppen[i], screens[i]);
			assertEquals(i + 1, ((Globals) hub.getApplication()).getLevel());
		}
		AppHost.klik(hub, R.id.buyButton, purchaseActivity.class);

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		AppHost.open(home, R.id.exercises, Exercisesscreen.class);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(warning.isShowing());
		assertTrue(shadowOf(warning).getMessage().toString().contains("volume"));

		// The audio system can't make a player: the hub warns instead of closing.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
		AppHost.open(home, R.id.exercises, Exercisesscreen.class);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("mediaplayer does not respond"));
	}

	@Test
	public void levelScreensStoreTheCheckedAlgorithmAndStartTheExercise() throws Exception {
		Activity hub = AppHost.open(AppHost.startApp(), R.id.exercises, Exercisesscreen.class);
		Globals g = (Globals) hub.getApplication();
		Class<?>[] screens = {BeginnerScreen.class, IntermediateScreen.class, AdvancedScreen.class, MasterClassScreen.class};
		// hub button, checked radio button and stored algorithm on opening, another radio button and its algorithm
		int[][] tabel = {
			{R.id.beginner_button, R.id.enkeleToon, 1, R.id.sextStijgendDalend, 11},
			{R.id.intermediate_button, R.id.oktaafStijgendDalend2, 6, R.id.verminderdStijgendDalend, 13},
			{R.id.advanced_button, R.id.drieklankenOmkeringenStijgendDalend, 15, R.id.scaleUpDown, 10},
			{R.id.masterclass_button, R.id.overmatigeKwartStijgendDalend, 16, R.id.random, 19}};
		for (int i = 0; i < screens.length; i++) {
			Activity level = AppHost.open(hub, tabel[i][0], screens[i]);
			RadioGroup keuze = (RadioGroup) level.findViewById(R.id.keuzeAlgoritme);
			assertEquals(tabel[i][1], keuze.getCheckedRadioButtonId());
			assertEquals(tabel[i][2], g.getAlgoritme());
			// Checking another button must update Globals at once, through the group's listener,
			// before start is clicked.
			keuze.check(tabel[i][3]);
			assertEquals(tabel[i][4], g.getAlgoritme());
			AppHost.klik(level, R.id.start, IntonationTrainerActivity.class);
		}
	}

	@Test
	public void settingsStoreSensitivitySoundAndRangeAndRestoreThem() throws Exception {
		Activity home = AppHost.startApp();
		Activity settings = AppHost.open(home, R.id.settings, Settings.class);
		((SeekBar) settings.findViewById(R.id.seekbar)).setProgress(30);
		((RadioGroup) settings.findViewById(R.id.chooseSound)).check(R.id.trumpet);
		((RadioGroup) settings.findViewById(R.id.setVocalRange)).check(R.id.tenor);
		// Progress 30 is expected to be stored as 10 and to come back as 40 on reopening; the test
		// pins these values rather than deriving them.
		assertEquals("Street", ((TextView) settings.findViewById(R.id.seekbarValue)).getText().toString());
		SharedPreferences sp = settings.getSharedPreferences("baumwolle_prefs", Context.MODE_PRIVATE);
		assertEquals(10, sp.getInt("gevoeligheid", 0));
		assertEquals(1, sp.getInt("afspeelGeluid", 0));
		// Choosing tenor also stores the range 4 to 23 and stemsoort 5, and the trumpet sound is
		// stored as 1.
		assertEquals(4, sp.getInt("samplePositieLaagste", 0));
		assertEquals(23, sp.getInt("samplePositieHoogste", 0));
		assertEquals(5, sp.getInt("stemsoort", 0));

		Activity again = AppHost.open(home, R.id.settings, Settings.class);
		assertEquals(40, ((SeekBar) again.findViewById(R.id.seekbar)).getProgress());
		assertEquals(R.id.trumpet, ((RadioGroup) again.findViewById(R.id.chooseSound)).getCheckedRadioButtonId());
		assertEquals(R.id.tenor, ((RadioGroup) again.findViewById(R.id.setVocalRange)).getCheckedRadioButtonId());
		// Reopening must not rewrite the sensitivity, which is still 10 after the bar has been
		// restored.
		assertEquals(10, sp.getInt("gevoeligheid", 0));
	}
}
