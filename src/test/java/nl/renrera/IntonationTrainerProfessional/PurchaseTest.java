/*
 * Covers the purchase flow through IabHelper's test hooks. An unpaid buy attempt shows a toast and
 * stays lite. Once the SKU intonation_trainer_full is marked bought, the same button stores
 * betaald, returns to a home screen with the thank-you image, and unlocks the paid content. A
 * second test checks that the PollFish start is logged only while unpaid. tearDown clears the
 * bought SKUs so no test inherits another test's purchase.
 */
package nl.renrera.IntonationTrainerProfessional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import nl.renrera.IntonationTrainerLite.R;
import nl.renrera.IntonationTrainerProfessional.util.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * The Robolectric application context, so preferences read here are the same ones the screens
	 * write.
	 */
	final Context ctx = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		IabHelper.resetForTest();
	}

	/**
	 * Reads the paid flag with false as the default, so a missing key counts as unpaid.
	 */
	boolean betaald() {
		return ctx.getSharedPreferences("baumwolle_prefs", 0).getBoolean("betaald", false);
	}

	@Test
	public void buyFailsUnpaidThenSucceedsOnceBought() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// Reaches purchaseActivity the way a user would: home, then exercises, then the buy
		// button.
		Activity koop = AppHost.open(AppHost.open(AppHost.startApp(), R.id.exercises, Exercisesscreen.class), R.id.buyButton, purchaseActivity.class);
		koop.findViewById(R.id.buyButton).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("stays lite"));
		assertNull(shadowOf(koop).getNextStartedActivity());
		assertFalse(betaald());

		// Marking the SKU affects only later billing calls, so the buy button is clicked again
		// afterwards.
		IabHelper.markBoughtForTest("intonation_trainer_full");
		koop.findViewById(R.id.buyButton).performClick();
		assertTrue(betaald());
		// The activity started after a successful purchase is cast to HomeScreenBaumwolle; any
		// other class would throw here.
		HomeScreenBaumwolle home = (HomeScreenBaumwolle) AppHost.start(shadowOf(koop).getNextStartedActivity());
		assertEquals(R.drawable.thankyou_intonation_trainer, shadowOf(((ImageView) home.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertTrue(home.betaald);
		assertNull(AppHost.open(home, R.id.exercises, Exercisesscreen.class).findViewById(R.id.buyButton));
		// Eight note slots and 39 frequencies give the same take shape ResultTest uses; once paid,
		// the sub-score view must exist.
		Intent resultaat = new Intent(ctx, ResultaatScherm.class).putExtra("nootSelectie", new int[8]).putExtra("frequenties_array", new int[39]);
		assertNotNull(AppHost.start(resultaat).findViewById(R.id.stabilityScore));
	}

	@Test
	public void surveyOnlyForUnpaid() throws Exception {
		AppHost.startApp();
		assertFalse(ShadowLog.getLogsForTag("PollFish").isEmpty());
		// Clears the captured log so the second check sees only what the second start logged.
		ShadowLog.reset();
		IabHelper.markBoughtForTest("intonation_trainer_full");
		AppHost.startApp();
		assertTrue(ShadowLog.getLogsForTag("PollFish").isEmpty());
	}
}
