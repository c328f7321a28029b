// Stand-in for Google Play services' R: only the buy button id, the value the app's R.java gives it.
package com.google.android.gms;

public final class R {
    public static final class id {
        public static final int buyButton = 0x7f080014;
    }
}
