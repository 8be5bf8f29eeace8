package ch.quavivel.android.SleepTimer.billing;

public interface SleepTimerBillingListener {

    void onIabSetupFinished();

    void onIabSetupError();

    void onQueryInventoryFinished(boolean success, ISleepTimerIabInventory inventory);

    void onIabPurchaseFinished(boolean success, String productId);
}
