// Stand-in for the app store's in-app billing helper: a bought item (its callers only test it for null).
package nl.renrera.IntonationTrainerProfessional.util;

public class Purchase {
	Purchase() {
	}
}
