// Stand-in for the in-app billing v3 helper (the Play billing service is not rebuilt): what a store query found.
package ch.quavivel.android.SleepTimer.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();
    private final Map<String, Purchase> mPurchases = new HashMap<>();

    Inventory() {
    }

    /** Whether the account owns the SKU. */
    public boolean hasValidPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    /** The SKU's store details, or null when the store does not sell it or details were not asked. */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuDetails.get(sku);
    }

    /** Every owned purchase, as a new list. */
    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(mPurchases.values());
    }

    void addSkuDetails(SkuDetails details) {
        mSkuDetails.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }
}
