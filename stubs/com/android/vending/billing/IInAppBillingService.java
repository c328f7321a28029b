// Stand-in for the app store's billing service interface; HomeScreenBaumwolle only declares a field of it.
package com.android.vending.billing;

public interface IInAppBillingService {
}
