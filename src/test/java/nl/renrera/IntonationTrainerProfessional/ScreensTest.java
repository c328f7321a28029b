/*
 * Runs the deeper screens end to end. It covers About closing, and a full beginner test driven by
 * a synthetic microphone signal until TestResultScreen starts. It also covers the score chart for
 * a stored history and for none, and the warm-up series stepping through its samples until
 * stopped. Media players get a fixed 200 ms length before each test. The audio source is cleared
 * after each test so that no recorder source carries over into the next one.
 */
package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import nl.renrera.IntonationTrainerLite.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void media() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	@After
	public void clear() {
		ShadowAudioRecord.clearSource();
	}

	/**
	 * Reaches Testscreen from home via the exercises screen and its tests button.
	 */
	private Testscreen testscreen() throws Exception {
		return AppHost.open(AppHost.open(AppHost.startApp(), R.id.exercises, Exercisesscreen.class), R.id.tests_button, Testscreen.class);
	}

	@Test
	public void aboutFromActionBarCloses() throws Exception {
		Activity home = AppHost.startApp();
		shadowOf(home).clickMenuItem(R.id.about);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(About.class.getName(), next.getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class, next).setup().get();
		about.findViewById(R.id.close).performClick();
		// isFinishing turns true once the close button calls finish.
		assertTrue(about.isFinishing());
	}

	@Test
	public void beginnerTestScoresTwelveExercisesAndStoresHistory() throws Exception {
		List<MediaPlayer> players = new ArrayList<>();
		// Collects every player created, so that afterwards each one can be checked as released.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		List<AudioRecord> recorders = new ArrayList<>();
		// A steady A 220 with its overtones stands for the singer.
		ShadowAudioRecord.setSourceProvider(rec -> {
			recorders.add(rec);
			return new ShadowAudioRecord.AudioRecordSource() {
				// The sample counter persists across reads, so the sine continues without a jump
				// between buffers.
				int n = 0;
				public int readInShortArray(short[] b, int off, int len, boolean blocking) {
					// A 220 Hz sine sampled at 8000 Hz; an amplitude of 12000 stays below the
					// 32767 limit of a short.
					for (int k = off; k < off + len; k++, n++) b[k] = (short) (12000 * Math.sin(2 * Math.PI * 220 * n / 8000));
					return len;
				}
			};
		});
		// AsyncTasks run on a paused executor, so the loop below decides when background work
		// advances.
		PausedExecutorService bg = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(bg);
		IntonationTrainerActivity run = AppHost.open(testscreen(), R.id.testBeginner, IntonationTrainerActivity.class);
		// The beginner test button must set algorithm 101 in Globals.
		assertEquals(101, ((Globals) run.getApplication()).getAlgoritme());
		Intent next;
		// Alternates background work and main-looper tasks until the run starts its next activity;
		// if it never does, the loop never ends.
		while ((next = shadowOf(run).getNextStartedActivity()) == null) {
			bg.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// testTeller must have counted 12 exercises by the time the result screen starts.
		assertEquals(12, run.testTeller);
		// Every note's player and every take's recorder is released.
		assertTrue(players.size() > 12);
		// END is the state a player reaches after release().
		for (MediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
		assertTrue(recorders.size() >= 12);
		// A released AudioRecord reports STATE_UNINITIALIZED.
		for (AudioRecord r : recorders) assertEquals(AudioRecord.STATE_UNINITIALIZED, r.getState());
		// Turning the screen re-creates it; the result is stored once.
		TestResultScreen result = Robolectric.buildActivity(TestResultScreen.class, next).setup().recreate().get();
		String score = ((TextView) result.findViewById(R.id.score)).getText().toString();
		// The maximum of 1200 is 12 exercises at 100 each.
		assertEquals("1200", ((TextView) result.findViewById(R.id.maxscore)).getText().toString());
		assertTrue(score, Integer.parseInt(score) > 100);
		String percent = ((TextView) result.findViewById(R.id.percent)).getText().toString();
		// The percent is the score divided by 12 with integer division; for example, a score of
		// 1134 must give text starting with 94 and ending with %.
		assertTrue(percent, percent.startsWith(Integer.parseInt(score) / 12 + "") && percent.endsWith("%"));
		String history = result.getSharedPreferences("baumwolle_prefs", Context.MODE_PRIVATE).getString("testresulthistory", "");
		// The pattern allows exactly one entry of a comma, a number, the score and 1, so the
		// recreate must not store the result a second time.
		assertTrue(history, history.matches(",\\d+:" + score + ":1"));
	}

	@Test
	public void scorechartDrawsHistoryAndEmptyCase() throws Exception {
		Testscreen tests = testscreen();
		// Two entries first, then an empty history; the chart bitmap must be 1300 pixels high
		// either way.
		for (String history : new String[] {",1700000000000:900:1,1700000100000:1150:4", ""}) {
			tests.getSharedPreferences("baumwolle_prefs", Context.MODE_PRIVATE).edit().putString("testresulthistory", history).commit();
			ScoreChart chart = AppHost.open(tests, R.id.scorechart, ScoreChart.class);
			BitmapDrawable drawn = (BitmapDrawable) ((ImageView) chart.findViewById(R.id.chart1)).getDrawable();
			assertEquals(1300, drawn.getBitmap().getHeight());
		}
	}

	@Test
	public void warmupPlaysRisingSeriesUntilStop() throws Exception {
		WarmingupScreen w = AppHost.open(AppHost.startApp(), R.id.warmingup, WarmingupScreen.class);
		Globals g = (Globals) w.getApplication();
		w.findViewById(R.id.kwintoktaaf).performClick();
		// The kwintoktaaf button selects warm-up 3.
		assertEquals(3, g.getWarmup());
		w.findViewById(R.id.warmup).performClick();
		// Each step: 200 ms sample, then 200 ms for the singer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int sample : new int[] {R.raw.kwint_oktaaf_a2, R.raw.kwint_oktaaf_bes2, R.raw.kwint_oktaaf_b2}) {
			assertEquals(sample, shadowOf(w.mSpeler1).getSourceResId());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
		w.findViewById(R.id.stop).performClick();
		// Ten seconds is far longer than a step, so a series still running would have advanced
		// past three steps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(w.mSpeler1);
		// Three steps were played before stop, and the counter must stay there.
		assertEquals(3, g.getTellerWarmup());
	}
}
