/*
 * Lists the unlock product IDs: four normal SKUs and four discounted ones named with a _30_off
 * suffix. The array getters return the shared static arrays themselves, so writing into one
 * changes it for every caller.
 */
package ch.quavivel.android.SleepTimer.billing;

import java.util.ArrayList;
import java.util.List;

public class SleepTimerBillingConstants {
    public static final String[] SKUS = {"unlock", "unlock2", "unlock3", "unlock4"};
    public static final String[] SKUS_OFF = {"unlock_30_off", "unlock2_30_off", "unlock3_30_off", "unlock4_30_off"};

    public static String[] getUnlockItemIdsOff() {
        return SKUS_OFF;
    }

    public static String[] getUnlockItemIdsNormal() {
        return SKUS;
    }

    /**
     * Builds a new list on each call with normal IDs first, then discounted ones; this order
     * decides which ID getValidUnlockPurchaseProductId reports when several are owned.
     */
    public static List<String> getUnlockItemIds() {
        List<String> allItemIds = new ArrayList<String>(8);

        allItemIds.add("unlock");
        allItemIds.add("unlock2");
        allItemIds.add("unlock3");
        allItemIds.add("unlock4");
        allItemIds.add("unlock_30_off");
        allItemIds.add("unlock2_30_off");
        allItemIds.add("unlock3_30_off");
        allItemIds.add("unlock4_30_off");

        return allItemIds;
    }
}
