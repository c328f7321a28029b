/*
 * Runs an in-app purchase. onCreate creates the billing helper and starts its setup, and the buy
 * button launches the purchase flow. The finished listener either shows a toast on failure, or
 * saves the paid flag to preferences and opens the home screen with the gekocht extra set to 1.
 * onDestroy disposes the helper and sets it to null, which the listener checks so that a late
 * callback does nothing.
 */
package nl.renrera.IntonationTrainerProfessional;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import nl.renrera.IntonationTrainerLite.R;
import nl.renrera.IntonationTrainerProfessional.util.IabHelper;
import nl.renrera.IntonationTrainerProfessional.util.IabResult;
import nl.renrera.IntonationTrainerProfessional.util.Purchase;

public class purchaseActivity extends Activity {
	static final String TAG = "Intonation Trainer";
	static final String SKU_PLAYBYEAR = "intonation_trainer_full";
	/**
	 * Request code handed to launchPurchaseFlow along with the product id.
	 */
	static final int RC_REQUEST = 10001;

	IabHelper mHelper;

	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result);

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) return;

			// Mislukt: de app blijft lite
			if (result.isFailure()) {
				Toast.makeText(getApplicationContext(), "The purchase did not go through, the app stays lite. " + result, Toast.LENGTH_LONG).show();
				return;
			}

			// The flag is saved before the home screen starts, so that screen can already read
			// betaald from baumwolle_prefs.
			opslaanGekocht(true);
			Intent intent = new Intent(getApplicationContext(), HomeScreenBaumwolle.class);
			intent.putExtra("gekocht", 1);
			startActivity(intent);
			// finish removes the purchase screen, so going back from the home screen does not
			// return here.
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_screen);
		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		mHelper = new IabHelper(this, base64EncodedPublicKey);
		// The setup result is only logged, and nothing on screen changes with it.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				} else {Log.d(TAG, "Heeft verbinding gemaakt purchase");}
			}
		});

		Button buyButton = (Button) findViewById(R.id.buyButton);
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHelper.launchPurchaseFlow(purchaseActivity.this, SKU_PLAYBYEAR, RC_REQUEST, mPurchaseFinishedListener);
			}
		});
	}

	public void opslaanGekocht(boolean betaald) {
		SharedPreferences mPrefs = getSharedPreferences("baumwolle_prefs", 0);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean("betaald", betaald);
		// commit writes synchronously, so the value is stored by the time opslaanGekocht returns.
		editor.commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}
}
