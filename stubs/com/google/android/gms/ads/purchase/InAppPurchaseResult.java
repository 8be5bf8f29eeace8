// Stand-in for the AdMob SDK (ad service not served by a registry and not rebuilt): the outcome of a purchase that an ad started.
package com.google.android.gms.ads.purchase;

public interface InAppPurchaseResult {
    int getResultCode();

    boolean isVerified();

    String getProductId();

    void finishPurchase();
}
