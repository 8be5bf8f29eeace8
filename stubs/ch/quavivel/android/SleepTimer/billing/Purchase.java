// Stand-in for the in-app billing v3 helper (the Play billing service is not rebuilt): one owned SKU.
package ch.quavivel.android.SleepTimer.billing;

public class Purchase {
    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
