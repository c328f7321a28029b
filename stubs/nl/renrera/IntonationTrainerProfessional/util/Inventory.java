// Stand-in for the app store's in-app billing helper: the items the store reports as bought.
package nl.renrera.IntonationTrainerProfessional.util;

import java.util.Set;

public class Inventory {
	Set<String> mGekocht;

	Inventory(Set<String> gekocht) {
		mGekocht = gekocht;
	}

	public Purchase getPurchase(String sku) {
		return mGekocht.contains(sku) ? new Purchase() : null;
	}
}
