/*
 * Minimal InAppPurchase that carries only a product ID so a purchase can be started straight from
 * a SKU; both resolution callbacks do nothing.
 */
package ch.quavivel.android.SleepTimer.billing;

import com.google.android.gms.ads.purchase.InAppPurchase;

class NormalInAppPurchase implements InAppPurchase {
    private final String mProductId;

    public NormalInAppPurchase(String productId) {
        mProductId = productId;
    }

    @Override
    public String getProductId() {
        return mProductId;
    }

    @Override
    public void recordResolution(int i) {

    }

    @Override
    public void recordPlayBillingResolution(int i) {

    }
}
