/*
 * Callbacks the billing backend uses to report setup, product details and purchase updates.
 */
package ch.quavivel.android.SleepTimer.billing;

public interface SleepTimerBillingListener {

    void onIabSetupFinished();

    void onQueryProductDetailsResult(boolean success, ISleepTimerProductDetails productDetails);

    void onPurchasesUpdated(ISleepTimerPurchases purchases);
}
