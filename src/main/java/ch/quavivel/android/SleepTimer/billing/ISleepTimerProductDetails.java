package ch.quavivel.android.SleepTimer.billing;

/**
 * Defines the specific interface for sleep timer product details.
 */
public interface ISleepTimerProductDetails {
    /**
     * Returns the price text for one product id.
     */
    public String getPriceForItem(String itemId);
}
