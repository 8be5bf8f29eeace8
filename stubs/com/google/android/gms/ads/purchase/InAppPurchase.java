// Stand-in for the AdMob SDK (ad service not served by a registry and not rebuilt): a purchase that an ad asks for.
package com.google.android.gms.ads.purchase;

public interface InAppPurchase {
    String getProductId();

    void recordResolution(int resolution);

    void recordPlayBillingResolution(int billingResponseCode);
}
