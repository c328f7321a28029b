// Stand-in for the app store's in-app billing helper (util.IabHelper), which talks to the store
// and cannot be had here. It answers unpaid: the inventory holds no purchase and a purchase
// attempt fails, unless a test has called markBoughtForTest first. Only tests call that.
package nl.renrera.IntonationTrainerProfessional.util;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	static final Set<String> gekochtDoorTest = new HashSet<String>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful (stand-in)."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful (stand-in)."), new Inventory(new HashSet<String>(gekochtDoorTest)));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (gekochtDoorTest.contains(sku)) {
			listener.onIabPurchaseFinished(new IabResult(0, "Purchase successful (stand-in)."), new Purchase());
		} else {
			listener.onIabPurchaseFinished(new IabResult(6, "Purchase failed: the store stand-in sells nothing."), null);
		}
	}

	public void dispose() {
	}

	/** Tests only: from now on the store stand-in treats sku as bought. */
	public static void markBoughtForTest(String sku) {
		gekochtDoorTest.add(sku);
	}

	/** Tests only: back to unpaid. */
	public static void resetForTest() {
		gekochtDoorTest.clear();
	}
}
