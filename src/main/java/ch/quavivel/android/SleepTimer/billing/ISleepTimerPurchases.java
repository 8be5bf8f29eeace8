package ch.quavivel.android.SleepTimer.billing;

/**
 * Defines the specific purchases for sleep timer.
 */
public interface ISleepTimerPurchases {
    /**
     * Tells whether any unlock purchase counts as valid.
     */
    public boolean hasValidUnlockPurchase();
    public String getValidUnlockPurchaseProductId();
    public void consumeAll();
}
