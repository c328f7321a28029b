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
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import nl.renrera.IntonationTrainerLite.R;
import nl.renrera.IntonationTrainerProfessional.util.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	final Context ctx = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		IabHelper.resetForTest();
	}

	Activity start(Intent i) throws Exception {
		Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	Activity klik(Activity a, int knop) throws Exception {
		a.findViewById(knop).performClick();
		return start(shadowOf(a).getNextStartedActivity());
	}

	Activity startApp() throws Exception {
		return start(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
	}

	boolean betaald() {
		return ctx.getSharedPreferences("baumwolle_prefs", 0).getBoolean("betaald", false);
	}

	@Test
	public void buyFailsUnpaidThenSucceedsOnceBought() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		Activity koop = klik(klik(startApp(), R.id.exercises), R.id.buyButton);
		koop.findViewById(R.id.buyButton).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("stays lite"));
		assertNull(shadowOf(koop).getNextStartedActivity());
		assertFalse(betaald());

		IabHelper.markBoughtForTest("intonation_trainer_full");
		koop.findViewById(R.id.buyButton).performClick();
		assertTrue(betaald());
		HomeScreenBaumwolle home = (HomeScreenBaumwolle) start(shadowOf(koop).getNextStartedActivity());
		assertEquals(R.drawable.thankyou_intonation_trainer, shadowOf(((ImageView) home.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertTrue(home.betaald);
		assertNull(klik(home, R.id.exercises).findViewById(R.id.buyButton));
		Intent resultaat = new Intent(ctx, ResultaatScherm.class).putExtra("nootSelectie", new int[8]).putExtra("frequenties_array", new int[39]);
		assertNotNull(start(resultaat).findViewById(R.id.stabilityScore));
	}

	@Test
	public void surveyOnlyForUnpaid() throws Exception {
		startApp();
		assertFalse(ShadowLog.getLogsForTag("PollFish").isEmpty());
		ShadowLog.reset();
		IabHelper.markBoughtForTest("intonation_trainer_full");
		startApp();
		assertTrue(ShadowLog.getLogsForTag("PollFish").isEmpty());
	}
}
