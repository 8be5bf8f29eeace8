// Stand-in for the in-app billing v3 helper (the Play billing service is not rebuilt): a SKU's store details.
package ch.quavivel.android.SleepTimer.billing;

public class SkuDetails {
    private final String mSku;
    private final String mPrice;

    SkuDetails(String sku, String price) {
        mSku = sku;
        mPrice = price;
    }

    public String getSku() {
        return mSku;
    }

    /** The formatted price, e.g. "$1.99". */
    public String getPrice() {
        return mPrice;
    }
}
