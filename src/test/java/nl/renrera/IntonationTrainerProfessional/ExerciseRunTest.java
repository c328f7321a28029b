/*
 * Runs one beginner exercise end to end under Robolectric. Media players report a 200 ms length,
 * and the shadow recorder feeds a sine at the frequency of the note being played. The test polls
 * the main looper until the exercise screen starts the result screen. It then checks the note, the
 * name of the played sample, and that the measured frequencies lie within 3 percent of the sung
 * one.
 */
package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import nl.renrera.IntonationTrainerLite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ExerciseRunTest {
	static final String[] NAMEN = {"", "a2", "bes2", "b2", "c3", "des3", "d3", "es3", "e3", "f3", "ges3", "g3", "as3",
		"a3", "bes3", "b3", "c4", "des4", "d4", "es4", "e4", "f4", "ges4", "g4"};
	IntonationTrainerActivity oefening;

	/**
	 * Equal temperament from 220 Hz at note 1, so note 13 gives 220 · 2^(12/12) = 440 Hz.
	 */
	double frequentie() {
		return 220 * Math.pow(2, (oefening.nootSelectie[0] - 1) / 12.0);
	}

	@After
	public void opruimen() {
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void startSpeeltDeNootNeemtDeToonOpEnOpentHetResultaat() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// de zanger zingt de gespeelde noot
		ShadowAudioRecord.setSourceProvider(rec -> new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] b, int off, int len, boolean blocking) {
				// Samples are generated at a rate of 8000 per second with amplitude 12000, and
				// each read restarts the sine at phase zero.
				for (int n = 0; n < len; n++) b[off + n] = (short) (12000 * Math.sin(2 * Math.PI * frequentie() * n / 8000));
				return len;
			}
		});
		BeginnerScreen beginner = Robolectric.buildActivity(BeginnerScreen.class).setup().get();
		beginner.findViewById(R.id.start).performClick();
		oefening = Robolectric.buildActivity(IntonationTrainerActivity.class, shadowOf(beginner).getNextStartedActivity()).setup().get();
		// Afspelen en de opname lopen op echte achtergronddraden; hun resultaten komen via de main looper
		Intent resultaat = null;
		// Up to 600 rounds of 50 ms, about 30 seconds, before the loop gives up.
		for (int t = 0; t < 600 && resultaat == null; t++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			resultaat = shadowOf(oefening).getNextStartedActivity();
		}
		assertEquals(ResultaatScherm.class.getName(), resultaat.getComponent().getClassName());
		int noot = oefening.nootSelectie[0];
		assertTrue(noot >= 1 && noot <= 18);
		assertArrayEquals(new int[]{noot, 0, 0, 0, 0, 0, 0, 0}, resultaat.getIntArrayExtra("nootSelectie"));
		// NAMEN maps note numbers to sample suffixes, with index 0 unused, so note 1 must have
		// played p_a2.
		assertEquals("p_" + NAMEN[noot], beginner.getResources().getResourceEntryName(shadowOf(oefening.mSpeler1).getSourceResId()));
		int[] frequenties = resultaat.getIntArrayExtra("frequenties_array");
		for (int i = 0; i < 38; i++) assertEquals(frequentie(), frequenties[i], frequentie() * 0.03);
	}
}
