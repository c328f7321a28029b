/*
 * Checks the result screen ResultaatScherm and the GameAnalyse scoring behind it using synthetic
 * takes. Each take is a 39-value frequency array in which index 0 and the tail stay 0, and runs of
 * equal values stand for sung notes. The lite test uses level 1 and asserts the banner, the popup
 * after five high scores and where each button leads. The paid test uses level 2 with betaald
 * stored and asserts the sub-scores and the graph. Two more tests pin how the notes are counted
 * and the dialog for a failed recording.
 */
package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.renrera.IntonationTrainerLite.R;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	/**
	 * Eight slots, of which only the first three are set; the trailing zeros fill the unused
	 * slots.
	 */
	static final int[] NOTES = {13, 15, 17, 0, 0, 0, 0, 0};

	// A take that sings A4, B4 and C#4 in tune, each for ten measurements, as RecordAudioBaumwolle stores it.
	static int[] inTuneTake() {
		// Three runs of ten fill indices 1–10, 11–20 and 21–30; index 0 and 31–38 stay 0.
		int[] take = new int[39];
		Arrays.fill(take, 1, 11, 440);
		Arrays.fill(take, 11, 21, 494);
		Arrays.fill(take, 21, 31, 554);
		return take;
	}

	private ResultaatScherm result(int[] take) {
		return result(NOTES, take);
	}

	private ResultaatScherm result(int[] notes, int[] take) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ResultaatScherm.class);
		// Cloned so that NOTES, which later asserts compare against, stays unchanged whatever the
		// screen does with its copy.
		i.putExtra("nootSelectie", notes.clone());
		i.putExtra("frequenties_array", take);
		// setup runs create, start and resume, so the scores are on screen when this returns.
		return Robolectric.buildActivity(ResultaatScherm.class, i).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the intent the click started, or null if the click started none.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void liteScoresTheTakeShowsBannerAndPopupAndItsButtonsLead() {
		((Globals) RuntimeEnvironment.getApplication()).setLevel(1);
		// Five result screens in a row build the streak; only the last one is checked for the
		// banner and popup.
		ResultaatScherm lite = null;
		for (int run = 0; run < 5; run++) {
			lite = result(inTuneTake());
			assertEquals("100", text(lite, R.id.totaalScore));
		}
		assertTrue(text(lite, R.id.eigenBanner).length() > 0);
		// The fifth score in a row above 80 brings the popup with its buy button.
		assertEquals(View.VISIBLE, lite.findViewById(R.id.popup).getVisibility());
		assertEquals(View.VISIBLE, lite.findViewById(R.id.buyButton).getVisibility());

		Intent repeat = click(lite, R.id.repeat);
		assertEquals(IntonationTrainerActivity.class.getName(), repeat.getComponent().getClassName());
		// The repeat intent carries the same note selection back, so the exercise can be sung
		// again.
		assertArrayEquals(NOTES, repeat.getIntArrayExtra("nootSelectieVorig"));
		assertEquals(1, repeat.getIntExtra("viaResultaatScherm", 0));
		// viaResultaatScherm is 1 for a repeat and 2 for a new exercise.
		assertEquals(2, click(lite, R.id.newExcercise).getIntExtra("viaResultaatScherm", 0));
		// At level 1 the exercises button leads to BeginnerScreen; at level 2 it leads to
		// IntermediateScreen, as the paid test asserts.
		assertEquals(BeginnerScreen.class.getName(), click(lite, R.id.excercises).getComponent().getClassName());
		assertEquals(HomeScreenBaumwolle.class.getName(), click(lite, R.id.home).getComponent().getClassName());
	}

	@Test
	public void paidShowsTheSubScoresAndGraphs() {
		Globals g = (Globals) RuntimeEnvironment.getApplication();
		g.setLevel(2);
		// commit rather than apply, so the flag is written before the screen reads it.
		g.getSharedPreferences("baumwolle_prefs", 0).edit().putBoolean("betaald", true).commit();
		ResultaatScherm paid = result(inTuneTake());
		assertEquals("100", text(paid, R.id.totaalScore));
		// For an in-tune take the three parts add up to the total: 20 + 40 + 40 = 100.
		assertEquals("20", text(paid, R.id.stabilityScore));
		assertEquals("40", text(paid, R.id.semitonesScore));
		assertEquals("40", text(paid, R.id.centsScore));
		assertNotNull(((android.widget.ImageView) paid.findViewById(R.id.grafiek1)).getDrawable());
		assertEquals(IntermediateScreen.class.getName(), click(paid, R.id.excercises).getComponent().getClassName());
	}

	@Test
	public void gameAnalyseScoresTheSameInTuneTakeFull() {
		// Scoring the same take directly gives 100, matching the total the lite screen shows.
		assertEquals(100, new GameAnalyse().doeAnalyse(NOTES.clone(), inTuneTake(), 1, 0));
	}

	@Test
	public void moreSungNotesThanGivenAreScored() {
		// Four given notes sung in tune, then E4 and G#4 in turn: nine notes of four measurements each.
		int[] notes = {13, 15, 17, 18, 0, 0, 0, 0};
		int[] sung = {440, 494, 554, 587, 415, 330, 415, 330, 415};
		int[] take = new int[39];
		// Note n fills indices 1+4n through 4+4n; the ninth note ends at 36, leaving 37 and 38 at
		// 0.
		for (int n = 0; n < sung.length; n++) Arrays.fill(take, 1 + 4 * n, 5 + 4 * n, sung[n]);
		// Eight notes count: six on pitch, two a third off, all within 5 cents; stability 4 of 8.
		assertEquals(80, new GameAnalyse().doeAnalyse(notes.clone(), take, 2, 0));
		((Globals) RuntimeEnvironment.getApplication()).setLevel(2);
		// At level 2 the screen must show the same 80 as the direct call.
		assertEquals("80", text(result(notes, take), R.id.totaalScore));
	}

	@Test
	public void aFailedRecordingWarns() {
		int[] take = new int[39];
		// A -1 in the last slot marks a failed take; the screen must raise an alert dialog for it.
		take[38] = -1;
		result(take);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
