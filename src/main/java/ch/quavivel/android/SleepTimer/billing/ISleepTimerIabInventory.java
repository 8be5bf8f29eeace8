/*
 * Purchase state as seen by callers: whether any unlock item is owned, and an item's price.
 */
package ch.quavivel.android.SleepTimer.billing;

public interface ISleepTimerIabInventory {

    boolean hasValidUnlockPurchase();
    String getPriceForItem(String itemId);
}
